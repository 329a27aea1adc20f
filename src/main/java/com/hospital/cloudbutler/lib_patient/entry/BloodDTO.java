/*
 * Holds one blood-pressure reading together with the measured person's details, and carries it
 * between Android components as a Parcelable. The no-argument constructor and setters fill an
 * instance field by field. writeToParcel flattens the five int and fifteen String fields in a
 * fixed sequence, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads the same sequence back. The reads and writes must stay in step, because a Parcel carries
 * no field names.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:测量人员信息封装的实体类
 */
public class BloodDTO implements Parcelable {
    /**
     * Stored as a plain int, so a reading that was never set stays 0 and cannot be told apart from
     * a real zero; the same holds for hypertension, heartRate and the two status codes.
     */
    private int hypotension;//低压
    private String patientName;
    private String patientSex;
    /**
     * Kept next to the int bloodStatus, but nothing in this class keeps the text and the code
     * consistent; each setter changes only its own field.
     */
    private String bloodStatusName;
    private String patientBir;
    private String turgoscopeId;
    private String patientInfoId;
    /**
     * Paired with heartreatStatus in the same loose way as bloodStatusName with bloodStatus.
     */
    private String heartreatStatusName;
    private int heartreatStatus;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String dateCreated;
    private int heartRate;
    private int bloodStatus;
    private int hypertension;//高压
    /**
     * Held as a String separate from patientBir; nothing here derives one from the other.
     */
    private String patientAge;
    private String patientPhone;
    private String idCardNo;
    private String address;
    private String peMedical;
    private String peAllergy;
    private String sysUserId;

    public int getHypotension() {
        return hypotension;
    }

    public void setHypotension(int hypotension) {
        this.hypotension = hypotension;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getBloodStatusName() {
        return bloodStatusName;
    }

    public void setBloodStatusName(String bloodStatusName) {
        this.bloodStatusName = bloodStatusName;
    }

    public String getPatientBir() {
        return patientBir;
    }

    public void setPatientBir(String patientBir) {
        this.patientBir = patientBir;
    }

    public String getTurgoscopeId() {
        return turgoscopeId;
    }

    public void setTurgoscopeId(String turgoscopeId) {
        this.turgoscopeId = turgoscopeId;
    }

    public String getPatientInfoId() {
        return patientInfoId;
    }

    public void setPatientInfoId(String patientInfoId) {
        this.patientInfoId = patientInfoId;
    }

    public String getHeartreatStatusName() {
        return heartreatStatusName;
    }

    public void setHeartreatStatusName(String heartreatStatusName) {
        this.heartreatStatusName = heartreatStatusName;
    }

    public int getHeartreatStatus() {
        return heartreatStatus;
    }

    public void setHeartreatStatus(int heartreatStatus) {
        this.heartreatStatus = heartreatStatus;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodStatus() {
        return bloodStatus;
    }

    public void setBloodStatus(int bloodStatus) {
        this.bloodStatus = bloodStatus;
    }

    public int getHypertension() {
        return hypertension;
    }

    public void setHypertension(int hypertension) {
        this.hypertension = hypertension;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPeMedical() {
        return peMedical;
    }

    public void setPeMedical(String peMedical) {
        this.peMedical = peMedical;
    }

    public String getPeAllergy() {
        return peAllergy;
    }

    public void setPeAllergy(String peAllergy) {
        this.peAllergy = peAllergy;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, int or String by position.
     * Inserting or moving one read shifts every later field: for example, reading patientName
     * before hypotension would take the leading int as a string and misalign the remaining
     * nineteen values. String fields written as null come back as null.
     */
    protected BloodDTO(Parcel in) {
        this.hypotension = in.readInt();
        this.patientName = in.readString();
        this.patientSex = in.readString();
        this.bloodStatusName = in.readString();
        this.patientBir = in.readString();
        this.turgoscopeId = in.readString();
        this.patientInfoId = in.readString();
        this.heartreatStatusName = in.readString();
        this.heartreatStatus = in.readInt();
        this.dateCreated = in.readString();
        this.heartRate = in.readInt();
        this.bloodStatus = in.readInt();
        this.hypertension = in.readInt();
        this.patientAge = in.readString();
        this.patientPhone = in.readString();
        this.idCardNo = in.readString();
        this.address = in.readString();
        this.peMedical = in.readString();
        this.peAllergy = in.readString();
        this.sysUserId = in.readString();
    }

    /**
     * The flags argument is ignored. A new field must be written here and read in the Parcel
     * constructor at the same position, with the matching int or String call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hypotension);
        dest.writeString(this.patientName);
        dest.writeString(this.patientSex);
        dest.writeString(this.bloodStatusName);
        dest.writeString(this.patientBir);
        dest.writeString(this.turgoscopeId);
        dest.writeString(this.patientInfoId);
        dest.writeString(this.heartreatStatusName);
        dest.writeInt(this.heartreatStatus);
        dest.writeString(this.dateCreated);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.bloodStatus);
        dest.writeInt(this.hypertension);
        dest.writeString(this.patientAge);
        dest.writeString(this.patientPhone);
        dest.writeString(this.idCardNo);
        dest.writeString(this.address);
        dest.writeString(this.peMedical);
        dest.writeString(this.peAllergy);
        dest.writeString(this.sysUserId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field when unparceling; createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<BloodDTO> CREATOR = new Creator<BloodDTO>() {
        @Override
        public BloodDTO createFromParcel(Parcel in) {
            return new BloodDTO(in);
        }

        @Override
        public BloodDTO[] newArray(int size) {
            return new BloodDTO[size];
        }
    };

    /**
     * Leaves every String null and every int 0 until setters are called.
     */
    public BloodDTO() {

    }
}
