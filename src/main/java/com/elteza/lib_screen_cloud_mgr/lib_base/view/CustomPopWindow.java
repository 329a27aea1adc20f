/*
 * Wraps a PopupWindow built around a caller-inflated view. The builder stores the view, create()
 * builds the window, and showAtLocation and dissmiss act on it. The window is focusable and sized
 * to its content, with a transparent background and outside touches enabled, so a tap outside
 * dismisses it.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装：
 * new CustomPopWindow.PopupWindowBuilder(context).setView(view).create().showAtLocation(parent, gravity, x, y)
 * 内容区外点击即关闭。
 */
public class CustomPopWindow {

    private View mContentView;
    private PopupWindow mPopupWindow;

    private PopupWindow build() {
        // Passing true for focusable lets the popup take key and back events.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        return mPopupWindow;
    }

    /**
     * Returns this so the call can be chained after create().
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Before create() there is no window, so both show and dismiss do nothing.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        /**
         * The content view is inflated by the caller, so the context is not kept.
         */
        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow();
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public CustomPopWindow create() {
            // build reads mContentView, so setView must be called before create.
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
