/*
 * Returns a NotificationCompat.Builder ready to fill in. On Android 8.0 and later it first makes
 * sure a silent, minimum-importance channel with a fixed id exists and binds the builder to it.
 * Older versions have no channels, so the builder is made with the Context alone.
 */
package com.ralvalor.framework.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralvalor.framework.R;

public final class NotificationHelper {

    /**
     * The string is loaded from resources when the class initializes, so AppContext must already
     * hold a context by then.
     */
    private static String defaultChannelName = AppContext.getContext().getString(R.string.notification_channel_default);

    //向notification设置channel
    public static NotificationCompat.Builder getNotificationBuilder() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            String id = "channel_download";
            String description = "下载通知";
            int importance = NotificationManager.IMPORTANCE_MIN;
            // The lookup returns null until the channel is created, and the check lets later calls
            // reuse it; the system keeps its settings from that first creation.
            NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, description, importance);
                // Passing null for both the sound and the audio attributes makes the channel play
                // no sound.
                mChannel.setSound(null, null);
                notificationManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(AppContext.getContext(), mChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(AppContext.getContext());
        }
        return builder;
    }
}
