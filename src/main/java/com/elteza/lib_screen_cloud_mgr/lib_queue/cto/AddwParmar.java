/*
 * Carries a single precontractId string, null until set, through a plain getter and setter.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

public class AddwParmar {
    String precontractId;

    public String getPrecontractId() {
        return precontractId;
    }

    public void setPrecontractId(String precontractId) {
        this.precontractId = precontractId;
    }
}
