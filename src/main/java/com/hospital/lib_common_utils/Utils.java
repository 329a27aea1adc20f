/*
 * Builds the intent that installs an APK by passing its file path to IntentUtils from utilcode.
 */
package com.hospital.lib_common_utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;

public final class Utils {

    private Utils() {
    }

    /**
     * 安装apk的Intent（7.0及以上经utilcode的FileProvider给出content uri）
     */
    public static Intent getInstallApkIntent(Context context, String apkPath) {
        return IntentUtils.getInstallAppIntent(apkPath);
    }
}
