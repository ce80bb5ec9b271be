/*
 * Holds process-wide settings: the environment in envMode supplies the API host, the H5 host and
 * customId, while the version name and the device id are looked up once and then cached in static
 * fields. The debug flag and the device id are also kept in the "Setting" preferences from
 * PrefsProvider, so they outlast a restart. Call init before anything reads customId, because
 * customId stays empty until init copies it from envMode; init also installs a global RxJava error
 * handler.
 */
package com.ralvalor.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 全局配置参数
 */
@SuppressWarnings("unused")
public final class GlobalConfig {

    public static int logLevel;
    public static String userActivityTag = "UserAct";
    public static String customId = "";

    private static String imei = "";
    private static String versionName = "";
    private static String androidId = "";

    public static int sessionCounter = 1;

    /**
     * The environment chosen here decides which hosts every request uses; ApiClient reads the API
     * host only once, when that class loads, so set this before then.
     */
    public static EnviMode envMode = EnviMode.ONLINE;

    public static void init() {
        // With this handler in place, RxJava errors it cannot deliver, such as those raised after
        // a stream is disposed, are only printed and no longer reach the thread's
        // uncaught-exception handler, which would crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        customId = envMode.customId;
    }

    /**
     * The flag is written with apply and read back from preferences on every isDebug call,
     * including each HTTP log entry, so it takes effect at once and persists.
     */
    public static void enableDebug() {
        PrefsProvider.getPrefs(AppContext.getContext(), "Setting").putBoolean("isDebug", true);
    }

    public static String getVersionName() {
        // The empty check caches the first result; if the lookup fails, "0" is stored and later
        // calls return "0" without retrying.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                versionName = "0";
            }
        }
        return versionName;
    }

    /**
     * 获得设备标识: 先读缓存, 再取IMEI, IMEI为空时取ANDROID_ID, 并保存到Setting
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // A value saved on an earlier run is reused here; the lookup returns null when nothing was
        // ever saved.
        imei = PrefsProvider.getPrefs(AppContext.getContext(), "Setting").getString("imei", null);
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager tm = ((TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE));
            // ANDROID_ID is tried only when a TelephonyManager exists and its device id is empty or
            // refused: Android 10 and later throw a SecurityException to an ordinary app.
            try {
                imei = tm != null ? tm.getDeviceId() : imei;
            } catch (SecurityException e) {
                // imei stays empty, as read from the prefs.
            }
            if (tm != null && TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(AppContext.getContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // The result is saved even when nothing was found, because the static field then stays
            // empty or null and the next call repeats the whole lookup.
            PrefsProvider.getPrefs(AppContext.getContext(), "Setting").putString("imei", imei);
        }
        return imei;
    }

    /**
     * The setting is read again on every call, and the field only keeps a copy of the latest
     * result.
     */
    public static String getAndroidId() {
        androidId = Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getH5Host() {
        return envMode.h5Host;
    }

    public static String getApiHost() {
        return envMode.apiHost;
    }


    public static boolean isDebug() {
        return PrefsProvider.getPrefs(AppContext.getContext(), "Setting").getBoolean("isDebug", false);
    }

    /**
     * Each constant bundles the hosts and custom id of one deployment, and getH5Host, getApiHost
     * and init read them from whichever constant envMode holds.
     */
    enum EnviMode {
        //开发机
        DEV("http://dev.h5.service.example", "http://dev.app.service.example/api/", "119"),
        //测试机
        BETA("http://beta.h5.service.example", "http://beta.app.service.example/api/", "119"),
        //线上环境
        ONLINE("https://h5.service.example", "https://app.service.example/api/", "119");
        String h5Host;
        String apiHost;
        String customId;

        EnviMode(String h5Host, String apiHost, String customId) {
            this.h5Host = h5Host;
            this.apiHost = apiHost;
            this.customId = customId;
        }
    }
}
