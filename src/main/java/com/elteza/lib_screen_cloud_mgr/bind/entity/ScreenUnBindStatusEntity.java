/*
 * Holds one numeric unbind result and turns it into a success flag.
 */
package com.elteza.lib_screen_cloud_mgr.bind.entity;

import java.io.Serializable;

public
class ScreenUnBindStatusEntity implements Serializable {

    private static final
    long    serialVersionUID     = 8995390660149605297L;
    public static final
    int     STATUS_UN_BIND_SUCCESS  = 1;//解绑成功
    private
    int     unBindStatus;

    public
    int getUnBindStatus() {
        return unBindStatus;
    }

    public
    void setUnBindStatus(int unBindStatus) {
        this.unBindStatus = unBindStatus;
    }

    /**
     * True only for 1. An unset field reads 0 and counts as failure, as does any other code.
     */
    public
    boolean isUnbindSuccess() {

        return unBindStatus == STATUS_UN_BIND_SUCCESS;
    }

    @Override
    public
    String toString() {
        return "ScreenUnBindStatusEntity{" +
               "unBindStatus=" +
               unBindStatus +
               '}';
    }
}
