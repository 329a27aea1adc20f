/*
 * Serializable holder that pairs a BloodDTO with a title string, with plain getters and setters
 * that accept any value, null included.
 */
package com.hospital.cloudbutler.push.bean;

import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 2696878582741741138L;
    private BloodDTO bloodDTO;
    private String pushTitle;

    public BloodDTO getBloodDTO() {
        return bloodDTO;
    }

    public void setBloodDTO(BloodDTO bloodDTO) {
        this.bloodDTO = bloodDTO;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }
}
