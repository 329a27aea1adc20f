/*
 * Shows a full-screen, transparent, non-cancelable dialog built from an inflated progress layout,
 * with four optional text slots. Callers show and dismiss it directly or through a delayed show.
 * Two flags track whether it is showing and whether a delayed show is still wanted, so a dismiss
 * that comes before the delay ends stops the dialog from appearing.
 */
package com.hospital.cloudbutler.lib_commin_ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hospital.cloudbutler.lib_commin_ui.R;

/**
 * 加载弹窗
 */

public class DialogLoading implements LoadingView {

    private TextView mTopText;
    private TextView mBottomText;
    private TextView mLeftText;
    private TextView mRightText;

    private Activity activity;

    private Dialog dialog;

    private View progressGroup;

    /**
     * 是否正在加载
     */
    private boolean isloading = false;

    /**
     * 是否显示延迟加载
     */
    private boolean isShowDelayLoading = true;

    /**
     * Created lazily on the first delayed show and tied to the looper of the thread making that
     * call.
     */
    private Handler handler;

    public DialogLoading(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // initView must run first because initDialog sets progressGroup as the window's content.
        initView();
        initDialog();
    }

    private void initView() {
        progressGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_progress_low_version_common, null);

        mTopText = (TextView) progressGroup.findViewById(R.id.mTopText);
        mBottomText = (TextView) progressGroup.findViewById(R.id.mBottomText);
        mLeftText = (TextView) progressGroup.findViewById(R.id.mLeftText);
        mRightText = (TextView) progressGroup.findViewById(R.id.mRightText);
    }

    private void initDialog() {
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires requestFeature before content is set, so this must stay ahead of
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(progressGroup, layoutParams);
        // By default the back key does not close it; isCancel can change this.
        dialog.setCancelable(false);
    }

    @Override
    public void showLoading() {
        // Returns early if the dialog is already showing or the activity is finishing, so it is
        // never shown twice or over a closing window.
        if (dialog == null || dialog.isShowing() || activity.isFinishing()) {
            return;
        }
        isloading = true;
        dialog.show();
        // Passes the shown dialog to VdsAgent when VdsAgent reports that Dialog.show is
        // instrumented.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    @Override
    public void showDelayLoading(final long delayTime) {
        isShowDelayLoading = true;
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Flags are read when the delay ends, not when the runnable is posted: with
                // showDelayLoading(500) and dismissDelayLoading at 200 ms, the flag is false by
                // 500 ms, so nothing shows.
                if (isShowDelayLoading && !isloading) {
                    showLoading();
                }
            }
        }, delayTime);
    }

    @Override
    public void dismissDelayLoading() {
        isShowDelayLoading = false;
        dismissLoading();
    }

    @Override
    public boolean isLoadinig() {
        return isloading;
    }

    @Override
    public void dismissLoading() {
        if (dialog == null || !dialog.isShowing() || activity.isFinishing()) {
            return;
        }
        isloading = false;
        dialog.dismiss();
    }

    @Override
    public void topText(String text) {
        setText(mTopText, text);
    }

    @Override
    public void bottomText(String text) {
        setText(mBottomText, text);
    }

    @Override
    public void leftText(String text) {
        setText(mLeftText, text);
    }

    @Override
    public void rightText(String text) {
        setText(mRightText, text);
    }

    private void setText(TextView textView, String text) {
        // Null or empty text hides the slot entirely instead of leaving blank space.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isCancel(boolean isBoolean) {
        dialog.setCancelable(isBoolean);
    }

}
