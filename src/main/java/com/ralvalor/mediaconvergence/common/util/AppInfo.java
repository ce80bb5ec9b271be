/*
 * Reads the app's own versionCode from the PackageManager, widening the deprecated int field to
 * long; a return of 0 means the lookup failed.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as sent to the server's version check.
 */
public final class AppInfo {

    public static long versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
