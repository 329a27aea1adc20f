/*
 * Process-wide Context holder; getContext returns null until init has been called, so init belongs
 * in application startup.
 */
package com.hospital.lib_common_utils;

import android.content.Context;

/**
 * 全局的ApplicationContext
 */
public class ContextHolder {

    private static Context context;

    /**
     * 传入Application
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
