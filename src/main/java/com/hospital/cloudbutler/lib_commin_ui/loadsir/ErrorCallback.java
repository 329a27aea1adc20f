/*
 * Supplies the error layout as a LoadSir state page. onReloadEvent is inherited, so a tap reaches
 * the reload listener.
 */
package com.hospital.cloudbutler.lib_commin_ui.loadsir;

import com.hospital.cloudbutler.lib_commin_ui.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败，点击重试
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_error;
    }
}
