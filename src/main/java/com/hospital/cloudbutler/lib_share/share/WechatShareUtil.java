/*
 * Shares a title, a description and either an image or a web page to a WeChat chat or to WeChat
 * Moments through the WeChat open SDK. Each constructor registers the app with WeChat before any
 * share, and the type decides which image fields of the share data are read and which scene
 * receives the message. share() checks the network, then either decodes a local drawable when the
 * chosen image URL is blank, or clears cached copies and downloads the URL through Universal Image
 * Loader. If loading fails or is cancelled, it falls back to the drawable. Each bitmap obtained
 * goes to one private method that shrinks it if large, checks the installed client, builds the
 * message with a thumbnail and sends it.
 */
package com.hospital.cloudbutler.lib_share.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_share.R;
import com.hospital.lib_common_utils.BitmapUtils;
import com.hospital.lib_common_utils.NetUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareUtil {

    /**
     * Side length of the square thumbnail; the image is stretched to 100 by 100 whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 100;

    private int shareType = SHARE_TO_WECHAT;
    /**
     * Values for type: share() picks the chat image fields only for 1 and the Moments fields for
     * any other value, while the Moments scene is used only for exactly 2.
     */
    public static final int SHARE_TO_WECHAT = 1;
    public static final int SHARE_TO_WECHAT_MOMENTS = 2;

    // Bitmap 最大size
    public static final int MAX_BITMAP_SIZE = 10485760;

    // 微信朋友圈分享支持的最低版本
    public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private Context mContext;
    /**
     * Created and registered in every constructor, then used for the install check, the API-level
     * check and sending.
     */
    private IWXAPI iwxapi;
    /**
     * Source of titles, image URLs, drawable ids and the link; the Context-only constructor leaves
     * it null, so share() needs one of the other constructors or a later assignment.
     */
    private WetChatShareData mShareData;
    // 微信分享的方式：1为朋友  2位朋友圈
    private int type;

    public WechatShareUtil(Context context, WetChatShareData shareData) {
        // Defaults to sending to a single chat.
        this(context, shareData, SHARE_TO_WECHAT);
    }

    public WechatShareUtil(Context context, WetChatShareData shareData, int type) {
        this.mContext = context;
        this.mShareData = shareData;
        this.type = type;

        initWechatShareEnv();
    }

    public WechatShareUtil(Context context) {
        this.mContext = context;

        initWechatShareEnv();
    }

    /**
     * Registers the same app id the API object was created with, so later requests go out under
     * it.
     */
    private void initWechatShareEnv() {
        iwxapi = WXAPIFactory.createWXAPI(mContext, ConstantValue.WX_APPID, true);
        iwxapi.registerApp(ConstantValue.WX_APPID);
    }

    /**
     * Affects the next share() call and also any pending download, because the load callbacks read
     * this field when they run, not when loading started.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void share() {
        // Without a network the share stops here with a toast, even when a local drawable could
        // have been used.
        if(!NetUtil.isNetAvaliable(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.net_error_text2), Toast.LENGTH_LONG).show();
            return;
        }

        String imageUrl;
        // A null or empty URL means a local drawable is used instead; an id of -1 means there is
        // none, so the user gets a toast. Either way the method returns without downloading.
        if (type == SHARE_TO_WECHAT) {
            // 分享给微信
            if (mShareData.wechatImageUrl == null || "".equals(mShareData.wechatImageUrl)) {
                // url 没有图片
                if (mShareData.wechatImageId != -1) {
                    //本地图片
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            mShareData.wechatImageId);
                    shareToWechatAndFriendNew(bitmap, type);
                } else {
                    // 如果图片都不可用
                    ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                }
                return;
            }

            imageUrl = mShareData.wechatImageUrl;
        } else {
            // 分享给微信朋友圈
            if (mShareData.wechatFriendImageUrl == null || "".equals(mShareData.wechatFriendImageUrl)) {
                // url 没有图片
                if (mShareData.wechatFriendImageId != -1) {
                    //本地图片
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            mShareData.wechatFriendImageId);
                    shareToWechatAndFriendNew(bitmap, type);
                } else {
                    // 如果图片都不可用
                    ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                }
                return;
            }

            imageUrl = mShareData.wechatFriendImageUrl;
        }

        // 把旧的图片删除掉
        DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiscCache());
        // Dropping both cached copies makes loadImage fetch the URL again rather than reuse a
        // bitmap loaded earlier.
        MemoryCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());
        // 加载图片
        ImageLoader.getInstance().loadImage(imageUrl,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    // Same fallback as a blank URL: the drawable for the current type, or a toast
                    // when its id is -1.
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // 下载失败使用本地图片
                        if (type == SHARE_TO_WECHAT) {
                            if (mShareData.wechatImageId != -1) {
                                //本地图片
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                        mShareData.wechatImageId);
                                shareToWechatAndFriendNew(bitmap, type);
                            } else {
                                // 如果图片都不可用
                                ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                            }
                        } else {
                            if (mShareData.wechatFriendImageId != -1) {
                                //本地图片
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                        mShareData.wechatFriendImageId);
                                shareToWechatAndFriendNew(bitmap, type);
                            } else {
                                // 如果图片都不可用
                                ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                            }
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap imageBitmap) {
                        // Shares the freshly downloaded bitmap.
                        shareToWechatAndFriendNew(imageBitmap, type);
                    }

                    // Cancellation is handled exactly like a failed download.
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // 下载失败使用本地图片
                        if (type == SHARE_TO_WECHAT) {
                            if (mShareData.wechatImageId != -1) {
                                //本地图片
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                        mShareData.wechatImageId);
                                shareToWechatAndFriendNew(bitmap, type);
                            } else {
                                // 如果图片都不可用
                                ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                            }
                        } else {
                            if (mShareData.wechatFriendImageId != -1) {
                                //本地图片
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                        mShareData.wechatFriendImageId);
                                shareToWechatAndFriendNew(bitmap, type);
                            } else {
                                // 如果图片都不可用
                                ZYToastUtils.showLongToast(mContext.getString(R.string.txt_wechat_share_image_inavailable));
                            }
                        }
                    }
                });
    }

    /**
     * The type parameter shadows the field, so the scene and link tag follow the value passed in.
     */
    private void shareToWechatAndFriendNew(Bitmap imageBitmap, int type) {
        // 如果图片大小超过了 10M
        float bitmapSize = BitmapUtils.getBitmapSize(imageBitmap);
        // Scaling happens before the client checks, so it runs even when WeChat turns out to be
        // missing.
        if (bitmapSize > MAX_BITMAP_SIZE) {
            // Each side is divided by sqrt(size / max + 1), so the pixel count falls by the factor
            // size / max + 1; the division is floating point because bitmapSize is a float. For a
            // size twice the maximum, each side is divided by sqrt(3) ≈ 1.73, turning 3000 x 2000
            // into about 1732 x 1155, a third of the pixels.
            imageBitmap = BitmapUtils.zoomBitmap(imageBitmap,
                    (double) imageBitmap.getWidth() / Math.sqrt(bitmapSize / MAX_BITMAP_SIZE + 1.0),
                    (double) imageBitmap.getHeight() / Math.sqrt(bitmapSize / MAX_BITMAP_SIZE + 1.0));
        }

        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(mContext, R.string.wechat_client_inavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // Moments needs a client whose reported API level is at least TIMELINE_SUPPORTED_VERSION;
        // chats have no version check.
        if ((type == SHARE_TO_WECHAT_MOMENTS)
                && iwxapi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            Toast.makeText(mContext, "您的微信版本不支持分享到朋友圈",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // An empty or null link sends the bitmap itself as an image message. Otherwise a web page
        // card is sent, the bitmap only supplies its thumbnail, and the link is tagged
        // from=singlemessage for chats or from=timeline for Moments.
        if (TextUtils.isEmpty(mShareData.url)) {
            WXImageObject imgObj = new WXImageObject(imageBitmap);
            msg.mediaObject = imgObj;
            // The prefix marks the message kind in the transaction id.
            req.transaction = buildTransaction("img");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            if (type == SHARE_TO_WECHAT) {
                webpage.webpageUrl = WetChatShareData.addUrlParams(mShareData.url, WetChatShareData.SHARE_TYPE_WEICHAT);
            } else {
                webpage.webpageUrl = WetChatShareData.addUrlParams(mShareData.url, WetChatShareData.SHARE_TYPE_FRIENDS);
            }
            msg.mediaObject = webpage;
            req.transaction = buildTransaction("webpage");
        }

        // note:主标题
        msg.title = mShareData.mainTitle;
        // note:副标题
        msg.description = mShareData.text;

        // The thumbnail is made before recycle because a recycled bitmap cannot be scaled; a null
        // or already recycled bitmap leaves the message without thumbData.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE,
                    true);
            imageBitmap.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        }

        req.message = msg;
        // Exactly type 2 posts to Moments; any other value goes to a single chat.
        req.scene = (type == SHARE_TO_WECHAT_MOMENTS) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With "webpage" and a clock reading of 12345 this gives "webpage12345"; a null type gives
        // just the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
