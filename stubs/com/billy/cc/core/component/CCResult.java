/**
 * Stand-in for the CC component bus (com.billy.android:cc 2.1.x, not served), written from the
 * app's calls: the result of a component call, a success flag with a code, an error message
 * and named data items.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    static final int CODE_SUCCESS = 0;
    static final int CODE_ERROR_BUSINESS = 1;
    static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -3;
    static final int CODE_ERROR_EXCEPTION_RESULT = -4;
    static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    static final int CODE_ERROR_TIMEOUT = -9;
    static final int CODE_ERROR_UNSUPPORTED_ACTION_NAME = -12;

    /**
     * In this stub the code can only be tested through isSuccess, unlike the library's CCResult,
     * which also returns it from getCode.
     */
    private final int code;
    private final String errorMessage;
    private final Map<String, Object> data = new HashMap<>();

    private CCResult(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS, null);
    }

    public static CCResult success(String key, Object value) {
        return success().addData(key, value);
    }

    /**
     * A failure reported by the component itself.
     */
    public static CCResult error(String message) {
        return new CCResult(CODE_ERROR_BUSINESS, message);
    }

    public static CCResult errorUnsupportedActionName() {
        return new CCResult(CODE_ERROR_UNSUPPORTED_ACTION_NAME, "unsupported action name");
    }

    static CCResult error(int code, String message) {
        return new CCResult(code, message);
    }

    public CCResult addData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }
}
