/*
 * Describes a bind state as an int code plus a list of AppBindingInfoVOSBean entries, each holding
 * one device's settings such as notice, voice, advertising interval and timed power on and off.
 * isBind turns the code into a boolean, and the nested bean offers isShowNotice and isOpenVoice
 * for its flag fields. Both classes are Serializable with fixed serialVersionUIDs and implement
 * equals and hashCode over every field, so instances can be compared or used as hash keys by
 * value.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;
import java.util.List;

public class DeskcardBindStatusEntity implements Serializable {

    private static final long serialVersionUID = 8995390660149605297L;
    /**
     * Codes stored in bindStatus; only STATUS_BINDED is tested, by isBind.
     */
    public static final int STATUS_BINDED = 1;//已绑定
    public static final int STATUS_UNBIND = 2;//未绑定

    /**
     * These reuse the values 1 and 2 of the bind codes, so a bare int does not show which pair it
     * belongs to; the constant it is compared against decides its meaning.
     */
    public static final int STATUS_OPENED = 1;//开启   0-未开启；1-开启
    public static final int STATUS_CLOSED= 2;//关闭

    /**
     * 绑定状态： 1 已绑定；
     * 2、未绑定
     */
    private int bindStatus;

    /**
     * May be null; equals, hashCode and toString all handle a null list.
     */
    private List<AppBindingInfoVOSBean> appBindingInfoVOS;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public List<AppBindingInfoVOSBean> getAppBindingInfoVOS() {
        return appBindingInfoVOS;
    }

    public void setAppBindingInfoVOS(List<AppBindingInfoVOSBean> appBindingInfoVOS) {
        this.appBindingInfoVOS = appBindingInfoVOS;
    }

    /**
     * True only when bindStatus is exactly 1; the default 0, STATUS_UNBIND and any other value all
     * give false.
     */
    public boolean isBind() {
        return this.bindStatus == STATUS_BINDED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeskcardBindStatusEntity that = (DeskcardBindStatusEntity) o;
        // The int is compared first, so the list is only compared when the codes match.
        if (bindStatus != that.bindStatus) {
            return false;
        }
        // Null-safe list comparison: two null lists are equal, one null and one non-null are not,
        // otherwise List.equals compares entries in order.
        return appBindingInfoVOS != null ? appBindingInfoVOS.equals(that.appBindingInfoVOS) : that.appBindingInfoVOS == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals uses, so equal entities hash alike. For bindStatus 1
        // and a null list: 31 * 1 + 0 = 31.
        int result = bindStatus;
        result = 31 * result + (appBindingInfoVOS != null ? appBindingInfoVOS.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeskcardBindStatusEntity{" +
                "bindStatus=" + bindStatus +
                ", appBindingInfoVOS=" + appBindingInfoVOS +
                '}';
    }

    /**
     * Static nested class, so it can be created and serialized without an outer
     * DeskcardBindStatusEntity instance.
     */
    public static class AppBindingInfoVOSBean implements Serializable {

        private static final long serialVersionUID = -1397793137690955691L;
        /**
         * id : de88e14563b442afb70138b95b64641d
         * createTime : 1514202773000
         * updateTime : 1514202773000
         * sn : 21
         * orgId : 11
         * onNotice : 0
         * advertiseInterval : 30
         * onVoice : 0
         * name : testdeoic
         * timedOpen : 0  是否出台定时开机
         * timedOff : 0   是否出台定时关机
         * timedOpenTime : 10:00  定时开机时间
         * timedOffTime : 18:00  定时关机时间
         */

        private String id;
        /**
         * Time values held as long; equals compares them exactly and hashCode folds each to an
         * int.
         */
        private long createTime;
        private long updateTime;
        private String sn;
        private String orgId;
        private int onNotice;
        private int advertiseInterval;
        private int onVoice;
        private String name;
        /**
         * timedOpen and timedOff are int flags, while timedOpenTime and timedOffTime stay plain
         * strings; nothing here parses the times or checks them against the flags.
         */
        private int timedOpen;
        private int timedOff;
        private String timedOpenTime;
        private String timedOffTime;

        /**
         * True only for onNotice equal to 1; 0, the default, or any other value gives false.
         */
        public boolean isShowNotice(){
            return onNotice == 1;
        }

        /**
         * Same rule as isShowNotice, applied to onVoice.
         */
        public boolean isOpenVoice(){
            return onVoice == 1;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public int getOnNotice() {
            return onNotice;
        }

        public void setOnNotice(int onNotice) {
            this.onNotice = onNotice;
        }

        public int getAdvertiseInterval() {
            return advertiseInterval;
        }

        public void setAdvertiseInterval(int advertiseInterval) {
            this.advertiseInterval = advertiseInterval;
        }

        public int getOnVoice() {
            return onVoice;
        }

        public void setOnVoice(int onVoice) {
            this.onVoice = onVoice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTimedOpen() {
            return timedOpen;
        }

        public void setTimedOpen(int timedOpen) {
            this.timedOpen = timedOpen;
        }

        public int getTimedOff() {
            return timedOff;
        }

        public void setTimedOff(int timedOff) {
            this.timedOff = timedOff;
        }

        public String getTimedOpenTime() {
            return timedOpenTime;
        }

        public void setTimedOpenTime(String timedOpenTime) {
            this.timedOpenTime = timedOpenTime;
        }

        public String getTimedOffTime() {
            return timedOffTime;
        }

        public void setTimedOffTime(String timedOffTime) {
            this.timedOffTime = timedOffTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AppBindingInfoVOSBean that = (AppBindingInfoVOSBean) o;
            // All int and long fields are compared before the String fields, which are then
            // checked one by one with the same null-safe test.
            if (createTime != that.createTime) {
                return false;
            }
            if (updateTime != that.updateTime) {
                return false;
            }
            if (onNotice != that.onNotice) {
                return false;
            }
            if (advertiseInterval != that.advertiseInterval) {
                return false;
            }
            if (onVoice != that.onVoice) {
                return false;
            }
            if (timedOpen != that.timedOpen) {
                return false;
            }
            if (timedOff != that.timedOff) {
                return false;
            }
            // A null field matches only a null field on the other side; otherwise String.equals
            // decides.
            if (id != null ? !id.equals(that.id) : that.id != null) {
                return false;
            }
            if (sn != null ? !sn.equals(that.sn) : that.sn != null) {
                return false;
            }
            if (orgId != null ? !orgId.equals(that.orgId) : that.orgId != null) {
                return false;
            }
            if (name != null ? !name.equals(that.name) : that.name != null) {
                return false;
            }
            if (timedOpenTime != null ? !timedOpenTime.equals(that.timedOpenTime) : that.timedOpenTime != null) {
                return false;
            }
            return timedOffTime != null ? timedOffTime.equals(that.timedOffTime) : that.timedOffTime == null;
        }

        @Override
        public int hashCode() {
            // Starts from id and mixes in each further field with a multiplier of 31, covering
            // exactly the fields equals compares.
            int result = id != null ? id.hashCode() : 0;
            // XORing the upper 32 bits onto the lower ones folds the long into an int, as
            // Long.hashCode does: for createTime = 1L << 32, createTime >>> 32 is 1, the XOR is
            // 4294967297, and the cast keeps the low 32 bits, giving 1.
            result = 31 * result + (int) (createTime ^ (createTime >>> 32));
            result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
            result = 31 * result + (sn != null ? sn.hashCode() : 0);
            result = 31 * result + (orgId != null ? orgId.hashCode() : 0);
            result = 31 * result + onNotice;
            result = 31 * result + advertiseInterval;
            result = 31 * result + onVoice;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + timedOpen;
            result = 31 * result + timedOff;
            result = 31 * result + (timedOpenTime != null ? timedOpenTime.hashCode() : 0);
            result = 31 * result + (timedOffTime != null ? timedOffTime.hashCode() : 0);
            return result;
        }

        /**
         * The String fields id, sn, orgId and name are shown in single quotes, timedOpenTime and
         * timedOffTime without quotes; null fields print as null.
         */
        @Override
        public String toString() {
            return "AppBindingInfoVOSBean{" +
                    "id='" + id + '\'' +
                    ", createTime=" + createTime +
                    ", updateTime=" + updateTime +
                    ", sn='" + sn + '\'' +
                    ", orgId='" + orgId + '\'' +
                    ", onNotice=" + onNotice +
                    ", advertiseInterval=" + advertiseInterval +
                    ", onVoice=" + onVoice +
                    ", name='" + name + '\'' +
                    ", timedOpen=" + timedOpen +
                    ", timedOff=" + timedOff +
                    ", timedOpenTime=" + timedOpenTime +
                    ", timedOffTime=" + timedOffTime +
                    '}';
        }
    }
}
