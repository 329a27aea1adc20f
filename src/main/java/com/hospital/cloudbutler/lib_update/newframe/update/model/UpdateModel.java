/*
 * Serializable response envelope for an update check, pairing the UpdateInfo payload with a status
 * code and a status message.
 */
package com.hospital.cloudbutler.lib_update.newframe.update.model;

import java.io.Serializable;

public class UpdateModel implements Serializable {


    /**
     * 数据
     */
    public UpdateInfo data;
    private static final long serialVersionUID = -5161684897150460361L;
    /**
     * 状态码
     */
    public int ecode;
    /**
     * 状态详情
     */
    public String emsg;
}
