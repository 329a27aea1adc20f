/*
 * Holds the stack's fixed geometry and swipe values, which callers cannot change, plus two
 * settable parts: loop mode and the swipe listener, off and null by default.
 */
package com.elteza.lib_screen_cloud_mgr.cardlib;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 卡片堆的设置：叠放显示几张、下层卡片的缩小比例和下移距离、划出的方向和距离阈值、是否循环、滑动回调
 */
public class CardSetting {

    private boolean loopCard;
    /**
     * Raw type; null means swipes trigger no callbacks.
     */
    private OnSwipeCardListener swipeListener;

    public void setLoopCard(boolean loopCard) {
        this.loopCard = loopCard;
    }

    /**
     * 划出的卡片是否放回最底下
     */
    public boolean isLoopCard() {
        return loopCard;
    }

    public void setSwipeListener(OnSwipeCardListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public OnSwipeCardListener getSwipeListener() {
        return swipeListener;
    }

    /**
     * 同时叠放显示的卡片数
     */
    public int getShowCount() {
        return 3;
    }

    /**
     * 每往下一层卡片缩小的比例
     */
    public float getCardScale() {
        return 0.05f;
    }

    /**
     * 每往下一层卡片下移的距离，单位dp
     */
    public int getCardTranslateDistance() {
        return 12;
    }

    /**
     * 可划出的方向
     */
    public int getSwipeDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    /**
     * 拖过卡片宽度的这一比例松手即划出
     */
    public float getSwipeThreshold() {
        // Also the drag distance at which lower cards finish moving up in
        // CardTouchHelperCallback.onChildDraw.
        return 0.3f;
    }
}
