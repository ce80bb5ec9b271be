/*
 * A static holder: init keeps the application context taken from whatever context it is given, so
 * no activity is retained. Both getters return null before init.
 */
package com.ralvalor.framework.util;

import android.content.Context;

/**
 * The application context for code that has none at hand. The application class sets it first.
 */
public final class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}
