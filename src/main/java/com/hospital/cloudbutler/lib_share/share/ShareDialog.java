/*
 * Shows a bottom sheet of share actions. The two WeChat entries hand the stored image path to
 * ShareManager, the save entry only notifies the listener, and every tap closes the dialog. The
 * share type decides whether the save entry is visible, and it can be set before or after the
 * views exist.
 */
package com.hospital.cloudbutler.lib_share.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_share.R;

/**
 * 分享弹框：微信好友、朋友圈、保存到相册（分享图片时）、取消
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * 分享图片
     */
    private static final int SHARE_TYPE_IMAGE = 2;

    private Activity mActivity;
    /**
     * Defaults to image sharing, so the save entry is visible unless setShareType switches to
     * another type.
     */
    private int shareType = SHARE_TYPE_IMAGE;
    /**
     * 要分享的本地图片
     */
    private String imagePhoto;
    private OnShareViewClickListener onShareViewClickListener;

    private TextView tv_share_save_photo;

    /**
     * @param activity          所在页面
     * @param cancelableOutside 点击弹框外是否关闭
     */
    public ShareDialog(Activity activity, boolean cancelableOutside) {
        super(activity);
        this.mActivity = activity;
        // The no-title feature has to be requested before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(cancelableOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrapped height, pinned to the bottom, makes the dialog sit along the
            // lower edge of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_wechat_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        tv_share_save_photo = (TextView) findViewById(R.id.tv_share_save_photo);
        tv_share_save_photo.setOnClickListener(this);
        // Applies a share type that was set before the views were inflated.
        refreshSaveView();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
        refreshSaveView();
    }

    public void setImagePhoto(String imagePhoto) {
        this.imagePhoto = imagePhoto;
    }

    public void setOnShareViewClickListener(OnShareViewClickListener onShareViewClickListener) {
        this.onShareViewClickListener = onShareViewClickListener;
    }

    /**
     * 只有分享图片时才能保存到相册
     */
    private void refreshSaveView() {
        // The view is null until onCreate runs; a type set earlier is applied when onCreate calls
        // this again.
        if (tv_share_save_photo != null) {
            tv_share_save_photo.setVisibility(shareType == SHARE_TYPE_IMAGE ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            // imagePhoto may still be null here, and ShareManager then builds an empty image
            // address.
            ShareManager.getInstance().shareImage(mActivity, ShareManager.PlatofrmType.WeChat, imagePhoto);
        } else if (id == R.id.tv_share_wechat_moments) {
            ShareManager.getInstance().shareImage(mActivity, ShareManager.PlatofrmType.WechatMoments, imagePhoto);
        } else if (id == R.id.tv_share_save_photo) {
            if (onShareViewClickListener != null) {
                // Saving is left entirely to the listener; without one, this tap only closes the
                // dialog.
                onShareViewClickListener.onPhotoAlbumSaveClick();
            }
        }
        // Reached for every tap, cancel included.
        dismiss();
    }

    public interface OnShareViewClickListener {
        /**
         * 点击保存到相册
         */
        void onPhotoAlbumSaveClick();
    }
}
