/*
 * Keeps one ObjectBox BoxStore in a static field; init builds it and getBoxStore returns it, null
 * until init has run.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.content.Context;

import com.ralvalor.mediaconvergence.bean.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's ObjectBox store, kept in the app's files dir. The application class builds it.
 */
public final class ObjectBoxManager {

    private static BoxStore boxStore;

    public static void init(Context context) {
        // Closes any earlier store so that a repeated init never has two stores open on the same
        // directory.
        if (boxStore != null) {
            boxStore.close();
        }
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
