/*
 * Carries a numeric bind status and a list of binding entries. Each entry holds settings such as
 * notice display, voice, advertisement interval and timed screen opening and closing. Unlike the
 * call-number entity, both levels define value-based equals and hashCode, so two instances are
 * equal when every field matches and the lists hold equal entries in the same order. The helpers
 * isBind, isShowNotice and isOpenVoice each test one int against the value 1.
 */
package com.elteza.lib_screen_cloud_mgr.bind.entity;

import java.io.Serializable;
import java.util.List;

public
class ScreenBindStatusEntity implements Serializable {

    private static final
    long                         serialVersionUID = 8995390660149605297L;
    /**
     * The values 1 and 2 each stand for two meanings here, bound or open and unbound or closed.
     * Which one applies depends only on the field being compared.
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
    List<AppBindingInfoVOSBean>  appBindingInfoVOS;

    public
    int getBindStatus() {
        return bindStatus;
    }

    public
    void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public
    List<AppBindingInfoVOSBean> getAppBindingInfoVOS() {
        return appBindingInfoVOS;
    }

    public
    void setAppBindingInfoVOS(List<AppBindingInfoVOSBean> appBindingInfoVOS) {
        this.appBindingInfoVOS = appBindingInfoVOS;
    }

    /**
     * An unset bindStatus reads 0, and so does any status other than 1; both make this return
     * false.
     */
    public
    boolean isBind() {
        return bindStatus == STATUS_BINDED;
    }

    @Override
    public
    boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScreenBindStatusEntity that = (ScreenBindStatusEntity) o;

        if (bindStatus != that.bindStatus) {
            return false;
        }
        // List.equals compares size and then elements pairwise in order, so the same entries in a
        // different order are unequal. A null list equals only another null list, and an empty
        // list is not equal to null.
        return appBindingInfoVOS != null ? appBindingInfoVOS.equals(that.appBindingInfoVOS) :
               that.appBindingInfoVOS == null;
    }

    @Override
    public
    int hashCode() {
        // Uses the same two fields as equals, so equal objects hash equally. For example,
        // bindStatus 1 with a null list gives 31 * 1 + 0 = 31.
        int result = bindStatus;
        result = 31 * result + (appBindingInfoVOS != null ? appBindingInfoVOS.hashCode() : 0);
        return result;
    }

    @Override
    public
    String toString() {
        return "ScreenBindStatusEntity{" +
               "bindStatus=" +
               bindStatus +
               ", appBindingInfoVOS=" +
               appBindingInfoVOS +
               '}';
    }

    public static
    class AppBindingInfoVOSBean implements Serializable {
        private static final
        long    serialVersionUID = -1397793137690955691L;
        private
        String  id;
        private
        long    createTime;
        private
        long    updateTime;
        private
        String  sn;
        private
        String  orgId;
        /**
         * isShowNotice is true only for exactly 1. Both 0 and any other value count as not shown.
         */
        private
        int     onNotice; // 0- 不显示
        private
        int     advertiseInterval; // 单位为秒  0-----不切换
        private
        int     onVoice;// 0 -----不打开;  1-------打开
        private
        String  name;//地点名
        /**
         * timedOpen and timedOff are int switches tested against 1 elsewhere. The timedOpenTime
         * and timedOffTime strings are stored as given and never parsed or checked in this class.
         */
        private
        int     timedOpen; // 1:开启定时开关屏幕
        private
        int     timedOff;    // 1:开启定时关闭屏幕
        private
        String  timedOpenTime;
        private
        String  timedOffTime;

        public
        boolean isShowNotice() {
            return onNotice == 1;
        }

        /**
         * Per the onVoice comment only 0 and 1 are expected, but any value other than 1 returns
         * false here.
         */
        public
        boolean isOpenVoice() {
            return onVoice == 1;
        }

        public
        String getId() {
            return id;
        }

        public
        void setId(String id) {
            this.id = id;
        }

        public
        long getCreateTime() {
            return createTime;
        }

        public
        void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public
        long getUpdateTime() {
            return updateTime;
        }

        public
        void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public
        String getSn() {
            return sn;
        }

        public
        void setSn(String sn) {
            this.sn = sn;
        }

        public
        String getOrgId() {
            return orgId;
        }

        public
        void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public
        int getOnNotice() {
            return onNotice;
        }

        public
        void setOnNotice(int onNotice) {
            this.onNotice = onNotice;
        }

        public
        int getAdvertiseInterval() {
            return advertiseInterval;
        }

        public
        void setAdvertiseInterval(int advertiseInterval) {
            this.advertiseInterval = advertiseInterval;
        }

        public
        int getOnVoice() {
            return onVoice;
        }

        public
        void setOnVoice(int onVoice) {
            this.onVoice = onVoice;
        }

        public
        String getName() {
            return name;
        }

        public
        void setName(String name) {
            this.name = name;
        }

        public
        int getTimedOpen() {
            return timedOpen;
        }

        public
        void setTimedOpen(int timedOpen) {
            this.timedOpen = timedOpen;
        }

        public
        int getTimedOff() {
            return timedOff;
        }

        public
        void setTimedOff(int timedOff) {
            this.timedOff = timedOff;
        }

        public
        String getTimedOpenTime() {
            return timedOpenTime;
        }

        public
        void setTimedOpenTime(String timedOpenTime) {
            this.timedOpenTime = timedOpenTime;
        }

        public
        String getTimedOffTime() {
            return timedOffTime;
        }

        public
        void setTimedOffTime(String timedOffTime) {
            this.timedOffTime = timedOffTime;
        }

        @Override
        public
        boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AppBindingInfoVOSBean that = (AppBindingInfoVOSBean) o;

            // Primitive fields are checked first with !=, then the six string fields with
            // null-safe equals. The order only decides how soon a mismatch returns, not the
            // result, and all thirteen fields take part.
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
            if (timedOpenTime != null ? !timedOpenTime.equals(that.timedOpenTime) :
                that.timedOpenTime != null) {
                return false;
            }
            return timedOffTime != null ? timedOffTime.equals(that.timedOffTime) :
                   that.timedOffTime == null;
        }

        @Override
        public
        int hashCode() {
            // Feeds the same thirteen fields as equals, so equal beans always hash equally.
            // Changing any field after a bean is put in a hash-based collection changes its hash,
            // and the collection will no longer find it.
            int result = id != null ? id.hashCode() : 0;
            // Folds the 64-bit long into 32 bits by XORing its high and low halves, which is what
            // Long.hashCode gives. For example, createTime 1 gives 1, and 4294967296 gives
            // 4294967297 before the int cast keeps the low 32 bits, also 1.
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

        @Override
        public
        String toString() {
            return "AppBindingInfoVOSBean{" +
                   "id='" +
                   id +
                   '\'' +
                   ", createTime=" +
                   createTime +
                   ", updateTime=" +
                   updateTime +
                   ", sn='" +
                   sn +
                   '\'' +
                   ", orgId='" +
                   orgId +
                   '\'' +
                   ", onNotice=" +
                   onNotice +
                   ", advertiseInterval=" +
                   advertiseInterval +
                   ", onVoice=" +
                   onVoice +
                   ", name='" +
                   name +
                   '\'' +
                   ", timedOpen=" +
                   timedOpen +
                   ", timedOff=" +
                   timedOff +
                   ", timedOpenTime=" +
                   timedOpenTime +
                   ", timedOffTime=" +
                   timedOffTime +
                   '}';
        }
    }
}
