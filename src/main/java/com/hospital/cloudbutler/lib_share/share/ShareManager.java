/*
 * Turns a stored image path into a file URI and hands it to WechatShareUtil, choosing a friend or
 * moments share from the platform enum. Instances hold no state, so the lazily created singleton
 * only serves as a shared entry point.
 */
package com.hospital.cloudbutler.lib_share.share;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * 分享管理：把生成好存在本地的海报图片分享到微信好友或朋友圈
 */
public class ShareManager {

    /**
     * 分享平台
     */
    public enum PlatofrmType {
        /**
         * 微信好友
         */
        WeChat,
        /**
         * 微信朋友圈
         */
        WechatMoments
    }

    private static ShareManager mShareManager;

    public static ShareManager getInstance() {
        if (mShareManager == null) {
            synchronized (ShareManager.class) {
                if (mShareManager == null) {
                    mShareManager = new ShareManager();
                }
            }
        }
        return mShareManager;
    }

    private ShareManager() {
    }

    /**
     * 分享本地图片
     *
     * @param context   上下文
     * @param platform  分享平台
     * @param imagePath 已存储的图片，本地路径或 file: 开头的地址
     */
    public void shareImage(Context context, PlatofrmType platform, String imagePath) {
        WetChatShareData shareData = new WetChatShareData("", "", toFileUri(imagePath), "");
        // Any platform other than WechatMoments, WeChat included, goes to a chat share.
        int type = platform == PlatofrmType.WechatMoments
                ? WechatShareUtil.SHARE_TO_WECHAT_MOMENTS : WechatShareUtil.SHARE_TO_WECHAT;
        new WechatShareUtil(context, shareData, type).share();
    }

    /**
     * 本地图片地址统一成图片加载器认得的 file:///绝对路径，例如 file://sdcard/a.png 得到 file:///sdcard/a.png
     */
    private String toFileUri(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        String path = imagePath;
        if (path.startsWith("file:")) {
            path = path.substring("file:".length());
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
        }
        return ImageDownloader.Scheme.FILE.wrap(new File(path).getAbsolutePath());
    }
}
