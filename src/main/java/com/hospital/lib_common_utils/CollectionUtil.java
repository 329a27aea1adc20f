/*
 * Null-tolerant collection checks: a null collection counts as empty and has size 0, so callers
 * need no separate null test.
 */
package com.hospital.lib_common_utils;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * null集合的大小为0
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
