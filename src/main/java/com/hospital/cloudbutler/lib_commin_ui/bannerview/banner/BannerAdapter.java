package com.hospital.cloudbutler.lib_commin_ui.bannerview.banner;

import android.view.View;

/**
 * 轮播图数据适配器
 */
public abstract class BannerAdapter {

    /**
     * 轮播图数量
     */
    public abstract int getCount();

    /**
     * 第 position 张轮播图的View
     *
     * @param convertView 可复用的View，可能为null
     */
    public abstract View getView(int position, View convertView);
}
