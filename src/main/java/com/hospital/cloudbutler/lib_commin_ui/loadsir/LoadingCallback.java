/*
 * LoadSir page shown while loading; a tap on it never starts another reload.
 */
package com.hospital.cloudbutler.lib_commin_ui.loadsir;

import android.content.Context;
import android.view.View;

import com.hospital.cloudbutler.lib_commin_ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载中
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_loading;
    }

    /**
     * 点击不重试
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true marks the tap as handled, so LoadSir skips the reload listener.
        return true;
    }
}
