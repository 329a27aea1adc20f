/*
 * Click and long-press callbacks for list items, each receiving the item position.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

/**
 * 列表条目点击 / 长按回调
 */
public interface OnItreamClickListener {

    void onItemClick(int position);

    void onLongItemClick(int position);
}
