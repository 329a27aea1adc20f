/*
 * Builds a full-width bottom popup with three text buttons whose labels and click listeners the
 * host supplies. Showing it also reveals the host's dim view. The popup never hides that view and
 * never dismisses itself on a tap, so the listeners and the dismiss listener must do both.
 */
package com.hospital.cloudbutler.lib_webview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_webview.R;

/**
 * 上传图片时底部弹出的选择框：从相册获取 / 拍照 / 取消。
 * 显示时露出背景遮罩 bgView，遮罩由宿主在 OnDismissListener 中隐藏。
 */
public class CamerePhotoPopupWindow extends PopupWindow {

    private final View bgView;
    private final TextView tvPhoto;
    private final TextView tvCamera;
    private final TextView tvCancel;

    public CamerePhotoPopupWindow(Context context, View bgView) {
        // The final true makes the popup focusable, so it receives key events such as back while
        // shown.
        super(LayoutInflater.from(context).inflate(R.layout.pop_camera_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.bgView = bgView;
        View contentView = getContentView();
        tvPhoto = (TextView) contentView.findViewById(R.id.tv_pop_photo);
        tvCamera = (TextView) contentView.findViewById(R.id.tv_pop_camera);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
        // 点击弹框外部关闭
        setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches dismiss the popup only because a background drawable is set just above;
        // ColorDrawable(0) keeps it fully transparent.
        setOutsideTouchable(true);
    }

    /**
     * 是否显示“拍照”
     */
    public void setCameraShow(boolean show) {
        tvCamera.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPhotoBtn(String text, View.OnClickListener listener) {
        tvPhoto.setText(text);
        tvPhoto.setOnClickListener(listener);
    }

    public void setCameraBtn(String text, View.OnClickListener listener) {
        tvCamera.setText(text);
        tvCamera.setOnClickListener(listener);
    }

    public void setCancelBtn(String text, View.OnClickListener listener) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(listener);
    }

    /**
     * 在 parent 所在窗口底部显示
     */
    public void showPopupWindow(View parent) {
        // The dim view is optional; with null, only the popup appears.
        if (null != bgView) {
            bgView.setVisibility(View.VISIBLE);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
