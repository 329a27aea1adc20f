/*
 * RecyclerView layout manager. It places items left to right, wraps to a new row when the next
 * item would pass the right padding, and scrolls the whole block vertically. onLayoutChildren lays
 * out all items in one pass and records totalHeight. scrollVerticallyBy uses totalHeight to keep
 * verticalScrollOffset between 0 and totalHeight minus the view height.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：从左到右排列，一行放不下时换行，可纵向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 纵向滚动偏移
     */
    private int verticalScrollOffset = 0;

    /**
     * 内容总高度
     */
    private int totalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view goes to scrap and every position is bound again, so each layout pass
        // rebuilds all rows from scratch.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int curX = left;
        int curY = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 放不下时换行
            if (curX + width > right && curX > left) {
                // Wraps only when the row already holds an item, so an item wider than the row
                // sits alone on its own row. Example: with a 300 px row and three 120 px items,
                // the third would reach 360 and so moves down.
                curX = left;
                // The new row starts below the tallest item of the row just finished.
                curY += lineHeight;
                lineHeight = 0;
            }
            // Items are placed at content positions minus the scroll offset, so a relayout keeps
            // the current scroll position.
            layoutDecoratedWithMargins(child, curX, curY - verticalScrollOffset, curX + width, curY + height - verticalScrollOffset);
            curX += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // The last row's bottom plus the bottom padding; with no items this is just the vertical
        // padding.
        totalHeight = curY + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalScrollOffset > maxOffset) {
            // When content has shrunk, the offset can exceed the new maximum. For example, with
            // offset 500 and maximum 200, the children move down by 300 and the offset becomes
            // 200.
            offsetChildrenVertical(verticalScrollOffset - maxOffset);
            verticalScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps travel so the offset stays within 0 to maxOffset. For example, offset 50 with dy
        // -80 gives travel -50. Content shorter than the view gives maxOffset 0, so nothing
        // scrolls.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        // Returning the clamped amount tells RecyclerView how much of dy was actually consumed.
        return travel;
    }
}
