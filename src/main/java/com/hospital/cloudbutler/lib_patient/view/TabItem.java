/*
 * Tab label that turns bold when selected. In the default mode it grows from 14 to 17 while
 * selected, and the mode stored by setTextSize decides that size. The label is found after
 * inflation, so setData and setSelected rely on it.
 */
package com.hospital.cloudbutler.lib_patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hospital.cloudbutler.lib_patient.R;

/**
 * 用于处理切换字体和大小
 */
public class TabItem extends LinearLayout {

    private TextView tv_menu_name;

    /**
     * 0:公用正常字体, 1:首页的字体
     */
    private int textSize;

    public TabItem(Context context) {
        super(context);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String menuName) {
        tv_menu_name.setText(menuName);
    }

    public void setTextSize(int textSize) {
        // Only stores the mode, which takes effect at the next setSelected call.
        this.textSize = textSize;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tv_menu_name.getPaint().setFakeBoldText(true);
            // Mode 1 selected gives bold 14 and mode 0 selected gives bold 17; the sizes are in
            // sp, the TextView default.
            if (textSize != 0){
                tv_menu_name.setTextSize(14);
            } else {
                tv_menu_name.setTextSize(17);
            }
        } else {
            tv_menu_name.getPaint().setFakeBoldText(false);
            tv_menu_name.setTextSize(14);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_menu_name = (TextView) findViewById(R.id.tv_menu_name);
    }
}
