/*
 * Returns a random UUID with its four hyphens removed, leaving 32 hex characters.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

/**
 * 生成不带"-"的32位随机UUID，用作新记录的id
 */
public final class UUID {

    private UUID() {
    }

    public static String getUUID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
