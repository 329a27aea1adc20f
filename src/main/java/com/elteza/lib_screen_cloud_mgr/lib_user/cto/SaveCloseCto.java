/*
 * Single count read from the save response; it stays 0 when the response does not set it.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

/**
 * 新增停诊的结果：该时段内已预约挂号的患者数。
 */
public class SaveCloseCto {

    private int patientCount;

    public int getPatientCount() {
        return patientCount;
    }
}
