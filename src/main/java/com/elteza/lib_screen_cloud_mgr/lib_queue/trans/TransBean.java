/*
 * A Parcelable that carries a type byte, a text string and an optional byte payload together with
 * the payload's length. The array-taking constructor and setData store a copy of the array. Fields
 * are written in the order type, length, text, then the array when the length is positive, and the
 * Parcel constructor reads them back in the same order.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.trans;

import android.os.Parcel;
import android.os.Parcelable;

public class TransBean implements Parcelable {

    private byte type = 0;
    private String text ="";
    private byte[] data = null;
    /**
     * Kept equal to data.length by the constructors and setData. Length 0 means no payload is
     * parceled, so an empty array is read back as a null data.
     */
    private int datalength = 0;

    public TransBean() {
        this.type = 0;
        this.data = null;
        this.text = "";
        this.datalength = 0;
    }

    /**
     * With null data the defaults stay in place, giving datalength 0 and data null. For example,
     * new TransBean((byte) 1, "a", new byte[0]) holds an empty array, but after a parcel round
     * trip data is null.
     */
    public TransBean(byte type, String text, byte[] data) {
        this.type = type;
        this.text = text;

        if (data != null) {
            this.datalength = data.length;
            this.data = new byte[datalength];
            System.arraycopy(data, 0, this.data, 0, datalength);
        }
    }

    /**
     * The Parcel framework calls createFromParcel to rebuild a bean through the Parcel
     * constructor.
     */
    public static Creator<TransBean> CREATOR = new Creator<TransBean>() {
        @Override
        public TransBean createFromParcel(Parcel source) {
            return new TransBean(source);
        }

        @Override
        public TransBean[] newArray(int size) {
            return new TransBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.type);
        dest.writeInt(this.datalength);
        dest.writeString(this.text);
        // The array is written only when data is non-null and non-empty, matching the reader,
        // which skips it at length 0.
        if(this.data != null && this.datalength > 0){
            dest.writeByteArray(this.data);
        }

    }

    public TransBean(Parcel in) {
        this.type = in.readByte();
        this.datalength = in.readInt();
        this.text = in.readString();
        if(this.datalength >0){
            // The array is preallocated at the written length, and readByteArray fills it in
            // place. The two lengths must therefore match.
            this.data = new byte[this.datalength];
            in.readByteArray(this.data);
        }
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored array itself, so changes the caller makes alter this bean.
     */
    public byte[] getData() {
        return data;
    }

    /* 复制一份数据并记录长度；传入 null 时保持原值 */
    public void setData(byte[] data) {
        if (data != null) {
            this.datalength = data.length;
            this.data = new byte[datalength];
            System.arraycopy(data, 0, this.data, 0, datalength);
        }
    }


    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

}
