/*
 * Turns the login reply (UserInfoDTO) into the app's session state, then starts the follow-up
 * work. refreshData is the entry point. saveUserInfo builds a LoginVO through getLoginVO and a
 * ClinicVO, stores both in UserInfoBean's static fields, and copies them, along with device and
 * app data, into CacheDataSource. setJpushParam registers the user for push. Finally a background
 * patient sync and the main screen are started as asynchronous component calls. All state here is
 * static, so each login overwrites the previous session.
 */
package com.hospital.cloudbutler.view.login;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.AppUtils;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.ClinicVO;
import com.hospital.cloudbutler.lib_db.entity.LoginVO;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.push.JPush;
import com.hospital.lib_common_utils.DeviceInfoUtils;
import com.hospital.lib_common_utils.Logger;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginCommonLogic {

    /**
     * saveUserInfo must run first so that UserInfoBean and CacheDataSource hold the new session
     * before the sync and main-screen components are started. Both component calls return without
     * waiting, so the main screen can open while the sync is still running.
     */
    public static void refreshData(Activity activity ,UserInfoDTO userInfoDTO) {
        saveUserInfo(userInfoDTO);
        setJpushParam(userInfoDTO);
        //后台同步本诊所患者到本地数据库
        CC.obtainBuilder("SyncDataComponent").setActionName("syncData").build().callAsync();
        gotoMainPage(userInfoDTO);
    }

    /**
     * Passes the DTO itself to the ComponentApp component under the key userInfoDTO. The call is
     * asynchronous, so this returns before the screen appears.
     */
    public static void gotoMainPage(UserInfoDTO userInfoDTO) {
        CC.obtainBuilder("ComponentApp").setActionName("showMainActivity")
                .addParam("userInfoDTO",userInfoDTO)
                .build().callAsync();
    }

    private static void saveUserInfo(UserInfoDTO userInfoDTO) {
        /**
         * 保存登录信息
         */
        LoginVO lastLogin = getLoginVO(userInfoDTO);

        /**
         * 保存机构信息
         */
        ClinicVO clinicVO = new ClinicVO();
        // Each value comes from a DTO getter that maps null to an empty string, so absent clinic
        // fields arrive here as "" rather than null.
        clinicVO.setId(userInfoDTO.getClinicId());
        clinicVO.setClinicName(userInfoDTO.getClinicName());
        clinicVO.setCity(userInfoDTO.getCity());
        clinicVO.setCounty(userInfoDTO.getCounty());
        clinicVO.setProvince(userInfoDTO.getProvince());
        clinicVO.setAddress(userInfoDTO.getAddress());
        clinicVO.setClinicType(userInfoDTO.getClinicType());

        UserInfoBean.mClinicVO = clinicVO;
        UserInfoBean.mLoginVO = lastLogin;

        //设置系统网络配置
        CacheDataSource.setBaseUrl(ProjectIPPort.userSystemIPPort);
        CacheDataSource.setClinicId(clinicVO.getId());
        CacheDataSource.setClinicName(clinicVO.getClinicName());
        CacheDataSource.setImei(DeviceInfoUtils.getIMEI());
        // The empty fallback applies only when either static object is null. They were both
        // assigned just above, so the login's user id is what gets stored as the doctor id.
        CacheDataSource.setDoctorMainId(UserInfoBean.mLoginVO == null || UserInfoBean.mClinicVO == null ? "" :
                UserInfoBean.mLoginVO.getId());
        CacheDataSource.setV(AppUtils.getAppVersionName());
        CacheDataSource.setType(DeviceInfoUtils.getDeviceNumber());
        CacheDataSource.setUserName(UserInfoBean.mLoginVO.getUserName());
        CacheDataSource.setUserToken(UserInfoBean.mLoginVO.getUserToken());
        CacheDataSource.setUserType(UserInfoBean.mLoginVO.getUserType());

    }

    /**
     * The user id serves as both the push alias and the only tag, so a missing id registers under
     * the empty string.
     */
    private static void setJpushParam(UserInfoDTO userInfoDTO) {
        Set<String> tags = new HashSet<>();
        String alias = userInfoDTO.getUserId();
        tags.add(alias);
        Logger.e("注册的token：" + alias);
        JPush.register(alias,tags);
    }

    /**
     * Copies the DTO field by field into a fresh LoginVO and derives two values: yunBind as a
     * number, and isValidity from validatyEndDate.
     */
    private static LoginVO getLoginVO(UserInfoDTO userInfoDTO) {
        LoginVO lastLogin = new LoginVO();
        lastLogin.setValidity(userInfoDTO.getValidity());
        lastLogin.setId(userInfoDTO.getUserId());
        lastLogin.setLoginName(userInfoDTO.getLoginName());
        lastLogin.setUserName(userInfoDTO.getUserName());
        lastLogin.setClinicId(userInfoDTO.getClinicId());
        lastLogin.setUserType(userInfoDTO.getUserType());
        lastLogin.setPrescriptionSecurity(userInfoDTO.getPrescriptionSecurity());
        lastLogin.setUserGuide(userInfoDTO.getUserGuide());
        lastLogin.setPhone(userInfoDTO.getPhone());
        lastLogin.setMedicinalEnquirySecurity(userInfoDTO.getMedicinalEnquirySecurity());
        lastLogin.setMqpsEnquiryCount(userInfoDTO.getMqpsEnquiryCount());
        lastLogin.setDoseRemind(userInfoDTO.getDoseRemind());
        lastLogin.setUserToken(userInfoDTO.getUserToken());
        lastLogin.setToken(userInfoDTO.getToken());
        lastLogin.setActivateTime(userInfoDTO.getActivateTime());
        lastLogin.setValidatyEndDate(userInfoDTO.getValidatyEndDate());
        lastLogin.setIsDisplayedZyzz(userInfoDTO.getIsDisplayedZyzz());
        lastLogin.setPartnerActive(userInfoDTO.getPartnerActive());
        String yunBind = userInfoDTO.getYunBind();
        // Null or empty yunBind becomes "0", which gives 0.0, and "2" gives 2.0. A non-numeric
        // string makes Double.valueOf throw out of this method.
        if (yunBind == null || "".equals(yunBind)) {
            yunBind = "0";
        }
        lastLogin.setYunBind(Double.valueOf(yunBind));
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The end date parses as midnight at the start of that day in the device's default
            // time zone. Any moment after that midnight, including later on the end day itself,
            // counts as after and gives "0"; an earlier moment gives "1". An empty or malformed
            // date throws ParseException, which is only printed, so setIsValidity is not called.
            boolean isValidity = date.after(simpleDateFormat.parse(userInfoDTO.getValidatyEndDate()));
            lastLogin.setIsValidity(isValidity ? "0" : "1");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //设置服务和功能模块权限
        lastLogin.setServiceList(userInfoDTO.getServiceList());
        lastLogin.setClinicBaseInfo(userInfoDTO.getClinicBaseInfo());
        return lastLogin;
    }
}
