/*
 * Serializable holder for the current version number carried inside an update-check response.
 */
package com.hospital.cloudbutler.lib_update.newframe.update.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable{

    private static final long serialVersionUID = -5392994583182441762L;
    public int currentVersion;//当前版本号




}
