/*
 * Stand-in for Walle (com.meituan.android.walle), which no registry serves. Walle reads the
 * install channel written into the signed package; there is no such package here, so the
 * channel is always the caller's default.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * Walle reads the channel from the installed package of this context; here the context is not
     * used.
     */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
