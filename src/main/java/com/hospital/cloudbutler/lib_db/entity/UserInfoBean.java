/*
 * Keeps the current clinic and logged-in user in public static fields readable from anywhere, and
 * null-guards the administrator check.
 */
package com.hospital.cloudbutler.lib_db.entity;

import android.text.TextUtils;

public class UserInfoBean {
    public static ClinicVO mClinicVO = new ClinicVO();
    public static LoginVO mLoginVO = new LoginVO();


    /**
     * 判断用户是否为管理员
     */
    public static boolean isAdmin() {
        if (mLoginVO == null) {
            return false;
        }
        return TextUtils.equals("0", mLoginVO.getUserType()) ? true : false;
    }
}
