/*
 * Pairs a registrationId with a targetStatus, both Strings that stay null until set. The accessors
 * store and return them without checks.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

public class CallParmar {

    private String registrationId;
    private String targetStatus;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }
}
