/*
 * Reports whether a network is available by delegating to StateUtils.isNetworkAvailable with the
 * caller's context.
 */
package com.hospital.lib_common_utils;

import android.content.Context;

public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isNetAvaliable(Context context) {
        return StateUtils.isNetworkAvailable(context);
    }
}
