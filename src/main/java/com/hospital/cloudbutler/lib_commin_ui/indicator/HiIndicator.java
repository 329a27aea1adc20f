package com.hospital.cloudbutler.lib_commin_ui.indicator;

import android.view.View;

/**
 * A view used as a position indicator, such as dots under a pager; get returns the view to add to
 * the layout.
 */
public interface HiIndicator<T extends View> {
    T get();

    /**
     * 初始化View的时候调用
     * @param count 多少个item
     */
    void onInflate(int count);

    /**
     * 定位到某个item
     * @param current 当前位置
     * @param count 多少个item
     */
    void onPointChange(int current, int count);
}
