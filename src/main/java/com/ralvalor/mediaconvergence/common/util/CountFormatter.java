/*
 * Formats a count for display with a single threshold test and a fixed one-decimal format.
 */
package com.ralvalor.mediaconvergence.common.util;

import java.util.Locale;

/**
 * Counts of 10,000 or more are shown in units of 10,000 with one decimal and the unit's suffix:
 * 12345 with "w" gives "1.2w"; smaller counts as they are.
 */
public final class CountFormatter {

    public static String formatCount(int count, String unitSuffix) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounds to one decimal, so 99999 gives "10.0" plus the suffix. Locale.US keeps a dot as
        // the decimal mark.
        return String.format(Locale.US, "%.1f", count / 10000f) + unitSuffix;
    }
}
