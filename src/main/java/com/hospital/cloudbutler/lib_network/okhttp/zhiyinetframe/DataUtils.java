/*
 * Decides whether a parsed server response counts as a success. Each overload takes one of three
 * response shapes and returns true only when the bean is non-null and its code equals SUCCESS_CODE
 * exactly. Callers can therefore branch on one boolean before they read the payload.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;

/**
 * 检测返回数据是否正常：三种返回结构都以 code 等于成功码为正常。
 */
public final class DataUtils {

    /**
     * 成功码（字符串，与失败时的 7 位返回码同一格式）
     */
    public static final String SUCCESS_CODE = "0000000";

    private DataUtils() {
    }

    /**
     * 信封格式（body.code）
     */
    public static boolean checkData(ResponseBean bean) {
        // SUCCESS_CODE is the receiver of equals, so a null code gives false instead of throwing.
        // For example, a code of null or "0000001" both fail.
        return bean != null && SUCCESS_CODE.equals(bean.getCode());
    }

    /**
     * 云屏/微信服务返回
     */
    public static boolean checkData(ResponseForWXBean bean) {
        return bean != null && SUCCESS_CODE.equals(bean.getCode());
    }

    /**
     * 云诊室家/微站服务返回
     */
    public static boolean checkData(ResponseForYZSJWXBean bean) {
        return bean != null && SUCCESS_CODE.equals(bean.getCode());
    }
}
