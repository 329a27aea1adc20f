/*
 * Groups Android device checks: whether any network is connected, with a fallback to the eth0
 * carrier flag in sysfs; the active transport type; a device identifier; the local address and
 * Wi-Fi DHCP details; device model tests; running services; and hiding the soft keyboard. Several
 * methods take their Context from ContextHolder instead of a parameter, so that holder must be
 * filled before they run. isNoUpdateSM computes its answer once and keeps it in a static field.
 */
package com.hospital.lib_common_utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用状态工具
 *
 */
public class StateUtils {
    /**
     * Returns true as soon as any NetworkInfo is CONNECTED. If the ConnectivityManager is null, it
     * returns false without checking eth0.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            // Reached only when no NetworkInfo reports CONNECTED; only a carrier value of exactly
            // 1 counts as connected.
            int isEthernetAvailable = getEthernetCarrierState("eth0");
            if (isEthernetAvailable == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads /sys/class/net/<iface>/carrier through FileUtils and parses it as an int. Any
     * exception, such as a missing file or non-numeric text, leaves the result at 0.
     */
    private static int getEthernetCarrierState(String iface) {
        int result = 0;
        if (iface != "") {
            try {
                File carrier = new File("/sys/class/net/" + iface + "/carrier");
                String car = FileUtils.ReadFromFile(carrier);
                result = Integer.parseInt(car);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检测当前WIFI状态
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Looks only at the active network, so having no active network gives false even if
        // another network is up.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 是否以太网连接
     *
     * @param context
     * @return
     */
    public static boolean isEthernet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Same test as isWifi, but for TYPE_ETHERNET.
        if (info != null && info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备唯一ID，如果为空则用android_id代替
     *
     * @return
     */
    public static String getIMEI(Context context) {
        // A null context yields null rather than an identifier.
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
        String imei = tm.getDeviceId();
        // A null or empty device id falls back to Settings.Secure.ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = imei.toString();
        }
        return imei;
    }

    /**
     * 获取本地IP地址
     *
     * @return String
     */
    public static String getLocalAddress() {
        // Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6.
        // It returns "无" on SocketException and null when only loopback addresses exist.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            return "无";
        }
        return null;
    }

    public static boolean isPad() {
        return isPad(ContextHolder.getContext());
    }

    /**
     * Shows the needuseinpad toast only when isPad returns false, and returns the same boolean
     * either way.
     */
    public static boolean isPadAndToast(Context context) {
        boolean pad = isPad(context);
        if (!pad)
            ToastUtils.showShort(R.string.needuseinpad);
        return pad;
    }

    public static boolean isPadAndToast() {
        return isPadAndToast(ContextHolder.getContext());
    }

    /**
     * 是否是平板
     *
     * @param context
     * @return 始终返回true
     */
    public static boolean isPad(Context context) {
        return true;
    }

    public static boolean isSunMiT() {
        // Requires manufacturer "SUNMI" and one of three exact model strings; both comparisons are
        // case-sensitive.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equals("SUNMI") && (Build.MODEL.equals("t1host") || Build.MODEL.equals("T2") || Build.MODEL.equals("T2mini_s"));
    }

    public static boolean isT2Mini() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equals("SUNMI") && Build.MODEL.equals("T2mini_s");
    }

    /**
     * Null means not yet computed; after the first call it holds the cached answer.
     */
    private static Boolean isNoUpdateSM;

    /**
     * Only the three SUNMI models from isSunMiT can return true, when Build.TIME (milliseconds) is
     * before the fixed constant below. Every other device caches false.
     */
    public static boolean isNoUpdateSM() {
        if (isNoUpdateSM != null)
            return isNoUpdateSM;
        if (isSunMiT()) {
            try {
                Date date = new Date(Build.TIME);
                isNoUpdateSM = date.before(new Date(1481731200000l));
                return isNoUpdateSM;
            } catch (Exception e) {
                // Any failure while comparing dates is cached as true.
                isNoUpdateSM = true;
                return true;
            }
        } else {
            isNoUpdateSM = false;
            return false;
        }
    }

    /**
     * Compares className with ComponentName.getClassName, the fully qualified name, for at most 30
     * services returned by getRunningServices.
     */
    public static boolean isWorked(String className) {
        ActivityManager myManager = (ActivityManager) ContextHolder.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static String getDNS() {
        // Gives "dns1;dns2", or null when the map is empty because no WifiManager was found.
        return (String) getWifiNetInfo().get("wifi-dns");
    }

    public static String getIP() {
        return (String) getWifiNetInfo().get("wifi-ip");
    }

    /**
     * Builds a map from the Wi-Fi DHCP lease. Addresses go through intToIp, and the lease duration
     * is stored as a decimal string. If the WifiManager is null, the map is empty.
     */
    public static Map<String, String> getWifiNetInfo() {
        Map<String, String> wifinfo = new HashMap<String, String>();

        WifiManager wifiManager = (WifiManager) ContextHolder.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // 默认获取wifi状态
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            wifinfo.put("wifi-dns",
                    intToIp(dhcpInfo.dns1) + ";" + intToIp(dhcpInfo.dns2));
            wifinfo.put("wifi-gateway", intToIp(dhcpInfo.gateway));
            wifinfo.put("wifi-ip", intToIp(dhcpInfo.ipAddress));
            wifinfo.put("wifi-netmask", intToIp(dhcpInfo.netmask));
            wifinfo.put("wifi-leaseTime",
                    String.valueOf(dhcpInfo.leaseDuration));
            wifinfo.put("wifi-dhcpServer", intToIp(dhcpInfo.serverAddress));
        }
        return wifinfo;
    }

    public static String intToIp(int n) {
        return (n & 0xFF) + "." + ((n >> 8) & 0xFF) + "." + ((n >> 16) & 0xFF)
                + "." + (n >> 24 & 0xFF);
    }

    /**
     * 关闭系统键盘
     *
     * @param context
     */
    public static void closeKeyBoard(Context context) {
        // The context must be an Activity, or the cast throws. peekDecorView returns null before
        // the window's decor exists, and then nothing is hidden.
        View v = ((Activity) context).getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
