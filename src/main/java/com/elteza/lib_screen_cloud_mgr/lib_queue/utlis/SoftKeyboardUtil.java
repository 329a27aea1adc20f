/*
 * Registers a global-layout listener on the activity's decor view. After each layout pass it
 * compares the visible window frame with the view height and reports keyboard changes to the
 * listener. The listener is not removed here, so it stays on the decor view's tree observer.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起的监听：窗口可见区域比整个窗口矮出一截时视为键盘弹出
 */
public final class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    public interface OnSoftKeyboardChangeListener {
        /**
         * @param softKeyboardHeight 键盘高度，收起时为0
         * @param visible            键盘是否弹出
         */
        void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible);
    }

    /**
     * 键盘高度变化时回调；可见区域不足窗口的 4/5 算作弹出
     */
    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // No computed height is ever -1, so the first layout pass always fires a callback.
            private int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getHeight();
                int displayHeight = rect.bottom - rect.top;
                // Integer form of displayHeight < 0.8 × height. E.g. with height 1920,
                // displayHeight must be under 1536, because 1536×5 = 7680 equals 1920×4 and is not
                // less.
                boolean visible = height > 0 && displayHeight * 5 < height * 4;
                // The keyboard height is taken as everything below the visible frame's bottom,
                // e.g. 1920 − 1100 = 820.
                int keyboardHeight = visible ? height - rect.bottom : 0;
                // Only changes are reported, so repeated layout passes with the same keyboard
                // state do not call the listener again.
                if (keyboardHeight != previousKeyboardHeight) {
                    previousKeyboardHeight = keyboardHeight;
                    listener.onSoftKeyBoardChange(keyboardHeight, visible);
                }
            }
        });
    }
}
