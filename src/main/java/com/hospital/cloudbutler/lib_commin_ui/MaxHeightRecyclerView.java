/*
 * A RecyclerView whose height is capped at a dimension resource, so the list grows with its
 * content up to that height and scrolls inside it after that. The cap is read once in the
 * constructor and applied by rewriting the height spec in onMeasure.
 */
package com.hospital.cloudbutler.lib_commin_ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 限制最大高度的 RecyclerView，内容超出时在最大高度内滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cap is fixed at construction and has no setter.
        maxHeight = getResources().getDimensionPixelSize(R.dimen.common_max_recycler_height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(heightSpec);
        // An UNSPECIFIED spec, or any spec larger than the cap, is replaced by AT_MOST maxHeight.
        // This also turns an EXACTLY spec that is too large into a bounded one. Smaller specs pass
        // through unchanged.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
