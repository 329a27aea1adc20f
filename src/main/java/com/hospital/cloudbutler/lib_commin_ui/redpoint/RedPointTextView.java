/*
 * Text view styled as a count badge. Every constructor funnels into the three-argument one, which
 * sets a red-dot background, white text and centred gravity in code.
 */
package com.hospital.cloudbutler.lib_commin_ui.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hospital.cloudbutler.lib_commin_ui.R;

/**
 * 红点数字：红色圆底白字
 */
public class RedPointTextView extends AppCompatTextView {

    public RedPointTextView(Context context) {
        this(context, null);
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These calls run after super has applied the XML attributes, so they override any
        // background, text colour or gravity given in a layout file.
        setBackgroundResource(R.drawable.common_shape_red_point);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setGravity(Gravity.CENTER);
    }
}
