/*
 * Downloads the PDF at a given URL on a background thread into the file held by the listener,
 * sending the WebView's cookies for that URL with the request. When the task finishes, the result
 * goes to the listener on the main thread, which posts a status-bar notification and a toast. A
 * success notification opens the saved file in a PDF viewer through a content URI, while a failure
 * one carries an empty intent. The listener must be built with the target file before the task
 * runs, since the task writes straight to it.
 */
package jp.co.lanvelor.android.tabidachi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 指定URLのPDFデータをダウンロードするAsyncTask
 *
 */
public class DownloadPDFTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final OnPDFDownloadedListener listener;


    public DownloadPDFTask(Context context, OnPDFDownloadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * download処理
     * @param urls 処理するURLの配列
     * @return boolean 処理に成功したかどうか
     */
    @Override
    public Boolean doInBackground(String... urls) {
        // Only the first URL is used and any further arguments are ignored. A malformed URL or any
        // I/O error lands in the catch, is recorded to Crashlytics with the URL in the message,
        // and becomes false.
        String url = urls[0];

        try {
            writeToFileFromUrl(new URL(url));
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Error while downloading PDF" + url));
            return false;
        }
    }

    /**
     * download処理終了後の処理（通知含む）
     * @param success ダウンロードに成功したかどうか
     */
    @Override
    public void onPostExecute(Boolean success) {

        // Runs on the main thread after doInBackground, so the listener can post notifications and
        // toasts.
        if (success) {
            listener.onPDFDownloadSuccess();
        } else {
            listener.onPDFDownloadFailure();
        }
    }

    private void writeToFileFromUrl(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        // Cookieのヘッダに明示的にCookieの値を入れる
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url.toString()));
        connection.connect();

        // Bytes are copied in 1 KB chunks until read returns -1; the nested finally blocks close
        // the output file first and then the input stream, even when a write fails.
        InputStream in = new BufferedInputStream(connection.getInputStream());
        try {
            OutputStream out = new FileOutputStream(listener.file);
            try {
                byte data[] = new byte[1024];
                int count;

                while ((count = in.read(data)) >= 0) {
                    out.write(data, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static class OnPDFDownloadedListener {

        File file;
        private NotificationManager manager;
        private Context context;
        private boolean downloadFailed;

        public OnPDFDownloadedListener(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        public void onPDFDownloadSuccess() {
            // The flag is set before notifyToHost, which reads it to choose the message and the
            // tap action.
            downloadFailed = false;
            notifyToHost();
            showToast(R.string.pdf_download_completed);
        }

        public void onPDFDownloadFailure() {
            downloadFailed = true;
            notifyToHost();
            showToast(R.string.pdf_download_failed);
        }

        /**
         * onPostExecute終了後に、Notificationのメッセージを編集し通知する
         */
        private void notifyToHost() {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final int uniqueNotificationId = getUniqueNotificationId();
            Uri uri;
            PendingIntent pIntent;
            String message;

            // Decided by which callback was invoked and by whether the file exists.
            if (!downloadFailed && isDownloadSuccess()) {
                // Success also needs the file to exist on disk, so a success callback with no file
                // still produces the failure notification. The content URI lets the viewer read
                // the app's file.
                uri = FileProvider.getUriForFile(context, "jp.co.lanvelor.android.tabidachi.provider", file);

                // ダウンロード完了時に、表示されるメッセージ
                message = context.getString(R.string.pdf_download_completed);
                pIntent = createPendingIntent(uri, uniqueNotificationId);

            } else {
                message = context.getString(R.string.pdf_download_failed);
                // An empty Intent leaves nothing for the failure notification to open.
                pIntent = PendingIntent.getActivity(context, uniqueNotificationId, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Notification notification = createNotification(message, pIntent);

            // The time-derived ID keeps each download's notification separate instead of replacing
            // the previous one.
            manager.notify(uniqueNotificationId, notification);
        }

        /**
         * ダウンロード成否を判定
         *
         * @return 成功、失敗
         */
        boolean isDownloadSuccess() {
            return file.exists();
        }

        /**
         * ステータスバーに表示させるNortificationの編集
         *
         * @return 編集後のNotification
         */
        private Notification createNotification(String message, PendingIntent pIntent) {
            // Auto-cancel is off, so tapping the notification leaves it in the status bar.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setColor(ColorResolver.resolveColor(R.color.primary, context))
                    .setTicker(message)
                    .setAutoCancel(false)
                    .setContentTitle(context.getString(R.string.pdf_download_title))
                    .setChannelId(context.getString(R.string.notification_channel_id_download))
                    .setContentIntent(pIntent);

            // The file name appears as subtext only when a file is set.
            if (file != null) {
                builder.setContentText(message)
                        .setSubText(file.getName());
            } else {
                builder.setContentText(message);
            }

            return builder.build();
        }

        /**
         * Intentのフラグを編集し、PendingIntentを設定する
         *
         * @return Intentのフラグ編集後のPendingIntent
         */
        private PendingIntent createPendingIntent(Uri uri, int uniqueNotificationId) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // The read grant lets the receiving PDF app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return PendingIntent.getActivity(context, uniqueNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * 通知用の一意なIDを現在時刻から生成する
         *
         * @return IDの値
         */
        private int getUniqueNotificationId() {
            // The time of day is formatted and then parsed as an int. For example, 14:03:25.789
            // gives 140325789 and 00:00:01.005 gives 1005, and the largest value, 235959999, fits
            // in an int. The same ID also serves as the PendingIntent request code.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("HHmmssSSS");
            return Integer.parseInt(formatter.print(DateTime.now()));
        }

        private void showToast(final int stringId) {
            Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
        }
    }
}
