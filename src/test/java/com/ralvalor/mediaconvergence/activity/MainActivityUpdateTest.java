/*
 * Checks MainActivity's app update prompt against a fresh StandInServer that answers the version
 * comparison. open() builds the activity and waits for the version request. It then allows up to
 * 300 ms for the answer to produce an UpdateDialog tagged updateDialog, and returns null when none
 * appears. The tests cover the prompt text, the download service it starts, the once-a-day limit
 * kept in the update_time preference, the detour through the install-permission settings, and
 * surviving activity recreation.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.UpdateService;
import com.ralvalor.mediaconvergence.common.dialog.UpdateDialog;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // open() polls the paths() list of this server to learn that the version check was sent.
        server = ServerHosts.fresh();
        // Lets update-now go straight to the download.
        // withoutTheInstallPermissionUpdateNowAsksForItFirst turns this off again.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /** MainActivity's update prompt once its check has been answered (and handled: 300 ms more). */
    private MainActivity activity;

    /**
     * The wait ends when the dialog fragment is found or when 300 ms have passed since the request
     * was seen, whichever comes first. A null return therefore means no prompt was shown.
     */
    private UpdateDialog open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Await.until("version checked", () -> server.paths().contains("/api/1.0/version/compare"));
        // The deadline starts only after the request is seen, so the 300 ms covers handling the
        // answer, not the network wait. For example, with the request seen at t, a suppressed
        // prompt gives null at t+300.
        long answered = System.currentTimeMillis() + 300;
        Await.until("handled", () -> System.currentTimeMillis() > answered
                || activity.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        // Idling lets the dialog's show transaction finish, so getDialog() and its laid-out views
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        return (UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("updateDialog");
    }

    @Test
    public void theServersNewerVersionIsOfferedAndUpdateNowStartsTheDownload() throws Exception {
        UpdateDialog dialog = open();
        View content = dialog.getDialog().findViewById(R.id.tv_update_content);
        assertEquals("发现新版本 2.1.0", ((TextView) content).getText().toString());
        // A non-zero size proves the dialog's layout was measured and shown, not merely inflated
        // with the right text.
        assertTrue("the prompt's text shows", content.getWidth() > 0 && content.getHeight() > 0);

        dialog.getDialog().findViewById(R.id.tv_update_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the intent it returns, so the check sees the service this
        // click started.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getStringExtra("url").endsWith("/files/app/app-2.1.0.apk"));
        assertEquals("2.1.0", start.getStringExtra("version"));
    }

    @Test
    public void thePromptComesOnceADay() throws Exception {
        // One minute (60_000 ms) ago is inside the once-a-day window, so open() must find no
        // dialog.
        PrefsProvider.getInstance(app).putLong("update_time", System.currentTimeMillis() - 60_000);
        assertNull("already prompted today", open());

        // One full day, 86_400_000 ms, before now must allow a new prompt. open() builds a new
        // activity that reads the same preferences.
        PrefsProvider.getInstance(app).putLong("update_time", System.currentTimeMillis() - 86_400_000L);
        UpdateDialog dialog = open();
        assertTrue("prompted yesterday: again today", dialog != null && dialog.getDialog().isShowing());
        long stamped = PrefsProvider.getInstance(app).getLong("update_time");
        // Showing the prompt must rewrite update_time to about now. The one-minute margin allows
        // for the test's own run time.
        assertTrue("today's prompt is noted", System.currentTimeMillis() - stamped < 60_000);
    }

    @Test
    public void withoutTheInstallPermissionUpdateNowAsksForItFirst() throws Exception {
        // With installs not allowed, update-now must send the user to settings instead of starting
        // a download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        UpdateDialog dialog = open();
        dialog.getDialog().findViewById(R.id.tv_update_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
        // receiveResult below sends the result back for this same recorded intent, which is how
        // the activity's handler for this request code is reached.
        assertEquals(1002, asked.requestCode);
        assertNull("no download yet", shadowOf(app).getNextStartedService());
        assertTrue("the prompt stays", dialog.getDialog().isShowing());

        // Cancelling the settings screen must end in the permission_rejected_update toast.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.permission_rejected_update), ShadowToast.getTextOfLatestToast());
    }

    /** A rotation while the prompt shows: the system recreates the activity and the prompt with it. */
    @Test
    public void thePromptOutlivesARotationAndStillStartsTheDownload() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The dialog is polled for directly instead of through open(), because the controller must
        // be kept for recreate().
        Await.until("prompted", () -> main.get().getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        // recreate() saves state, destroys the activity and builds a new one. main.get() then
        // returns the new instance, and the dialog found is the one restored with it.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog dialog = (UpdateDialog) main.get().getSupportFragmentManager().findFragmentByTag("updateDialog");
        assertEquals("发现新版本 2.1.0", ((TextView) dialog.getDialog().findViewById(R.id.tv_update_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_update_now).performClick();
        // The version extra shows that the recreated dialog still carries the update data it had
        // before recreation.
        assertEquals("2.1.0", shadowOf(app).getNextStartedService().getStringExtra("version"));
    }
}
