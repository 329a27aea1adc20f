/*
 * Looks up the toast text for a server return code in a per-subclass table that is filled once
 * when the object is constructed.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import android.text.TextUtils;

import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.HashMap;

/**
 * 服务器返回码与提示语的对照表；子类在 init() 里用 addCode 登记，同一返回码后登记的提示语生效。
 */
public abstract class CodeCriterion {

    private HashMap<String, String> codeMap = new HashMap<>();

    public CodeCriterion() {
        // codeMap is already set because base field initialisers run before this body. Subclass
        // fields, however, are not yet initialised while init runs.
        init();
    }

    /**
     * 登记返回码
     */
    protected abstract void init();

    protected void addCode(String code, String message) {
        codeMap.put(code, message);
    }

    /**
     * 提示返回码对应的信息；没有登记的返回码提示系统异常并带上返回码
     */
    public void showCodeMessage(String code) {
        String message = codeMap.get(code);
        // An unregistered code and a code registered with null or empty text both fall back. For
        // example, an unknown code 500 shows the system-error text with (500) appended, and a null
        // code shows (null).
        if (TextUtils.isEmpty(message)) {
            message = "系统异常(" + code + ")";
        }
        ZYToastUtils.showShortToast(message);
    }
}
