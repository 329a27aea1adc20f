/*
 * One entry of the notice list response; both fields have only getters and are kept as strings,
 * with the date unparsed.
 */
package com.elteza.lib_screen_cloud_mgr.notice.cto;

/**
 * 通知公告列表的一条：发布时间与公告内容
 */
public class NoticeMessage {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String dateCreated;
    private String announcement;

    public String getDateCreated() {
        return dateCreated;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
