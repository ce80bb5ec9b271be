/*
 * Downloads an update APK in a background service and drives installation from its notification.
 * onStartCommand reads the URL, version and expected size from the intent, builds the target path
 * in the "updates" directory, registers a receiver for the notification's click and delete
 * broadcasts and starts a FileDownloader task, whose listener routes each status change to a
 * DownloadNotification. A tap sends the shown status and task id back to the receiver, which
 * retries on error or pause, pauses while running, and on completion checks the file and its
 * signing certificate before opening the system installer through a FileProvider URI. Swiping the
 * notification away stops the service, and onDestroy clears the notifications and kills the whole
 * process.
 */
package com.ralvalor.mediaconvergence.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ralvalor.framework.util.FileUtil;
import com.ralvalor.framework.util.NotificationHelper;
import com.ralvalor.mediaconvergence.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private String downloadUrl;
    private String downloadDir;
    private String apkPath;
    private DownloadNotifyReceiver downloadReceiver;
    /**
     * Static and overwritten on every start; it defaults to 0 when the "size" extra is missing, so
     * the completion text then reports a mismatch for any non-empty file.
     */
    private static int apkSize;
    private DownloadListener downloadListener;
    private FileDownloadNotificationHelper<DownloadNotification> notificationHolder;

    public UpdateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra("url");
        downloadDir = FileUtil.getDirPath("updates") + File.separator;
        String version = intent.getStringExtra("version");
        UpdateService.apkSize = intent.getIntExtra("size", 0);
        // For version "2.1" the file is downloadDir + "yt_v2.1.apk"; a missing version extra makes
        // it "yt_vnull.apk".
        apkPath = downloadDir + "yt_v" + version + ".apk";
        notificationHolder = new FileDownloadNotificationHelper<>();
        downloadListener = new DownloadListener(notificationHolder);
        downloadReceiver = new DownloadNotifyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_clicked");
        intentFilter.addAction("notification_canceled");
        // Registered before the download starts so that taps on the very first notification are
        // already received.
        registerReceiver(downloadReceiver, intentFilter);

        startDownload();

        // If the process dies, the system does not recreate this service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        // cancel all download notifications
        notificationHolder.clear();

        // Recomputes the task id from the same url and path the task was created with, which is
        // the id its notification was posted under.
        int downloadId = FileDownloadUtils.generateId(downloadUrl, apkPath);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(downloadId);
        // Ends the entire app process, not only this service, so anything else running in it stops
        // too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void startDownload() {
        // A null or empty URL stops the service at once, and onDestroy then still runs its
        // cleanup.
        if (TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(this, "下载地址为空", Toast.LENGTH_SHORT).show();
            stopSelf();
            return;
        }

        File downloadPath = new File(downloadDir);
        boolean dirExist = downloadPath.exists();
        if (!dirExist) {
            boolean dirCreated = downloadPath.mkdirs();
            if (!dirCreated) {
                Log.e(TAG, "create download dir failed, path = " + downloadDir);
                Toast.makeText(this, "创建下载目录失败", Toast.LENGTH_SHORT).show();
                stopSelf();
                return;
            }
        }

        // Requests up to 100 progress callbacks, a speed update at most every 400 ms and one
        // automatic retry; the listener receives every status change.
        FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(apkPath)
                .setCallbackProgressTimes(100)
                .setMinIntervalUpdateSpeed(400)
                .setAutoRetryTimes(1)
                .setListener(downloadListener)
                .start();
    }

    /**
     * Returns true only when the archive parses, carries signatures, has this app's package name
     * and its signature array equals the installed app's element by element; any missing piece or
     * lookup failure gives false.
     */
    private boolean matchesInstalledSignature(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return selfInfo.signatures != null && Arrays.equals(selfInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    final class DownloadNotification extends BaseNotificationItem {

        NotificationCompat.Builder builder;

        DownloadNotification(int id, String title, String content) {
            super(id, title, content);
            // The single builder is reused by every show call, so settings made in one call, such
            // as ongoing false, persist into later ones.
            builder = NotificationHelper.getNotificationBuilder();
            builder.setSmallIcon(R.drawable.ic_about_logo);
            builder.setPriority(Notification.PRIORITY_MIN);
            // Ongoing keeps the notification from being swiped away while downloading; error and
            // completed clear it, and only then can a swipe fire the delete intent.
            builder.setOngoing(true);

            Intent intent = new Intent();
            intent.setAction("notification_canceled");
            // Request code 0 with FLAG_UPDATE_CURRENT; the click intent below uses a different
            // action, so the two PendingIntents stay separate.
            builder.setDeleteIntent(PendingIntent.getBroadcast(UpdateService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            String content = "";
            switch (status) {
                case FileDownloadStatus.pending:
                    content = "正在准备下载";
                    break;
                case FileDownloadStatus.warn:
                    // Warn leaves the text empty and only shows a toast.
                    Toast.makeText(UpdateService.this, "已开始下载", Toast.LENGTH_SHORT).show();
                    break;
                case FileDownloadStatus.progress:
                    // Worked in double, e.g. 3 and 12 give 25. If the total is 0, the cast turns
                    // Infinity into Integer.MAX_VALUE and NaN into 0.
                    int percent = (int) (getSofar() * 100.0 / getTotal());
                    content = String.format(Locale.getDefault(), "下载中，已下载%d%%", percent);
                    break;
                case FileDownloadStatus.error:
                    content = "下载失败，点击重新下载";
                    builder.setOngoing(false);
                    break;
                case FileDownloadStatus.paused:
                    content = "已暂停, 点击恢复下载";
                    break;
                case FileDownloadStatus.completed:
                    File apkFile = new File(apkPath);
                    // Only the notification text depends on this size comparison; the click
                    // handler applies its own checks before installing.
                    if (UpdateService.apkSize == apkFile.length()) {
                        content = "下载完成，点击安装";
                    } else {
                        content = "安装文件异常，请尝试重新更新";
                    }
                    builder.setOngoing(false);

                    break;
                default:
                    content = "";
            }
            Intent intent = new Intent();
            intent.setAction("notification_clicked");
            // The extras carry the status at the time of this show call, and the receiver acts on
            // that stored status, not on the task's current one.
            intent.putExtra("download_status", status);
            intent.putExtra("task_id", getId());
            builder.setContentIntent(PendingIntent.getBroadcast(UpdateService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(downloadUrl);
            builder.setContentText(content);
            // When isShowProgress is false the bar is shown as indeterminate.
            builder.setProgress(getTotal(), getSofar(), !isShowProgress);
            getManager().notify(getId(), builder.build());
        }
    }

    final class DownloadListener extends FileDownloadNotificationListener {
        DownloadListener(FileDownloadNotificationHelper holder) {
            super(holder);
        }

        @Override
        public final BaseNotificationItem create(BaseDownloadTask task) {
            return new DownloadNotification(task.getId(), "影淘更新程序", "");
        }

        @Override
        public final void started(BaseDownloadTask task) {
            // Both started and warn refresh the item created for this task id with the current
            // status.
            notificationHolder.get(task.getId()).show(true, task.getStatus(), true);
        }

        @Override
        public final void warn(BaseDownloadTask task) {
            notificationHolder.get(task.getId()).show(true, task.getStatus(), true);
        }

        @Override
        public final void completed(BaseDownloadTask task) {
            super.completed(task);
        }

        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem notification) {
            // the ended download's notification stays: a tap installs, retries or resumes
            return true;
        }
    }

    public class DownloadNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A swipe-away stops the service, which leads to onDestroy clearing the notifications
            // and ending the process.
            if (intent.getAction().equals("notification_canceled")) {
                stopSelf();
                return;
            }
            int status = intent.getIntExtra("download_status", 0);
            int taskId = intent.getIntExtra("task_id", 0);
            switch (status) {
                // Error and paused both restart a task with the same url and path.
                case FileDownloadStatus.error:
                    startDownload();
                    break;
                case FileDownloadStatus.paused:
                    startDownload();
                    break;
                case FileDownloadStatus.completed:
                    File file = new File(apkPath);
                    if (!file.exists()) {
                        Log.e("RalvalorApplication", "cannot find install apk file");
                        return;
                    }
                    if (!apkPath.endsWith(".apk")) {
                        Log.e("RalvalorApplication", "target file is not apk file");
                        return;
                    }
                    if (!matchesInstalledSignature(apkPath)) {
                        Log.e("RalvalorApplication", "apk signature does not match installed app");
                        return;
                    }

                    // getUriForFile needs a provider with this authority whose configured paths
                    // include the updates directory; otherwise it throws IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(UpdateService.this, getPackageName() + ".fileProvider", file);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context, and the read
                    // grant lets the installer open the content URI.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(installIntent);
                    break;
                case FileDownloadStatus.progress:
                    // pause every running task with this id (with none, FileDownloader only logs)
                    FileDownloader.getImpl().pause(taskId);
                    break;
                default:
                    break;
            }
        }
    }
}
