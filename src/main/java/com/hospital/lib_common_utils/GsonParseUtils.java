/*
 * Wraps one shared Gson instance for converting objects to and from JSON; GsonUtils reads the same
 * public field, so replacing it changes both classes.
 */
package com.hospital.lib_common_utils;

import com.google.gson.Gson;

public final class GsonParseUtils {

    public static Gson gson = new Gson();

    private GsonParseUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json可以是JSON字符串，也可以是已解析的对象（如ResponseBean.getContent()），后者先转回JSON
     */
    public static <T> T gsonToBean(Object json, Class<T> cls) {
        return gson.fromJson(json instanceof String ? (String) json : gson.toJson(json), cls);
    }
}
