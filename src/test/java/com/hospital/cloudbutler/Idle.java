/*
 * Polls a condition while advancing Robolectric's main-looper clock 100 ms at a time, and fails
 * the test after 20 seconds of real time.
 */
package com.hospital.cloudbutler;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lets time pass on the main looper (100 ms of its clock a step) until a condition holds, while requests
 * go to the stand-in backend on other threads.
 */
public final class Idle {
    private Idle() {
    }

    public static void until(String what, Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, not looper time, because the backend answers on real
        // threads.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after a step, so even one that is already true lets
            // 100 ms pass; tests use () -> true for that.
            if (condition.call()) {
                return;
            }
            // The short sleep gives network threads real time to post their results.
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }
}
