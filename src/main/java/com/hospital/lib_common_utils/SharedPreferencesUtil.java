/*
 * Reads and writes typed values in the SPUtils store named by CONFIG, keyed by caller-supplied
 * strings; each getter returns its second argument when the key is absent. Every write and removal
 * passes true, which in SPUtils commits the change synchronously instead of applying it in the
 * background.
 */
package com.hospital.lib_common_utils;

import com.blankj.utilcode.util.SPUtils;

public class SharedPreferencesUtil {

    /**
     * Not final, so reassigning it moves every later read and write to a different preferences
     * file.
     */
    public static String CONFIG = "config";
    public static String SP_ONLINE_MARKETING_SLIDE_OPEN = "sp_online_marketing_slide_open";

    //保存String类型数据
    public static void saveStringData(String k, String v) {
        SPUtils.getInstance(CONFIG).put(k, v, true);
    }

    //获取String类型数据
    public static String getStringData(String k, String v) {
        return SPUtils.getInstance(CONFIG).getString(k, v);
    }


    //保存int类型数据
    public static void saveIntData(String k, int v) {
        SPUtils.getInstance(CONFIG).put(k, v, true);
    }

    //获取int类型数据
    public static int getIntData(String k, int v) {
        return SPUtils.getInstance(CONFIG).getInt(k, v);
    }

    //保存Long类型数据
    public static void saveLongData(String k, Long v) {
        SPUtils.getInstance(CONFIG).put(k, v, true);
    }

    //获取Long类型数据
    public static Long getLongData(String k, Long v) {
        return SPUtils.getInstance(CONFIG).getLong(k, v);
    }

    //保存boolean类型数据
    public static void saveBoolData(String k, Boolean v) {
        SPUtils.getInstance(CONFIG).put(k, v, true);
    }

    //获取boolean类型数据
    public static Boolean getBoolData(String k, Boolean v) {
        return SPUtils.getInstance(CONFIG).getBoolean(k, v);
    }

    //根据key删除相应的缓存
    static public void removeByKey(String k) {
        SPUtils.getInstance(CONFIG).remove(k, true);
    }

    //清除全部缓存
    static public void removeAll() {
        // Wipes every key in the CONFIG file, including keys written outside this class.
        SPUtils.getInstance(CONFIG).clear(true);
    }

}
