/*
 * Holds a clinic setting parsed by Gson from the response: isEnd sets the switch and openDays the
 * day counter.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize;

public class SettingCto {

    private int isEnd;
    private int openDays;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getOpenDays() {
        return openDays;
    }

    public void setOpenDays(int openDays) {
        this.openDays = openDays;
    }
}
