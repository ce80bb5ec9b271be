/*
 * Gives static access to the application context by delegating to the framework's AppContext;
 * nothing is stored here.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.content.Context;

import com.ralvalor.framework.util.AppContext;

/**
 * The application context, as set on AppContext by the application class.
 */
public final class ContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
