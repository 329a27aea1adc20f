/*
 * Names the wheels the popup can show; the order passed also sets the summary order.
 */
package com.elteza.lib_screen_cloud_mgr.bind.widget.wheel;

public enum ScreenCloudOptionEnum {
    AD_LOOP_INTEVAL,
    LANGUANGE_SETTINGS,
    CALL_NUMBER_LOOP_INTEVAL,
    STANDBY_TIME_LOOP_INTEVAL,
    OPEN_CLOSE_TIME
}
