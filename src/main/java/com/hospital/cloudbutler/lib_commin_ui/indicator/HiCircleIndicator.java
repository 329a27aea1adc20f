/*
 * Dot page indicator. onInflate builds one horizontal row of dot images and centres it in this
 * frame. onPointChange then swaps drawables so that only the dot at the current index shows the
 * selected shape. Both methods treat the row as the frame's first and only child, so onPointChange
 * has no effect until onInflate has built it.
 */
package com.hospital.cloudbutler.lib_commin_ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hospital.cloudbutler.lib_commin_ui.R;

/**
 * 圆点指示器
 */
public class HiCircleIndicator extends FrameLayout implements HiIndicator<FrameLayout> {

    /**
     * Short alias for wrap-content, used for both the row and each dot.
     */
    private static final int VWC = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * 普通状态下的圆点
     */
    private final int mPointNormal = R.drawable.common_shape_point_normal;

    /**
     * 选中状态下的圆点
     */
    private final int mPointSelected = R.drawable.common_shape_point_select;

    /**
     * 圆点左右间距
     */
    private final int mPointPadding;

    public HiCircleIndicator(@NonNull Context context) {
        this(context, null);
    }

    public HiCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once in pixels and applied as both the left and right margin of every dot, so
        // neighbouring dots end up twice this value apart.
        mPointPadding = getResources().getDimensionPixelSize(R.dimen.common_indicator_point_padding);
    }

    @Override
    public FrameLayout get() {
        return this;
    }

    @Override
    public void onInflate(int count) {
        // Clears any earlier row first, so calling onInflate again with a new count replaces the
        // dots instead of stacking a second row.
        removeAllViews();
        // A zero or negative count leaves the frame empty, and onPointChange then returns early.
        if (count <= 0) {
            return;
        }
        LinearLayout groupView = new LinearLayout(getContext());
        groupView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(VWC, VWC);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(mPointPadding, 0, mPointPadding, 0);
            // The first dot starts selected to match page 0; for example, a count of 3 gives
            // selected, normal, normal.
            imageView.setImageResource(i == 0 ? mPointSelected : mPointNormal);
            groupView.addView(imageView, lp);
        }
        // The row wraps its dots and is centred inside the frame on both axes.
        addView(groupView, new LayoutParams(VWC, VWC, Gravity.CENTER));
    }

    @Override
    public void onPointChange(int current, int count) {
        // Before onInflate has built a row there is nothing to update.
        if (getChildCount() == 0) {
            return;
        }
        // Relies on the row added by onInflate being child 0.
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) viewGroup.getChildAt(i);
            // The loop walks the row's own children. A current value outside 0 to childCount-1
            // leaves every dot in the normal state.
            imageView.setImageResource(i == current ? mPointSelected : mPointNormal);
        }
    }
}
