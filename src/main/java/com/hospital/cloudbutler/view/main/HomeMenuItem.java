/*
 * A bottom-tab menu item view that shows either one full image or an icon with a text label, and
 * setData chooses between the two layouts. Its child views are looked up in onFinishInflate, so it
 * must be inflated from a layout that contains them before setData or setSelected is called.
 */
package com.hospital.cloudbutler.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_image_loader.app.ImageLoaderManager;

public class HomeMenuItem extends FrameLayout {

    /**
     * Bound in onFinishInflate; the icon-and-text container and the full image are shown
     * alternately, never both.
     */
    private LinearLayout lay_icon_text_menu;
    private ImageView img_menu_icon;
    private TextView tv_menu_name;
    private ImageView img_menu;

    public HomeMenuItem(Context context) {
        super(context);
    }

    public HomeMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置动态数据
     */
    public void setData(boolean isAllImage, String appImgUrl, int appImgResId, String name) {
        // A positive appImgResId wins over appImgUrl; zero or less loads the URL as a circular
        // image through ImageLoaderManager. In image-only mode the name is not applied to the
        // label.
        if (isAllImage) {
            lay_icon_text_menu.setVisibility(GONE);
            img_menu.setVisibility(VISIBLE);
            if (appImgResId > 0) {
                img_menu.setImageResource(appImgResId);
            } else {
                ImageLoaderManager.getInstance().displayImageForCircle(img_menu, appImgUrl);
            }
        } else {
            lay_icon_text_menu.setVisibility(VISIBLE);
            img_menu.setVisibility(GONE);
            tv_menu_name.setText(name);
            if (appImgResId > 0) {
                img_menu_icon.setImageResource(appImgResId);
            } else {
                ImageLoaderManager.getInstance().displayImageForCircle(img_menu_icon, appImgUrl);
            }
        }
    }

    /**
     * Forwards the selected state to the label and both images so their selector drawables or
     * colors follow the tab state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tv_menu_name.setSelected(selected);
        img_menu.setSelected(selected);
        img_menu_icon.setSelected(selected);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lay_icon_text_menu = findViewById(R.id.lay_icon_text_menu);
        img_menu_icon = findViewById(R.id.img_menu_icon);
        tv_menu_name = findViewById(R.id.tv_menu_name);
        img_menu = findViewById(R.id.img_menu);
    }
}
