/*
 * Runs the app-update path end to end against a local server: the update info comes from
 * checkUpdate, UpdateDialog's update-now button starts UpdateService, and FileDownloader writes
 * the package into the updates directory. The test binds FileDownloader's download service by hand
 * and registers stats for the updates path. It also gives the archive's package info the app's
 * package name and signing certificate. It then waits for the notification whose text marks the
 * finished download, compares the file with the server's bytes, and fires that notification's
 * content intent to check the install Intent.
 */
package com.ralvalor.mediaconvergence.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.util.FileUtil;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.UpdateDialog;
import com.ralvalor.mediaconvergence.common.util.AppInfo;
import com.ralvalor.mediaconvergence.model.UpdateInfo;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {


    /**
     * Returns the first posted notification whose EXTRA_TEXT is exactly the finished-download
     * text, or null while none is posted; the wait below polls it.
     */
    private static Notification finished(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("下载完成，点击安装".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                return n;
            }
        }
        return null;
    }

    /** MainActivity's update prompt, its "update now", the download and the tap on the finished notification. */
    @Test
    public void updateNowDownloadsTheServersPackageAndItsNotificationOpensTheInstaller() throws Exception {
        // This test starts its own server and points ServerHosts at it, rather than taking one
        // from a setUp method.
        StandInServer server = StandInServer.start();
        ServerHosts.use(server);
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's download service, bound as the system binds it; the user allows installs
        FileDownloadService.SeparateProcessService downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // Robolectric does not perform real service binding, so the component is mapped to the
        // binder of a service built here; bindService calls for that component then receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloads.onBind(new Intent()));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // the device: free space, and the app's external files inside the external storage root (as on a device)
        ShadowStatFs.registerStats(FileUtil.getDirPath("updates"), 100, 100, 100);
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-files"));

        UpdateInfo info = ApiClient.getApi().checkUpdate(AppInfo.versionCode(app), "General").blockingFirst();
        // The expected file name embeds the server's version: a version of 2.0 gives yt_v2.0.apk
        // inside the updates directory.
        File apk = new File(FileUtil.getDirPath("updates"), "yt_v" + info.version + ".apk");
        // the package the server serves declares this app's name and signing certificate
        Signature key = new Signature("30820001");
        // The installed package and the archive carry the same Signature, so a comparison of their
        // certificates finds a match.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UpdateDialog dialog = new UpdateDialog(info);
        dialog.show(activity.getSupportFragmentManager(), "updateDialog");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.tv_update_now).performClick();
        // Clicking update now only records a start request; the service is built from that Intent
        // and given onStartCommand by hand with flags 0 and start id 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until("done", () -> finished(manager) != null);
        // The downloaded file must match, byte for byte, what the server serves at info.url.
        assertArrayEquals(Okio.buffer(Okio.source(new URL(info.url).openStream())).readByteArray(), Files.readAllBytes(apk.toPath()));
        // The service is expected to still be running after the download rather than having called
        // stopSelf.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Sending the content intent acts like the user's tap; the looper is idled so the
        // resulting activity start is recorded.
        finished(manager).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be a content Uri from the FileProvider whose authority is the package name
        // plus .fileProvider, with the read-permission flag set on the Intent.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", apk), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
