/*
 * Persists login state in two places. The username, password and forget flag go to SPDataSource,
 * and getInitData reads them back. The session fields returned by the server go to
 * CacheDataSource. After a login, the presenter calls saveSystemData twice: first without a doctor
 * list, then with one.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.login;

import android.content.Context;

import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.SPDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginContent;

import java.util.ArrayList;

public class LoginModel {
    private static String USERNAME = "userName";
    private static String PASSWORD = "password";
    private static String FORGET = "forget";

    void saveUserNameandPassward(Context context, LoginInfo info) {
        try {
            // When forget is true, the password is kept. Otherwise an empty string overwrites any
            // stored one, so getInitData returns an empty password. The username is stored either
            // way.
            if (info.forget) {
                SPDataSource.put(context, USERNAME, info.username);
                SPDataSource.put(context, PASSWORD, info.password);
            } else {
                SPDataSource.put(context, USERNAME, info.username);
                SPDataSource.put(context, PASSWORD, "");
            }
            SPDataSource.put(context, FORGET, info.forget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each login response field into CacheDataSource. The presenter passes null for
     * listDoctor on its first call and the fetched list on its second.
     */
    void saveSystemData(LoginContent resultLogin, ArrayList<DoctorInfo> listDoctor) {
        CacheDataSource.setClinicId(resultLogin.getClinicId());
        CacheDataSource.setDoctorMainId(resultLogin.getUserId());
        CacheDataSource.setUserName(resultLogin.getUserName());
        CacheDataSource.setClinicName(resultLogin.getClinicName());
        CacheDataSource.setUserType(resultLogin.getUserType());
        CacheDataSource.setClinicDoctorInfo(listDoctor);
        CacheDataSource.setUserToken(resultLogin.getUserToken());
        CacheDataSource.setCountry(resultLogin.getCounty());
        CacheDataSource.setProvince(resultLogin.getProvince());
        CacheDataSource.setCity(resultLogin.getCity());
        CacheDataSource.setDetail(resultLogin.getDetail());
    }

    /**
     * Missing keys fall back to an empty string and false, so a first run yields empty fields with
     * forget off.
     */
    LoginInfo getInitData(Context context) {
        String username = (String) SPDataSource.get(context, USERNAME, "");
        String password = (String) SPDataSource.get(context, PASSWORD, "");
        boolean b = (boolean) SPDataSource.get(context, FORGET, false);
        LoginInfo loginInfo = new LoginInfo(username, password, b);
        return loginInfo;
    }

}
