/*
 * Holds the content of one share: title, description, link, a source tag, and for each of Weibo,
 * WeChat chat and WeChat Moments an image URL plus a drawable id to fall back on. Constructors of
 * increasing detail fill the per-platform fields, copying one value into several when fewer are
 * given, and -1 marks that no drawable is set. The object moves between Android components as a
 * Parcelable. The static addUrlParams tags a link with the channel it was shared through.
 */
package com.hospital.cloudbutler.lib_share.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WetChatShareData implements Parcelable {

    /**
     * Channel codes for addUrlParams. They differ from WechatShareUtil's type values, which map
     * chat to 2 and Moments to 3 before tagging.
     */
    public static final int SHARE_TYPE_WEIBO = 1;
    public static final int SHARE_TYPE_WEICHAT = 2;
    public static final int SHARE_TYPE_FRIENDS = 3;
    public static final int SHARE_TYPE_SMS = 4;
    public static final int SHARE_TYPE_QRCODE = 5;

    private static final long serialVersionUID = -3967690457286744970L;

    public String mainTitle = "";
    public String text = "";

    public String weiboImageUrl = "";
    public String wechatImageUrl = "";
    public String wechatFriendImageUrl = "";

    /**
     * -1 means no local drawable; WechatShareUtil checks for it before decoding a resource.
     */
    public int weiboImageId = -1;
    public int wechatImageId = -1;
    public int wechatFriendImageId = -1;

    /**
     * Empty or null makes WechatShareUtil send a plain image; otherwise a web page card is shared.
     */
    public String url = "";
    // 来源标识
    public String source = "";
    /**
     * Set only by the four-argument constructor; the per-platform fields are what WechatShareUtil
     * reads.
     */
    public String imageUrl;

    /**
     * Keeps the defaults: empty strings, ids of -1 and a null imageUrl.
     */
    public WetChatShareData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    private WetChatShareData(Parcel in) {

        mainTitle = in.readString();
        text = in.readString();

        weiboImageUrl = in.readString();
        wechatImageUrl = in.readString();
        wechatFriendImageUrl = in.readString();

        weiboImageId = in.readInt();
        wechatImageId = in.readInt();
        wechatFriendImageId = in.readInt();

        url = in.readString();
        source = in.readString();

    }

    /**
     * One URL for all three platforms; ids stay -1, so a blank URL here leaves WechatShareUtil
     * with no image to share.
     */
    public WetChatShareData(String mainTitle, String text, String imageUrl, String url) {

        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = imageUrl;
        this.wechatImageUrl = imageUrl;
        this.wechatFriendImageUrl = imageUrl;
        this.imageUrl = imageUrl;

        this.url = url;
    }

    /**
     * One URL and one drawable id shared by all three platforms.
     */
    public WetChatShareData(String mainTitle, String text, String imageUrl,
            int imageId, String url) {

        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = imageUrl;
        this.wechatImageUrl = imageUrl;
        this.wechatFriendImageUrl = imageUrl;

        this.weiboImageId = imageId;
        this.wechatImageId = imageId;
        this.wechatFriendImageId = imageId;

        this.url = url;
    }

    /**
     * Moments reuses the WeChat chat drawable id.
     */
    public WetChatShareData(String mainTitle, String text, String imageUrl,
            int weiboImageId, int wechatImageId, String url) {

        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = imageUrl;
        this.wechatImageUrl = imageUrl;
        this.wechatFriendImageUrl = imageUrl;

        this.weiboImageId = weiboImageId;
        this.wechatImageId = wechatImageId;
        this.wechatFriendImageId = wechatImageId;

        this.url = url;
    }

    public WetChatShareData(String mainTitle, String text, String weiboImageUrl,
            String wechatImageUrl, String wechatFriendImageUrl, int weiboImageId, int wechatImageId, int wechatFriendImageId, String url) {
        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = weiboImageUrl;
        this.wechatImageUrl = wechatImageUrl;
        this.wechatFriendImageUrl = wechatFriendImageUrl;

        this.weiboImageId = weiboImageId;
        this.wechatImageId = wechatImageId;
        this.wechatFriendImageId = wechatFriendImageId;

        this.url = url;
    }

    /**
     * Like the fully explicit constructor, but Moments reuses the WeChat chat drawable id.
     */
    public WetChatShareData(String mainTitle, String text, String weiboImageUrl,
            String wechatImageUrl, String wechatFriendImageUrl, int weiboImageId, int wechatImageId, String url) {
        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = weiboImageUrl;
        this.wechatImageUrl = wechatImageUrl;
        this.wechatFriendImageUrl = wechatFriendImageUrl;

        this.weiboImageId = weiboImageId;
        this.wechatImageId = wechatImageId;
        this.wechatFriendImageId = wechatImageId;

        this.url = url;
    }

    /**
     * Moments reuses both the WeChat chat URL and its drawable id.
     */
    public WetChatShareData(String mainTitle, String text, String weiboImageUrl,
            String wechatImageUrl, int weiboImageId, int wechatImageId,
            String url) {

        this.mainTitle = mainTitle;
        this.text = text;

        this.weiboImageUrl = weiboImageUrl;
        this.wechatImageUrl = wechatImageUrl;
        this.wechatFriendImageUrl = wechatImageUrl;

        this.weiboImageId = weiboImageId;
        this.wechatImageId = wechatImageId;
        this.wechatFriendImageId = wechatImageId;

        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten fields, seven strings and three ints; this order is the contract with the private
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainTitle);
        dest.writeString(text);

        dest.writeString(weiboImageUrl);
        dest.writeString(wechatImageUrl);
        dest.writeString(wechatFriendImageUrl);

        dest.writeInt(weiboImageId);
        dest.writeInt(wechatImageId);
        dest.writeInt(wechatFriendImageId);

        dest.writeString(url);
        dest.writeString(source);
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single instances and typed
     * arrays.
     */
    public static final Creator<WetChatShareData> CREATOR = new Creator<WetChatShareData>() {
        public WetChatShareData createFromParcel(Parcel source) {
            return new WetChatShareData(source);
        }

        public WetChatShareData[] newArray(int size) {
            return new WetChatShareData[size];
        }
    };

    // 分享URL埋点
    public static String addUrlParams(String url, int shareType) {
        String shareFromParam = "";

        // Null and empty links both return an empty string, not null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // An unknown code leaves the value empty, giving a bare from=.
        switch (shareType) {
            case WetChatShareData.SHARE_TYPE_FRIENDS:
                shareFromParam = "timeline";
                break;
            case WetChatShareData.SHARE_TYPE_WEIBO:
                shareFromParam = "weibo";
                break;
            case WetChatShareData.SHARE_TYPE_SMS:
                shareFromParam = "sms";
                break;
            case WetChatShareData.SHARE_TYPE_WEICHAT:
                shareFromParam = "singlemessage";
                break;
            case WetChatShareData.SHARE_TYPE_QRCODE:
                shareFromParam = "qrcode";
                break;
            default:
                break;
        }

        // A '?' after the first character means a query exists, so & is used; otherwise the query
        // starts with ?. For example, 'page' with SHARE_TYPE_FRIENDS gives 'page?from=timeline',
        // and 'page?id=7' with SHARE_TYPE_WEICHAT gives 'page?id=7&from=singlemessage'. An
        // existing from parameter is not replaced, so tagging twice adds a second one.
        if (url.indexOf("?") > 0) {
            url += "&from=" + shareFromParam;
        } else {
            url += "?from=" + shareFromParam;
        }

        return url;
    }
}
