/*
 * Carries the server's settings status code and reduces it to a yes/no through isSettingsSucceed;
 * Serializable with a fixed serialVersionUID.
 */
package com.elteza.lib_screen_cloud_mgr.bind.entity;

import java.io.Serializable;

/**
 * Outcome of a screen settings request (name, switches, intervals, timer, dialect, doctor alias).
 */
public
class ScreenSettingStatusEntity implements Serializable {

    private static final
    long    serialVersionUID         = 8995390660149605297L;
    /**
     * Only 1 means success; any other value, including 0 from a missing field, makes
     * isSettingsSucceed return false.
     */
    public static final
    int     STATUS_SETTINGS_SUCCESS  = 1;//设置成功
    /**
     * No setter; it holds 0 unless set when the object is deserialized.
     */
    private
    int     settingsStatus;

    public
    boolean isSettingsSucceed() {
        return settingsStatus == STATUS_SETTINGS_SUCCESS;
    }
}
