/*
 * Parses a JSON string into the given class through the shared Gson instance held by
 * GsonParseUtils.
 */
package com.hospital.lib_common_utils;

public final class GsonUtils {

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GsonParseUtils.gson.fromJson(json, cls);
    }
}
