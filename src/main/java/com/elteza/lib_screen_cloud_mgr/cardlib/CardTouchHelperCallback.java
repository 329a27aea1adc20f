/*
 * Only the adapter item at position 0 gets swipe flags and nothing can be dragged, so the list
 * order changes only in swipeOut, called both from onSwiped and from
 * ReItemTouchHelper.swipeManually. While the top card is dragged, onChildDraw lifts the lower
 * cards toward the next level and reports the drag to the listener.
 */
package com.elteza.lib_screen_cloud_mgr.cardlib;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 卡片堆的滑动规则：只有最上面一张（位置0）能左右划；划出后从数据中移除（循环时放回最底下），
 * 并通知 CardSetting 中的滑动回调。数据列表与适配器用的是同一个。
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView mRecyclerView;
    private final List<T> mData;
    private final CardSetting mSetting;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> data, CardSetting setting) {
        mRecyclerView = recyclerView;
        mData = data;
        mSetting = setting;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Cards below the top get no flags, so touching them does nothing.
        int swipeFlags = viewHolder.getAdapterPosition() == 0 ? mSetting.getSwipeDirection() : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        swipeOut(viewHolder, direction);
    }

    /**
     * 把最上面一张卡片划出；viewHolder 为它当前的视图，可为 null
     */
    @SuppressWarnings("unchecked")
    public void swipeOut(RecyclerView.ViewHolder viewHolder, int direction) {
        if (mData.isEmpty()) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Removed before notifying so the adapter count already matches; e.g. loop mode turns [A,
        // B, C] into [B, C, A] and keeps three items.
        T removed = mData.remove(0);
        adapter.notifyItemRemoved(0);
        if (mSetting.isLoopCard()) {
            mData.add(removed);
            adapter.notifyItemInserted(mData.size() - 1);
        }
        OnSwipeCardListener<T> listener = mSetting.getSwipeListener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, removed, direction);
            // In loop mode a non-empty list never empties, so onSwipedClear fires only without
            // looping, after the last card goes.
            if (adapter.getItemCount() == 0) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mSetting.getSwipeThreshold();
    }

    /**
     * 拖动顶部卡片时，下面的卡片随拖动距离逐渐放大、上移到上一层的位置
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // Progress from 0 to 1: width 1000 and threshold 0.3 give 300px, so dX -150 gives 0.5.
        float ratio = Math.min(1f, Math.abs(dX) / (recyclerView.getWidth() * mSetting.getSwipeThreshold()));
        float translate = mSetting.getCardTranslateDistance() * recyclerView.getResources().getDisplayMetrics().density;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // The top card (0) is moved by super's drawing, and views being removed report -1;
            // both are skipped by level > 0.
            int level = recyclerView.getChildAdapterPosition(child);
            if (level > 0) {
                // Level 1 at ratio 0.5: scale 1 - 0.5*0.05 = 0.975 and 6dp down; at ratio 1 it
                // reaches the top card's place.
                float scale = 1 - (level - ratio) * mSetting.getCardScale();
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationY((level - ratio) * translate);
            }
        }
        OnSwipeCardListener<T> listener = mSetting.getSwipeListener();
        if (listener != null) {
            // A dX of 0 is reported as RIGHT.
            listener.onSwiping(viewHolder, dX, dY, dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        }
    }
}
