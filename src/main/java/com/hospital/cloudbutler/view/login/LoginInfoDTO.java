/*
 * Holds the login name, password and device details for a login request. The two string getters
 * return "" in place of null, while getDevice can return null.
 */
package com.hospital.cloudbutler.view.login;

public class LoginInfoDTO {

    private String loginName;
    private String password;
    private DeviceInfoDTO device;

    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public DeviceInfoDTO getDevice() {
        return device;
    }

    public void setDevice(DeviceInfoDTO device) {
        this.device = device;
    }
}
