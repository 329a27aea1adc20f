/*
 * Tab title view that shows a menu name and mirrors its own selected state onto that name's text
 * view, so the text can change look when the tab is chosen.
 */
package com.hospital.cloudbutler.view.main.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hospital.cloudbutler.R;

public class DiscoveryMenuItem extends LinearLayout {
    private TextView tv_menu_name;

    public DiscoveryMenuItem(Context context) {
        super(context);
    }

    public DiscoveryMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoveryMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String name){
        tv_menu_name.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tv_menu_name.setSelected(selected);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The text view is looked up only here, so setData and setSelected need an instance
        // inflated from XML with a tv_menu_name child.
        tv_menu_name = (TextView)findViewById(R.id.tv_menu_name);
    }
}
