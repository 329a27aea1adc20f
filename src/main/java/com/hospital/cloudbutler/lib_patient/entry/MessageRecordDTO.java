/*
 * One sent notice. Only content can be replaced after creation, and the send time stays a plain
 * string that is not parsed or checked here.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 已发送的通知记录；date_created 与服务端字段同名
 */
public class MessageRecordDTO {

    /**
     * 通知内容
     */
    private String content;
    /**
     * 发送时间 yyyy-MM-dd HH:mm:ss
     */
    private String date_created;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_created() {
        return date_created;
    }
}
