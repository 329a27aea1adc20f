/*
 * Serializable so it can be passed in an Intent or Bundle. It has no setters, so values come only
 * from how the object is built, and an unset size reads as 0.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;

/**
 * 台卡激活列表中的一位医生（actDoctor / unActDoctor 的元素）
 */
public class DescardActivationDTO implements Serializable {

    private static final long serialVersionUID = 3208453327512097126L;

    /**
     * 医生（员工）id，激活时作为 doctorId 上传
     */
    private String employId;
    /**
     * 医生姓名
     */
    private String name;
    /**
     * 登录账号，激活时作为 accountNumber 上传
     */
    private String loginName;
    /**
     * 已激活的台卡数量
     */
    private int size;

    public String getEmployId() {
        return employId;
    }

    public String getName() {
        return name;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getSize() {
        return size;
    }
}
