/*
 * Creates fixed-size thread pools.
 */
package com.hospital.lib_common_utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtils {

    private ThreadPoolUtils() {
    }

    /**
     * 固定线程数的线程池
     */
    public static ExecutorService getFixedPool(int nThreads) {
        // Every call makes a new pool that the caller owns and must shut down; nThreads below 1
        // throws IllegalArgumentException.
        return Executors.newFixedThreadPool(nThreads);
    }
}
