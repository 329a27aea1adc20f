package com.hospital.lib_common_utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ProcessUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;

/**
 * Mixed device helpers: random numbers, installed-app checks, dp-to-pixel conversion, network info
 * delegated to StateUtils, and the current process name. Most are thin wrappers over Android or
 * library calls.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 随机生成6位数字
     */
    public static int Random() {
        // Delegates entirely to DesityUtil.Random.
        return DesityUtil.Random();
    }

    public static boolean checkWeiXinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is turned into false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.0 gives 20.5, which
        // becomes 20; 10.3dp at 1.5 gives 15.95, which becomes 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * wifi的IP地址（取自ContextHolder中的Context）
     */
    public static String getIP(Context context) {
        return StateUtils.getIP();
    }

    /**
     * wifi的DNS（取自ContextHolder中的Context）
     */
    public static String getDNS(Context context) {
        return StateUtils.getDNS();
    }

    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from API 28 (P); older devices fall back to
        // utilcode's ProcessUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return ProcessUtils.getCurrentProcessName();
    }
}
