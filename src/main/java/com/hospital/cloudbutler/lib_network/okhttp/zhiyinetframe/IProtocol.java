/*
 * Converts parameter objects into T and request body strings into P.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

public interface IProtocol<T, P> {

    public T serializeParam(Object paramObj);

    public P deserializeRequestBody(String data);
}
