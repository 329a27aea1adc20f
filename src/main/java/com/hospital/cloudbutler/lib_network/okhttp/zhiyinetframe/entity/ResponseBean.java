/*
 * Untyped response holder with the same four fields as Body, but with Object content. getCode and
 * getSynCode return "" instead of null, so a missing code compares unequal to any real code
 * without a null check.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity;

/**
 * @ Description：返回值
 */

public class ResponseBean {
    private String code;
    private String synCode;
    private Object content;
    private Object param;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSynCode() {
        return synCode == null ? "" : synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
