/*
 * Login request body: callers set the name and password and attach a DeviceBean.
 * generateDeviceInfoDTO fills it from the Android ID, the build brand, model and release version,
 * and a hardware address looked up on the network interfaces.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 密码登录的请求参数：登录名、MD5 后的密码和设备信息。
 */
public class LoginParmar {

    private String loginName;
    private String password;
    private DeviceBean device;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * 登录时上报的设备信息
     */
    public static class DeviceBean {

        private String clientMac;
        private String deviceNo;
        private String brand;
        private String deviceName;
        private String sysVersion;

        public static DeviceBean generateDeviceInfoDTO(Context context) {
            DeviceBean device = new DeviceBean();
            device.clientMac = getMac();
            device.deviceNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            device.brand = Build.BRAND;
            device.deviceName = Build.MODEL;
            device.sysVersion = Build.VERSION.RELEASE;
            return device;
        }

        public String getClientMac() {
            return clientMac;
        }

        /**
         * 网卡 MAC（优先 wlan0），取不到时为空串
         */
        private static String getMac() {
            try {
                byte[] mac = null;
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] hw = ni.getHardwareAddress();
                    // Interfaces with no hardware address, and loopback interfaces, are skipped.
                    if (hw == null || hw.length == 0 || ni.isLoopback()) {
                        continue;
                    }
                    // The first usable interface is kept as a fallback, and wlan0 replaces it
                    // whenever it appears, whatever order the interfaces are listed in.
                    if (mac == null || "wlan0".equals(ni.getName())) {
                        mac = hw;
                    }
                }
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes
                    // 0x0A, 0xFF → "0A:FF". Negative bytes print as 80..FF because %X formats a
                    // Byte as unsigned.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            } catch (Exception e) {
                // Any exception during the lookup, including a null interface enumeration passed
                // to Collections.list, also yields the empty string, so building the device info
                // does not fail here.
                return "";
            }
        }
    }
}
