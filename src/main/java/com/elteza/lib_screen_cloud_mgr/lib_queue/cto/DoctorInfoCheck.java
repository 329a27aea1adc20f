/*
 * Turns DoctorInfo records into DoctorInfoCheck copies that add a check flag, giving a list whose
 * entries can be marked selected. Each static method returns a new list (an empty one for null
 * input) and copies realName and sysUserId. They differ in three ways: whether sex is copied,
 * whether the flag is set by matching sysUserId against CacheDataSource.getDoctorMainId(), and
 * whether the matching index is written back through CacheDataSource.setPtposition.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;

import java.util.ArrayList;

public class DoctorInfoCheck extends DoctorInfo {

    /**
     * Selection flag, false until setCheck is called.
     */
    private boolean isCheck;


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Copies realName and sysUserId but not sex. Given three doctors where only the second matches
     * the main id, the flags come out false, true, false and setPtposition(1) is called.
     */
    public static ArrayList<DoctorInfoCheck> transformation(ArrayList<DoctorInfo> doctorInfos) {

        ArrayList<DoctorInfoCheck> doctorLists = new ArrayList<>();
        DoctorInfoCheck doctorInfoCheck = new DoctorInfoCheck();
        if (doctorInfos == null) {
            return doctorLists;
        }
        for (int i = 0; i < doctorInfos.size(); i++) {
            DoctorInfoCheck doctorInfoCheckAdd = new DoctorInfoCheck();
            doctorInfoCheckAdd.setRealName(doctorInfos.get(i).getRealName());
            doctorInfoCheckAdd.setSysUserId(doctorInfos.get(i).getSysUserId());

            // getDoctorMainId() is read again on every pass, and setPtposition runs once per match
            // in list order.
            if (CacheDataSource.getDoctorMainId().equals(doctorInfos.get(i).getSysUserId())) {
                doctorInfoCheckAdd.setCheck(true);
                CacheDataSource.setPtposition(i);
            } else {
                doctorInfoCheckAdd.setCheck(false);
            }
            doctorLists.add(doctorInfoCheckAdd);
        }
        return doctorLists;
    }
    /**
     * Works like transformation but also copies sex, and it only sets flags, never calling
     * setPtposition.
     */
    public static ArrayList<DoctorInfoCheck> transformationNoAll(ArrayList<DoctorInfo> doctorInfos) {

        ArrayList<DoctorInfoCheck> doctorLists = new ArrayList<>();
        if (doctorInfos == null) {
            return doctorLists;
        }
        for (int i = 0; i < doctorInfos.size(); i++) {
            DoctorInfoCheck doctorInfoCheckAdd = new DoctorInfoCheck();
            doctorInfoCheckAdd.setRealName(doctorInfos.get(i).getRealName());
            doctorInfoCheckAdd.setSysUserId(doctorInfos.get(i).getSysUserId());
            doctorInfoCheckAdd.setSex(doctorInfos.get(i).getSex());

            if (CacheDataSource.getDoctorMainId().equals(doctorInfos.get(i).getSysUserId())) {
                doctorInfoCheckAdd.setCheck(true);
            } else {
                doctorInfoCheckAdd.setCheck(false);
            }
            doctorLists.add(doctorInfoCheckAdd);
        }
        return doctorLists;
    }
    /**
     * Copies realName, sysUserId and sex and leaves every flag false, without reading
     * CacheDataSource.
     */
    public static ArrayList<DoctorInfoCheck> transformationNoCheck(ArrayList<DoctorInfo> doctorInfos) {

        ArrayList<DoctorInfoCheck> doctorLists = new ArrayList<>();
        if (doctorInfos == null) {
            return doctorLists;
        }
        for (int i = 0; i < doctorInfos.size(); i++) {
            DoctorInfoCheck doctorInfoCheckAdd = new DoctorInfoCheck();
            doctorInfoCheckAdd.setRealName(doctorInfos.get(i).getRealName());
            doctorInfoCheckAdd.setSysUserId(doctorInfos.get(i).getSysUserId());
            doctorInfoCheckAdd.setSex(doctorInfos.get(i).getSex());

            doctorInfoCheckAdd.setCheck(false);
            doctorLists.add(doctorInfoCheckAdd);
        }
        return doctorLists;
    }
}
