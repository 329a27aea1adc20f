/*
 * Wraps a single request parameter in its own new envelope when constructed.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

/**
 * 请求报文：把调用方的参数放进 HispitalProtocol 信封的 body.param，
 * header 保持为空表，body 的其余字段用 HispitalProtocol.Body 的默认值。
 */
public class BaseProtocol {

    private HispitalProtocol hispitalProtocol = new HispitalProtocol();

    public BaseProtocol(Object param) {
        // Each instance owns a separate envelope, so parameters from different requests never
        // share one.
        hispitalProtocol.getBody().setParam(param);
    }

    public HispitalProtocol getHispitalProtocol() {
        return hispitalProtocol;
    }
}
