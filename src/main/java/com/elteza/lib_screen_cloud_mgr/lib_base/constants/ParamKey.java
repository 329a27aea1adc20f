/*
 * Shared string keys for parameters; as inlined compile-time constants, a changed value needs
 * every caller rebuilt.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.constants;

/**
 * 公共参数的KEY值
 */

public interface ParamKey {

    String HASH = "hash";//请求的hash

    /**
     * 预约传进咨讯的ID
     */
    String appointment = "com.hospital.s1m.appointment";

    String patient = "com.hospital.s1m.patient";

    String DATA = "data";

    String FILE = "file";
}
