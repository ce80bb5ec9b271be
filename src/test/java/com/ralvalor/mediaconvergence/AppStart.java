/*
 * A manual Robolectric run of the app's start against the StandInServer. It grants permissions,
 * builds LauncherActivity, waits for the activity that starts, and builds MainActivity from that
 * intent. It then waits for the home tab's banner and hot-video requests, saves each screen and
 * dialog as a PNG and prints its visible texts. idleUntil drives the main looper along with real
 * time, so both background network threads and delayed posts get to run.
 */
package com.ralvalor.mediaconvergence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.activity.LauncherActivity;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.stubserver.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's start (README: "Start the app"), left out of the normal test run: the stand-in server
 * on 127.0.0.1, LauncherActivity with its permissions granted, its countdown, then MainActivity on
 * the home tab with the server's data. Each screen is saved under target/screenshots/ and its
 * visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // use keeps the server's current data, rather than resetting it as ServerHosts.fresh does.
        ServerHosts.use(server);
        System.out.println("stand-in server: " + server.apiUrl());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before the launcher is built, so any permission check it makes finds them
        // granted.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().visible().get();
        show(launcher, "1-launcher");

        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        assertTrue("MainActivity started",
                idleUntil(10_000, () -> (next[0] = app.getNextStartedActivity()) != null));
        System.out.println("started: " + next[0].getComponent().getClassName()
                + (launcher.isFinishing() ? " (launcher finished)" : ""));

        // Built from the launcher's intent, so any extras it passed reach MainActivity.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
        boolean loaded = idleUntil(10_000, () -> server.paths().contains("/api/1.0/fzb/banner")
                && server.paths().contains("/api/1.0/fzb/videoHotList"));
        // Always runs the full 1.5 seconds, letting late posts and animations settle before the
        // screenshot; its result is not used.
        idleUntil(1_500, () -> false);
        System.out.println("requests: " + server.paths());
        show(main, "2-main-home");
        showDialogs(main.getSupportFragmentManager(), "3-dialog-");
        // Asserted last, so the screens are saved even when loading failed.
        assertTrue("the home tab asked for the banners and hot videos", loaded);
    }

    /**
     * Runs the main looper with its clock following real time (animations and delayed posts, such
     * as the refresh layout's autoRefresh) until the condition holds or the wait ends.
     */
    private static boolean idleUntil(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper clock 50 ms and sleeps 50 ms, which keeps the clock
            // close to wall time; 10_000 ms gives about 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last pass after the deadline, so work that landed during the final sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The dialogs the fragments show (each in its own window), saved like the screens. */
    private static void showDialogs(FragmentManager manager, String prefix) throws Exception {
        for (Fragment fragment : manager.getFragments()) {
            // getDialog is null for a dialog fragment with no dialog yet, and such a fragment is
            // skipped.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                show(((DialogFragment) fragment).getDialog().getWindow(), prefix + fragment.getClass().getSimpleName());
            }
            // Recurses into child managers so dialogs shown by nested fragments are found. Two
            // dialogs of the same class write the same file, and the later one wins.
            showDialogs(fragment.getChildFragmentManager(), prefix);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow(), name);
    }

    private static void show(Window window, String name) throws Exception {
        View decor = window.getDecorView();
        // Sized to the laid-out decor; a view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the test's working directory.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("== " + name + " -> " + out + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden or fully clipped views are skipped along with their whole subtree, so only
        // on-screen texts are printed, in depth-first order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
