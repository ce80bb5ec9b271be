package com.ralvalor.mediaconvergence;

/**
 * The application under Robolectric (robolectric.properties names it): Robolectric leaves
 * nativeLibraryDir unset, and Fresco's SoLoader makes a File of it in Fresco.initialize.
 */
public class TestMCApplication extends MCApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
