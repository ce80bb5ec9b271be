/*
 * Every variant ends in getPrefs, which wraps a private preferences file in a fresh SharedPrefs.
 * The getInstance variant without a name uses the package name plus "_preferences", the file
 * PreferenceManager's defaults also use.
 */
package com.ralvalor.framework.storage;

import android.content.Context;

/**
 * Hands out SharedPrefs over a preferences file. The calls differ only in name; getInstance(Context)
 * uses the app's default file.
 */
public final class PrefsProvider {

    public static SharedPrefs getPrefs(Context context, String name) {
        // Android caches SharedPreferences per name, so wrappers over the same name share data.
        return new SharedPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static SharedPrefs getInstance(Context context) {
        return getPrefs(context, context.getPackageName() + "_preferences");
    }

    public static SharedPrefs getInstance(Context context, String name) {
        return getPrefs(context, name);
    }

    public static SharedPrefs get(Context context, String name) {
        return getPrefs(context, name);
    }

    public static SharedPrefs of(Context context, String name) {
        return getPrefs(context, name);
    }
}
