/*
 * Adds one field to UserInfoDTO; detail has only a getter, so it is filled from outside when the
 * response is deserialised.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

import com.hospital.cloudbutler.view.login.UserInfoDTO;

/**
 * 密码登录返回的用户与诊所信息：与主应用登录的 UserInfoDTO 是同一份数据，另带诊所的详细地址 detail。
 */
public class LoginContent extends UserInfoDTO {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
