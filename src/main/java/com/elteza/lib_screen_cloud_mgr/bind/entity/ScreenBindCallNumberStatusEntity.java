/*
 * Carries a bind status together with an organisation name, four integer settings and a list of
 * doctor entries; isBind turns the numeric status into a yes or no answer. The outer class and its
 * nested doctor bean are both Serializable with fixed serialVersionUID values. The whole object,
 * its list and each doctor entry can therefore be written out together, provided the list instance
 * itself is serializable. toString embeds the list's own string, which uses each bean's toString.
 */
package com.elteza.lib_screen_cloud_mgr.bind.entity;

import java.io.Serializable;
import java.util.List;

public
class ScreenBindCallNumberStatusEntity implements Serializable {
    private static final
    long                         serialVersionUID = 8995390660149605297L;
    /**
     * STATUS_BINDED and STATUS_OPENED share the value 1, and STATUS_UNBIND and STATUS_CLOSED share
     * 2. A stored number alone does not say which pair it belongs to; only the field it is
     * compared with does.
     */
    public static final
    int                          STATUS_BINDED    = 1;//已被绑定
    public static final
    int                          STATUS_OPENED    = 1;//开关处于打开状态
    public static final
    int                          STATUS_UNBIND    = 2;//未被绑定
    public static final
    int                          STATUS_CLOSED    = 2;//开关处于关闭状态
    private
    int                          bindStatus;
    private
    String                       orgName;
    /**
     * The four ints are declared together, and each defaults to 0 when its setter is never called.
     */
    private
    int                          hasDoctorNum, yellInterval, waitTime, dialect;
    private
    List<ScreenDoctorVOSBean>    screenDoctorInfoVOS;

    public
    String getOrgName() {
        return orgName;
    }

    public
    void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public
    int getHasDoctorNum() {
        return hasDoctorNum;
    }

    public
    void setHasDoctorNum(int hasDoctorNum) {
        this.hasDoctorNum = hasDoctorNum;
    }

    public
    int getYellInterval() {
        return yellInterval;
    }

    public
    void setYellInterval(int yellInterval) {
        this.yellInterval = yellInterval;
    }

    public
    int getWaitTime() {
        return waitTime;
    }

    public
    void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public
    int getDialect() {
        return dialect;
    }

    public
    void setDialect(int dialect) {
        this.dialect = dialect;
    }

    /**
     * Compares against 1 only. A bindStatus of 2 and an unset bindStatus of 0 both give false, so
     * false does not by itself mean the status was STATUS_UNBIND.
     */
    public
    boolean isBind() {
        return bindStatus == STATUS_BINDED;
    }

    public
    int getBindStatus() {
        return bindStatus;
    }

    public
    void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public
    List<ScreenDoctorVOSBean> getScreenDoctorInfoVOS() {
        return screenDoctorInfoVOS;
    }

    public
    void setScreenDoctorInfoVOS(
            List<ScreenDoctorVOSBean> screenDoctorInfoVOS) {
        this.screenDoctorInfoVOS = screenDoctorInfoVOS;
    }

    @Override
    public
    String toString() {
        return "ScreenBindCallNumberStatusEntity{" +
               "bindStatus=" +
               bindStatus +
               ", orgName='" +
               orgName +
               '\'' +
               ", hasDoctorNum=" +
               hasDoctorNum +
               ", yellInterval=" +
               yellInterval +
               ", waitTime=" +
               waitTime +
               ", dialect=" +
               dialect +
               ", screenDoctorInfoVOS=" +
               screenDoctorInfoVOS +
               '}';
    }

    /**
     * Being static and nested, the bean is created without an outer instance. It defines no equals
     * or hashCode, so two beans with the same four strings are still unequal and compare by
     * identity.
     */
    public static
    class ScreenDoctorVOSBean implements Serializable {
        private static final
        long     serialVersionUID = 5401809931514777225L;
        private
        String   cloudDoctorId;
        private
        String   doctorName;
        private
        String   aliasName;
        private
        String   relationId;

        public
        String getCloudDoctorId() {
            return cloudDoctorId;
        }

        public
        void setCloudDoctorId(String cloudDoctorId) {
            this.cloudDoctorId = cloudDoctorId;
        }

        public
        String getDoctorName() {
            return doctorName;
        }

        public
        void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public
        String getRelationId() {
            return relationId;
        }

        public
        void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public
        String getAliasName() {
            return aliasName;
        }

        public
        void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        @Override
        public
        String toString() {
            return "ScreenDoctorVOSBean{" +
                   "cloudDoctorId='" +
                   cloudDoctorId +
                   '\'' +
                   ", doctorName='" +
                   doctorName +
                   '\'' +
                   ", aliasName='" +
                   aliasName +
                   '\'' +
                   ", relationId='" +
                   relationId +
                   '\'' +
                   '}';
        }
    }
}
