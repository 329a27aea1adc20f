/*
 * Holds the number returned for a new registration; it is read-only and reads 0 if absent.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

/**
 * 新增挂号的结果：挂到的号码。
 */
public class PatientNumber {

    private int registrationNo;

    public int getRegistrationNo() {
        return registrationNo;
    }
}
