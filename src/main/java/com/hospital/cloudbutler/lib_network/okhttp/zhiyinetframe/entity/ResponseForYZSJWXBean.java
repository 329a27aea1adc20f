/*
 * Holds one parsed response that has code, msg and data fields. getCode turns a missing code into
 * an empty string, and the text is read through getMsg, which the clinic info page shows in its
 * error toasts.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity;

/**
 * @ Description：云诊室家/微站服务的返回值 {"code":..., "msg":..., "data":...}
 */

public class ResponseForYZSJWXBean {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
        return "ResponseForYZSJWXBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
