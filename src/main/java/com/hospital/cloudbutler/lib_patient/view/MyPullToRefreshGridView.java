/*
 * GridView that measures tall enough for every row, so it can sit inside a scrolling parent.
 */
package com.hospital.cloudbutler.lib_patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyPullToRefreshGridView extends GridView {

    public MyPullToRefreshGridView(Context context) {
        super(context);
    }

    public MyPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid takes
        // the full height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
