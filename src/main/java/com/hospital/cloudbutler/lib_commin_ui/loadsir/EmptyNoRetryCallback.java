/*
 * LoadSir page for the empty layout that has no retry; a tap on it never starts a reload.
 */
package com.hospital.cloudbutler.lib_commin_ui.loadsir;

import android.content.Context;
import android.view.View;

import com.hospital.cloudbutler.lib_commin_ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 暂无数据，不可重试
 */
public class EmptyNoRetryCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_empty_no_retry;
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
