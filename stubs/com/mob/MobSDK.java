/*
 * Stand-in for MobSDK (com.mob, the base of ShareSDK), which no registry serves: keeps the
 * application context it is initialised with.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static volatile Context context;

    private MobSDK() {
    }

    /**
     * Only the context is kept here; MobSDK's init also sets the SDK up with the app key
     * configured for the app.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
