/*
 * Receives a parsed ResponseForYZSJWXBean on success, or an error message on failure.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;

public interface HttpRequestForYZSJWXListener {
    void onSuccess(ResponseForYZSJWXBean response);
    void onFailure(String msg);
}
