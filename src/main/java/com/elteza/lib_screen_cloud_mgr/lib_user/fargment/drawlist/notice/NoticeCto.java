/*
 * One-field response holder with only a getter, so the text is set from outside during
 * deserialisation.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice;

/**
 * 诊所公告（显示在诊所屏幕上的公告文字）
 */
public class NoticeCto {

    private String notice;

    public String getNotice() {
        return notice;
    }
}
