/*
 * A single-line TextView that scrolls its text as a marquee and repeats it without limit.
 * Scrolling runs only while the view is selected, so startWithText sets the text and then selects
 * the view.
 */
package com.hospital.cloudbutler.lib_commin_ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 显示文字并开始滚动
     */
    public void startWithText(String text) {
        setText(text);
        // TextView animates a marquee only while the view is selected or focused, so selecting it
        // starts the scroll without taking focus.
        setSelected(true);
    }
}
