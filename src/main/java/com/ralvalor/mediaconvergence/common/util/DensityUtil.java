/*
 * Reads the display metrics from the application context on every call, so the values follow the
 * current configuration.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.util.DisplayMetrics;

/**
 * Sizes from the app context's display metrics.
 */
public final class DensityUtil {

    private static DisplayMetrics metrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5 + 0.5, which is 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
