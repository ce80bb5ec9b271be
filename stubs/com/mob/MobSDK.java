/*
 * Stand-in for the MobSDK entry point of ShareSDK (com.mob), which no package registry serves: a
 * plain stand-in that only keeps the context it is given, so the code that initialises and reads it
 * can run. No platform keys, no network.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
