/*
 * Bounded polling helper for tests. until first checks the condition, then alternates a real 25 ms
 * sleep with a 25 ms looper advance, at most 400 times (400 × 25 ms = 10 s). It fails with the
 * given message if the condition never holds.
 */
package com.ralvalor.mediaconvergence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits a bounded real time (10 s) for work on the stand-in server's and the app's threads, running
 * what they post to the main looper meanwhile.
 */
public final class Await {

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
