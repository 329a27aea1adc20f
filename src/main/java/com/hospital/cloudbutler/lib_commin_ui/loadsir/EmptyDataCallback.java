/*
 * LoadSir page for the empty-data layout; a tap on it never starts a reload.
 */
package com.hospital.cloudbutler.lib_commin_ui.loadsir;

import android.content.Context;
import android.view.View;

import com.hospital.cloudbutler.lib_commin_ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 暂无数据，下拉刷新
 */
public class EmptyDataCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_empty_data;
    }

    /**
     * 点击不重试
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true marks the tap as handled, so LoadSir skips its reload listener while this
        // page shows.
        return true;
    }
}
