/*
 * Stateless check; String.matches needs the whole string to fit the pattern, so spaces, a leading
 * +86 or a twelfth digit all make it false.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

/**
 * 手机号校验
 */
public final class PhoneNumUtils {

    private PhoneNumUtils() {
    }

    /**
     * 11 位、1 开头、第二位 3~9 的大陆手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
