package com.elteza.lib_screen_cloud_mgr.cardlib;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片滑动的回调；direction 为 ItemTouchHelper.LEFT / RIGHT
 */
public interface OnSwipeCardListener<T> {

    /**
     * 顶部卡片被拖动时，dx / dy 为拖动距离
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction);

    /**
     * 顶部卡片被划出，t 为它对应的数据（已从列表移除）
     */
    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * 卡片全部划完
     */
    void onSwipedClear();
}
