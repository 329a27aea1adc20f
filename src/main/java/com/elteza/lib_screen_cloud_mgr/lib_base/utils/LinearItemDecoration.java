/*
 * Gives every list item the same fixed pixel offsets on all four sides, first and last items
 * included.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的条目间距：每个条目四周留出给定的 px 边距（左、上、右、下）。
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public LinearItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets of neighbouring items add up: top=8 and bottom=8 leave a 16px gap between two
        // items.
        outRect.set(left, top, right, bottom);
    }
}
