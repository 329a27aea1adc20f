/*
 * Holds one parsed response that has code, message and data fields. getCode turns a missing code
 * into an empty string, so DataUtils.checkData and other callers never get null from it.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity;

/**
 * @ Description：云屏/微信服务的返回值 {"code":..., "message":..., "data":...}
 */

public class ResponseForWXBean {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the raw field, so a missing code shows as null here even though getCode returns
        // an empty string.
        return "ResponseForWXBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
