/*
 * Sets up the app for Robolectric tests: Fresco runs on Java buffers, and RxJava work is held back
 * while no app exists. onCreate lets the parent start first, then replaces its Fresco setup and
 * installs a schedule hook. onTerminate waits for OkHttp calls that are still running and runs
 * their main-looper answers before the parent's own teardown.
 */
package com.ralvalor.mediaconvergence;

import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ralvalor.framework.network.ApiClient;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application under Robolectric (robolectric.properties names it): Robolectric leaves
 * nativeLibraryDir unset, and Fresco's SoLoader makes a File of it in Fresco.initialize. Fresco's
 * native memory chunks (libimagepipeline) are not to be had here: its pipeline keeps downloaded
 * bytes in Java buffers instead. At the end of a test, the app's HTTP calls still under way are
 * let finish and their answers run, so that none lands in the next test before its application.
 * An answer that still reaches the main thread while Robolectric sets up the next application (it
 * has no ActivityThread then, and a layout pass fails on that) is dropped: its app is gone.
 */
public class TestMCApplication extends MCApplication {

    @Override
    public void onCreate() {
        // This must run before super.onCreate, because the parent already initializes Fresco
        // there.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
        // Fresco was already started by the parent, so it is shut down to let the second
        // initialize use the buffer-memory config.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // Every scheduled task is wrapped. It runs as usual on any other thread, or once an
        // ActivityThread exists, and is skipped on the main looper while there is none.
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            if (RuntimeEnvironment.getActivityThread() != null || Looper.myLooper() != Looper.getMainLooper()) {
                task.run();
            }
        });
    }

    @Override
    public void onTerminate() {
        Dispatcher dispatcher = ApiClient.okHttpClient.dispatcher();
        // The loop sleeps at most 200 times of 25 ms each, about 5 s in all. The first sleep
        // happens even when no call is running yet (i == 0).
        for (int i = 0; i < 200 && (i == 0 || dispatcher.runningCallsCount() > 0); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is not rethrown.
                break;
            }
        }
        // Runs the answers those calls posted to the main looper before the app goes away.
        shadowOf(getMainLooper()).idle();
        super.onTerminate();
    }
}
