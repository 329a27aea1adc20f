/*
 * Callback contract: onParseResponse turns a raw okhttp Response into T, and onSuccess or onFailed
 * then reports the outcome with the request id.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import okhttp3.Response;

public interface IIDCallback<T> {
    T onParseResponse(Response response) throws Exception;

    void onSuccess(int id, T response);

    void onFailed(int id, String exception);

    /**
     * 是否需要在异步线程解析返回数据
     */
    boolean isAsynCallback();
}
