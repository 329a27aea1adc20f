/*
 * Lays out the card stack and ties the swipe helper to the RecyclerView's window attachment. Every
 * layout pass scraps all views and rebuilds the stack from the first adapter items, so once
 * position 0 is removed the next card becomes the top one.
 */
package com.elteza.lib_screen_cloud_mgr.cardlib;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elteza.lib_screen_cloud_mgr.cardlib.utils.ReItemTouchHelper;

/**
 * 卡片堆布局：位置0的卡片在最上面，其下最多叠放 CardSetting.getShowCount() 张，
 * 每往下一层缩小一点、下移一点。挂到 RecyclerView 上时同时挂上滑动的 ReItemTouchHelper。
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting mSetting;

    public CardLayoutManager(ReItemTouchHelper itemTouchHelper, CardSetting setting) {
        mItemTouchHelper = itemTouchHelper;
        mSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here means swipes work only while the list is in a window; the null on detach
        // releases the view.
        mItemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mItemTouchHelper.attachToRecyclerView(null);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets each pass rebuild the stack from scratch with recycled views; an
        // empty adapter gives a count of 0 and nothing is laid out.
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), mSetting.getShowCount());
        // 从最下层往上加，位置0最后加，画在最上面
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // Centered horizontally inside the padding, e.g. width 1080, no padding and a card of
            // 900 give left 90.
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // Level 2 with the defaults: scale 1 - 2*0.05 = 0.9, moved down 2*12 = 24dp, i.e. 48px
            // at density 2.
            float scale = 1 - position * mSetting.getCardScale();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(position * mSetting.getCardTranslateDistance() * view.getResources().getDisplayMetrics().density);
        }
    }
}
