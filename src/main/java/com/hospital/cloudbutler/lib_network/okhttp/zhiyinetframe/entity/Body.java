/*
 * Generic message envelope holding a code, a sync code, a typed content payload and an untyped
 * param, plus two inner holders for login credentials and device details. Param and Device are
 * non-static inner classes, so each instance needs an enclosing Body and is created as body.new
 * Param(). Their getters turn null fields into empty strings, while Body's own getters return
 * fields as stored, null included.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity;

public class Body<T> implements Cloneable {

    private String code;

    private T content;

    /**
     * Declared as Object, so any value, a Param instance or anything else, can be stored here.
     */
    private Object param;

    private String synCode;

    public String getSynCode() {
        return synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Shallow copy: the new Body gets the same content and param references, so a change made
     * inside either object through one Body is visible through the other. It builds a raw Body
     * without calling super.clone(), so the type argument is lost and callers must cast what
     * getContent() returns.
     */
    @Override
    public Body clone() {
        Body mBody = new Body();
        mBody.synCode = this.synCode;
        mBody.code = this.code;
        mBody.content = this.content;
        mBody.param = this.param;
        return mBody;
    }

    /**
     * Getters return an empty string rather than null, so a Param with nothing set yields "" for
     * both loginName and password.
     */
    public class Param {
        private String password;
        private String loginName;
        private Device device;

        public String getPassword() {
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getLoginName() {
            return loginName == null ? "" : loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public Device getDevice() {
            return device;
        }

        public void setDevice(Device device) {
            this.device = device;
        }
    }

    /**
     * Every String getter maps null to "", so callers can concatenate or compare fields without
     * null checks, while the fields themselves stay null until set.
     */
    public class Device {
        private String clientMac;
        private String deviceNo;
        private String branch;
        private String brand;
        private String deviceName;
        private String ratio;
        private String deviceType;
        private String sysVersion;

        public String getDeviceType() {
            return deviceType == null ? "" : deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSysVersion() {
            return sysVersion == null ? "" : sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getClientMac() {
            return clientMac == null ? "" : clientMac;
        }

        public void setClientMac(String clientMac) {
            this.clientMac = clientMac;
        }

        public String getDeviceNo() {
            return deviceNo == null ? "" : deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getBranch() {
            return branch == null ? "" : branch;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public String getBrand() {
            return brand == null ? "" : brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getDeviceName() {
            return deviceName == null ? "" : deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRatio() {
            return ratio == null ? "" : ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
