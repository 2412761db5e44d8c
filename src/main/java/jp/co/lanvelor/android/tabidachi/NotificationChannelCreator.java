/*
 * Registers the notification channel used for download notifications, taking its id and visible
 * name from string resources and giving it default importance.
 */
package jp.co.lanvelor.android.tabidachi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

class NotificationChannelCreator {

  // Oreoの前はチャンネル不要
  @RequiresApi(api = Build.VERSION_CODES.O)
  public static void create(Context context) {
    // Oreo以上でチャンネルを作成
    NotificationChannel channel = new NotificationChannel(
        context.getString(R.string.notification_channel_id_download),
        context.getString(R.string.notification_title_download),
        NotificationManager.IMPORTANCE_DEFAULT
    );
    NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Registering a channel whose id already exists does not add a second channel, so this can run
    // on every launch.
    manager.createNotificationChannel(channel);
  }
}
