/*
 * Holds the logged-in user, clinic and device details, plus the appointment page's current doctor
 * selection, in static fields. Every screen in the process reads the same values without passing
 * them around. Nothing here loads or persists data: callers fill the fields through the setters,
 * and ClinicDoctorInfoLoader reads the clinic id and stores the doctor list it fetches. Object
 * fields stay null and ptposition stays 0 until something sets them.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.data;

import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;

import java.util.ArrayList;

/**
 * 内存缓存：登录后的用户、诊所和设备信息，进程内共享，进程结束即清空。
 */
public final class CacheDataSource {

    private static String baseUrl;
    /**
     * Sent as the clinicId parameter by ClinicDoctorInfoLoader.load, so it must be set before that
     * request is made; a null value goes into the request map as is.
     */
    private static String clinicId;
    private static String clinicName;
    private static String doctorMainId;
    private static String userName;
    private static String userToken;
    private static String userType;
    private static String city;
    private static String country;
    private static String province;
    private static String detail;
    private static String imei;
    private static String type;
    private static String v;
    /**
     * Replaced as a whole list on each successful ClinicDoctorInfoLoader response; null before the
     * first one.
     */
    private static ArrayList<DoctorInfo> clinicDoctorInfo;
    /**
     * 当前选中的医生id（预约页）
     */
    private static String nowdoctorid;
    /**
     * 当前选中的医生位置
     */
    private static int ptposition;
    private static String popstatus;

    /**
     * Only static members, so no instance is ever created.
     */
    private CacheDataSource() {
    }

    public static void setBaseUrl(String baseUrl) {
        CacheDataSource.baseUrl = baseUrl;
    }

    public static String getClinicId() {
        return clinicId;
    }

    public static void setClinicId(String clinicId) {
        CacheDataSource.clinicId = clinicId;
    }

    public static String getClinicName() {
        return clinicName;
    }

    public static void setClinicName(String clinicName) {
        CacheDataSource.clinicName = clinicName;
    }

    public static String getDoctorMainId() {
        return doctorMainId;
    }

    public static void setDoctorMainId(String doctorMainId) {
        CacheDataSource.doctorMainId = doctorMainId;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        CacheDataSource.userName = userName;
    }

    public static void setUserToken(String userToken) {
        CacheDataSource.userToken = userToken;
    }

    public static void setUserType(String userType) {
        CacheDataSource.userType = userType;
    }

    public static void setCity(String city) {
        CacheDataSource.city = city;
    }

    public static void setCountry(String country) {
        CacheDataSource.country = country;
    }

    public static void setProvince(String province) {
        CacheDataSource.province = province;
    }

    public static void setDetail(String detail) {
        CacheDataSource.detail = detail;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        CacheDataSource.imei = imei;
    }

    public static void setType(String type) {
        CacheDataSource.type = type;
    }

    public static void setV(String v) {
        CacheDataSource.v = v;
    }

    /**
     * Returns the cached list itself, not a copy, so adding or removing items through the result
     * changes what every other reader sees.
     */
    public static ArrayList<DoctorInfo> getClinicDoctorInfo() {
        return clinicDoctorInfo;
    }

    public static void setClinicDoctorInfo(ArrayList<DoctorInfo> clinicDoctorInfo) {
        CacheDataSource.clinicDoctorInfo = clinicDoctorInfo;
    }

    public static String getNowdoctorid() {
        return nowdoctorid;
    }

    public static void setNowdoctorid(String nowdoctorid) {
        CacheDataSource.nowdoctorid = nowdoctorid;
    }

    /**
     * Reads 0 until set, which callers cannot tell apart from a real selection of the first
     * position.
     */
    public static int getPtposition() {
        return ptposition;
    }

    public static void setPtposition(int ptposition) {
        CacheDataSource.ptposition = ptposition;
    }

    public static String getPopstatus() {
        return popstatus;
    }
}
