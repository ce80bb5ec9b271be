/*
 * Tests LauncherActivity's permission check and countdown. Robolectric's ShadowApplication grants
 * or denies the three permissions and records the activities started. The countdown runs in wall
 * time, so the tests sleep for real and idle the main looper in 50 ms steps;
 * mainActivitiesStartedWithin does this for a fixed span and counts MainActivity starts. Each test
 * builds its own activity through an ActivityController and drives its lifecycle.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.stubserver.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * These are the three permissions LauncherActivity asks for; the denied case checks that all
     * three are requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private ShadowApplication app;

    @Before
    public void setUp() {
        // Each test points the app at a new StandInServer.
        ServerHosts.use(StandInServer.start());
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withThePermissionsGrantedTheCountdownOpensMainActivity() throws Exception {
        app.grantPermissions(PERMISSIONS);
        // the countdown starts in onResume, within setup()
        long start = System.currentTimeMillis();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Only the countdown may start MainActivity, so setup alone must start nothing.
        assertNull("nothing opens before the countdown", app.getNextStartedActivity());
        assertFalse(launcher.isFinishing());

        // three ticks a second apart on a real thread, each posted to the main looper
        Intent next = null;
        // Waits at most 10 s of wall time. Each pass sleeps 50 ms so the real thread can tick,
        // then runs what that thread posted.
        while (next == null && System.currentTimeMillis() - start < 10_000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = app.getNextStartedActivity();
        }
        assertNotNull("an activity started", next);
        // Three ticks a second apart span about two seconds from the first, and 1,900 ms leaves
        // 100 ms of slack.
        assertTrue("after the countdown: " + (System.currentTimeMillis() - start) + " ms",
                System.currentTimeMillis() - start >= 1_900);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the splash finishes", launcher.isFinishing());
        // A second Intent here would mean the countdown fired twice.
        assertNull("MainActivity opens once", app.getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionsItAsksForThemAndOpensNothing() {
        app.denyPermissions(PERMISSIONS);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs anything posted during setup before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, shadowOf(launcher).getLastRequestedPermission().requestedPermissions.length);
        // Robolectric records requestPermissions as a started activity with this action, and that
        // must be the only start.
        assertEquals("the system's permission request only", PackageManager.ACTION_REQUEST_PERMISSIONS,
                app.getNextStartedActivity().getAction());
        assertNull(app.getNextStartedActivity());
        assertFalse(launcher.isFinishing());
    }

    /** Granted in the system's dialog, which pauses the splash until it is answered: MainActivity opens once. */
    @Test
    public void permissionsGrantedInTheDialogOpenMainActivityOnce() throws Exception {
        app.denyPermissions(PERMISSIONS);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The splash is paused first, as when the system dialog covers it; the result arrives
        // while it is paused, and resume follows.
        controller.pause();
        app.grantPermissions(PERMISSIONS);
        int granted = PackageManager.PERMISSION_GRANTED;
        // Delivers the dialog's answer directly, with all three permissions granted.
        controller.get().onRequestPermissionsResult(1, PERMISSIONS, new int[] {granted, granted, granted});
        controller.resume();
        // Across the grant and the resume there must be exactly one start, counted over 4 s, which
        // is longer than the countdown.
        assertEquals(1, mainActivitiesStartedWithin(4_000));
    }

    /** Left and come back to during the countdown, the splash counts again and opens MainActivity once; after back, never. */
    @Test
    public void theCountdownStopsWhenTheSplashIsLeft() throws Exception {
        app.grantPermissions(PERMISSIONS);
        // A full leave and return during the countdown: pause, stop, restart, start, resume.
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().restart().start().resume();
        // 4 s covers a restarted countdown of about 2 s. A count of exactly one means the first
        // countdown did not also fire.
        assertEquals(1, mainActivitiesStartedWithin(4_000));

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back is pressed before the countdown ends, and the activity is then torn down.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(0, mainActivitiesStartedWithin(4_000));
    }

    /**
     * Only Intents naming MainActivity are counted; others, such as the permission request, are
     * drained without counting. The loop runs for the whole span even after a start, so a late
     * duplicate is still caught.
     */
    private int mainActivitiesStartedWithin(long ms) throws InterruptedException {
        int started = 0;
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drains every Intent recorded in this step, not only the first.
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                started += next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName()) ? 1 : 0;
            }
        }
        return started;
    }
}
