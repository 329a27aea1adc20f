/*
 * Receives the parsed ResponseBean on success, or a failure message.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;

public interface HttpRequestListener {
    void onSuccess(ResponseBean response);
    void onFailure(String msg);
}
