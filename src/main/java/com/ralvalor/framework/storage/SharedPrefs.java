/*
 * Wraps a SharedPreferences instance with readers and writers for single values. Each put opens
 * its own editor and commits it with apply, so the change is visible to reads in this process at
 * once and reaches disk later without blocking. Only code in this package can construct it.
 */
package com.ralvalor.framework.storage;

import android.content.SharedPreferences;

public final class SharedPrefs {

    protected SharedPreferences preferences;

    SharedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean contains(String propertyKey) {
        return preferences.contains(propertyKey);
    }

    public void putBoolean(String propertyKey, boolean propValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(propertyKey, propValue);
        editor.apply();
    }

    /**
     * This stores 0 instead of removing the key, so contains still returns true afterwards.
     */
    public void resetInt(String propertyKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(propertyKey, 0);
        editor.apply();
    }

    public void putLong(String propertyKey, long propValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(propertyKey, propValue);
        editor.apply();
    }

    public void putString(String propertyKey, String propValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(propertyKey, propValue);
        editor.apply();
    }

    public boolean getBoolean(String propertyKey, boolean defaultValue) {
        return preferences.getBoolean(propertyKey, defaultValue);
    }

    /**
     * A missing key reads as 0, which looks the same as a stored 0; use contains to tell the two
     * apart.
     */
    public long getLong(String propertyKey) {
        return preferences.getLong(propertyKey, 0);
    }

    public long getLongAlias(String propertyKey) {
        return getLong(propertyKey);
    }

    public String getString(String propertyKey, String defaultValue) {
        return preferences.getString(propertyKey, defaultValue);
    }
}
