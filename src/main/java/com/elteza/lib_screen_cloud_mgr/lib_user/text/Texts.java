/*
 * Defines string keys for menu entries and builds two static left-menu lists when the class loads.
 * The admin list gets four fixed entries, plus a print entry on devices where
 * DeviceInfoUtils.isSunMiT() is true. The other list gets only that print entry and stays empty on
 * other devices.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.text;

import com.elteza.lib_screen_cloud_mgr.lib_base.utils.DeviceInfoUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.EmnuLeft;

import java.util.ArrayList;

public class Texts {
    public static final String quitSystem = "quitSystem";

    public static final String setNotice = "setNotice";
    public static final String businessTime = "businessTime";
    public static final String scheduling = "scheduling";
    public static final String setClose = "setClose";
    public static final String setScreen = "setScreen";
    public static final String printCheck = "printCheck";

    public static final String fragment_qr = "Fragment_qr";

    public static final String fastRegister = "fastRegister";


    private static ArrayList<EmnuLeft> adminEmnu = new ArrayList<>();
    private static ArrayList<EmnuLeft> emnu = new ArrayList<>();

    static {
        adminEmnu.add(new EmnuLeft(setNotice, "公告设置"));
        adminEmnu.add(new EmnuLeft(businessTime, "营业时间"));
        adminEmnu.add(new EmnuLeft(scheduling, "排班挂号"));
        adminEmnu.add(new EmnuLeft(setClose, "停诊设置"));
        // The device check runs once, during class initialization, so both menus are fixed from
        // the first use of this class onward.
        if (DeviceInfoUtils.isSunMiT()) {
            adminEmnu.add(new EmnuLeft(printCheck, "自动打印叫号单",1));
        }

        if (DeviceInfoUtils.isSunMiT()) {
            emnu.add(new EmnuLeft(printCheck, "自动打印叫号单",1));
        }
    }

    /**
     * Returns the shared static list itself as a raw ArrayList, so a caller that edits it changes
     * the menu for every later caller.
     */
    public static ArrayList getAdminEmnu() {
        return adminEmnu;
    }

    public static ArrayList getEmnu() {
        return emnu;
    }
}
