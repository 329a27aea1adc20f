/*
 * Works out where to show a popup relative to an anchor view. It takes the anchor's position on
 * screen and the content's natural measured height. If the content does not fit below the anchor,
 * it goes above; otherwise it goes below. The x value is always half the screen width.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import android.view.View;

//计算popupwindow弹出框位置
public class PopupWindowUtil {

    /**
     * Returns {x, y} in screen pixels; contentView is measured as a side effect.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {

        final int windowPos[] = new int[2];

        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置

        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高宽

        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());

        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 计算contentView的高宽

        contentView.measure(View.MeasureSpec.UNSPECIFIED,

                View.MeasureSpec.UNSPECIFIED);

        // With UNSPECIFIED specs the height is the content's natural size, not bounded by the
        // screen.
        final int windowHeight = contentView.getMeasuredHeight();

        contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示

        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        // Example: screen 1920 high, anchor top 1500 and height 100 leaves 320 below; a 400-high
        // window shows up.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth / 2;

            // Continuing the example: y = 1500 − 400 + 30 = 1130, so the popup overlaps the anchor
            // by 30.
            windowPos[1] = anchorLoc[1] - windowHeight+30;

        } else {
            windowPos[0] = screenWidth / 2;

            // When shown below, the popup starts 30 pixels above the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight-30;

        }

        return windowPos;

    }
}
