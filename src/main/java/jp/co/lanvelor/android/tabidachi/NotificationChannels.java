/*
 * Registers three notification channels with the system in a single call: a download channel at
 * default importance and two push channels at high importance. Their ids and visible names come
 * from string resources.
 */
package jp.co.lanvelor.android.tabidachi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Arrays;

class NotificationChannels {
    public static void createChannels(final Context context) {
        NotificationChannel downloadChannel = new NotificationChannel(
                context.getString(R.string.notification_channel_id_download),
                context.getString(R.string.notification_title_download),
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel sfdcChannel = new NotificationChannel(
                context.getString(R.string.notification_channel_id_sfdc_push),
                context.getString(R.string.notification_settings_from_os),
                NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel irglChannel = new NotificationChannel(
                context.getString(R.string.notification_channel_id_irgl_push),
                context.getString(R.string.notification_settings_title_irgl),
                NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every app start; creating a channel whose id already exists does not add a
        // duplicate.
        notificationManager.createNotificationChannels(Arrays.asList(downloadChannel, sfdcChannel, irglChannel));
    }
}
