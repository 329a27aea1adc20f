/*
 * Receives a parsed ResponseForWXBean on success, or an error message on failure.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;

public interface HttpRequestForWXListener {
    void onSuccess(ResponseForWXBean response);
    void onFailure(String msg);
}
