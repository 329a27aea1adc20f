/*
 * Holds one version answer from the update check as plain strings read through getters, serialised
 * whole when put into an Intent.
 */
package com.hospital.cloudbutler.lib_update.zhiyiframe.bean;

import java.io.Serializable;

/**
 * 新版本信息；通过Intent的"updateDTO"传递，故实现Serializable
 */
public class AppUpdateDTO implements Serializable {
    /**
     * A fixed serialVersionUID lets one build read an object serialised by another, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 安装包下载地址，"latest"表示已是最新版本
     */
    private String address;
    /**
     * "Y"：需要升级
     */
    private String isUpdateVersion;
    /**
     * "Y"：强制升级
     */
    private String update;
    /**
     * 更新内容（HTML）
     */
    private String describe;
    private String fileSize;

    public String getAddress() {
        return address;
    }

    public String getIsUpdateVersion() {
        return isUpdateVersion;
    }

    public String getUpdate() {
        return update;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFileSize() {
        return fileSize;
    }
}
