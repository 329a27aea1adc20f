/*
 * Switches a LoadSir page to a chosen state page after a delay, running the switch on the main
 * thread.
 */
package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * LoadSir 延时切换状态
 */
public class PostUtil {

    private PostUtil() {
    }

    /**
     * 延时显示指定的缺省页
     */
    public static void postCallbackDelayed(final LoadService loadService, final Class<? extends Callback> clazz, long delayMillis) {
        // The Handler is bound to the main looper, so showCallback runs on the UI thread even when
        // this is called from a background thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadService.showCallback(clazz);
            }
        }, delayMillis);
    }
}
