/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Events from both
 * touch hooks feed one GestureDetector, whose listener finds the child view under the touch point
 * and passes that child's ViewHolder to the subclass. Touches between or outside items produce no
 * callback. A subclass supplies the two abstract methods and has to be added with
 * addOnItemTouchListener to the same RecyclerView it was constructed with, because the lookup uses
 * that view.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的点击、长按监听：由手势识别找出手指下的列表项
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is created once and keeps gesture state across events, so every event of a
        // gesture must reach it for taps and long presses to be told apart.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new ItemGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // 只识别手势，不拦截，列表项自身的点击照常收到事件
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(recyclerView.getChildViewHolder(child));
            }
            // Returning true marks the tap as handled by the detector. Because interception
            // returns false, the item's own click listeners still receive the events.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // Long press has no return value, so the event stream goes on to the list and its
                // items as usual.
                onItemLongClick(recyclerView.getChildViewHolder(child));
            }
        }
    }
}
