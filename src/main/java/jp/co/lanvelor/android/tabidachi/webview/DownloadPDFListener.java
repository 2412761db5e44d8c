/*
 * Handles WebView download requests by fetching PDFs in the background into the app's external
 * Downloads directory. onDownloadStart ignores a request while the current task is running.
 * Otherwise it shows a downloading toast, drops non-PDF MIME types, builds a timestamped target
 * file and runs the task. The downloadPDFTask field keeps the task between calls, so a running one
 * blocks new requests.
 */
package jp.co.lanvelor.android.tabidachi.webview;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import java.io.File;

import jp.co.lanvelor.android.tabidachi.DownloadPDFTask;
import jp.co.lanvelor.android.tabidachi.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DownloadPDFListener implements DownloadListener {
    private Context context;

    public DownloadPDFTask downloadPDFTask = null;

    public DownloadPDFListener(Context context) {
        this(context, null);
    }

    public DownloadPDFListener(Context context, DownloadPDFTask downloadPdfTask) {
        this.context = context;
        this.downloadPDFTask = downloadPdfTask;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (downloadHasAlreadyStarted()) {
            return;
        }

        // The toast appears before the MIME check, so it also shows for requests that are then
        // dropped.
        Toast.makeText(context, R.string.pdf_downloading, Toast.LENGTH_SHORT).show();
        if (!"application/pdf".equals(mimetype)) {
            return;
        }

        File destinationDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File downloadedFile = createFile(url, destinationDirectory);

        // An AsyncTask can execute only once, so a new task is made when none exists or the last
        // one has finished; a pending task given to the constructor is run as it is.
        if (downloadPDFTask == null || downloadPDFTask.getStatus() == AsyncTask.Status.FINISHED) {
            downloadPDFTask = new DownloadPDFTask(context, new DownloadPDFTask.OnPDFDownloadedListener(context, downloadedFile));
        }
        downloadPDFTask.execute(url);
    }

    private boolean downloadHasAlreadyStarted() {
        return downloadPDFTask != null && downloadPDFTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    File createFile(String url, File destinationDirectory) {
        String filename = extractFileName(url);
        // A millisecond timestamp in the default zone keeps names distinct, giving names shaped
        // like name_yyyyMMdd_HHmmssSSS.pdf.
        String timestamp = DateTimeFormat.forPattern("yyyyMMdd_HHmmssSSS").print(DateTime.now());
        filename += "_" + timestamp + ".pdf";

        return new File(destinationDirectory, filename);
    }

    String extractFileName(String url) {
        String[] urlSegments = url.split("/");
        return urlSegments[urlSegments.length - 1].split("\\?")[0].split("\\.")[0];
    }
}
