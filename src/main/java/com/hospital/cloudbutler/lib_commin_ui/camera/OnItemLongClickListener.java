/*
 * Long-press callback that passes the pressed holder, its current adapter position and the view.
 */
package com.hospital.cloudbutler.lib_commin_ui.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片长按监听
 */
public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
