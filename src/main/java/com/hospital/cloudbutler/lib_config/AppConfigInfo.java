/*
 * Holds app-wide settings in one eagerly created instance reached through getInstance: a debug
 * flag, a published flag and a ServiceInfoDTO. The fields start as false and null and change only
 * through the setters, which are not synchronized.
 */
package com.hospital.cloudbutler.lib_config;

public class AppConfigInfo {
    private   boolean isDebug;

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    private boolean isPublished;



    private static AppConfigInfo instance = new AppConfigInfo();

    private AppConfigInfo() {
    }
    public static AppConfigInfo getInstance() {
        return instance;
    }

    private ServiceInfoDTO serviceInfo;

    public ServiceInfoDTO getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoDTO serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
