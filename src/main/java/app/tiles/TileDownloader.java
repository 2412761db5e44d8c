/*
 * Downloads one tile file to a fixed path on the calling thread unless the file already exists. It
 * then reports the file path, or null, and a status code to the callback.
 */
package app.tiles;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.drawable.Logger2;

public class TileDownloader implements Runnable {
  private int statusCode = -1;
  private final String url;
  private File fFile;
  private final DownloadCallback callback;

  public TileDownloader(@NonNull String filePath, @NonNull String urls, @NonNull DownloadCallback callback) {
    fFile = new File(filePath);
    this.url = urls;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Check if file exist to avoid download it again
    if (!fFile.exists()) {
      HttpURLConnection urlConnection =  null;
      try {
        // mkdirs creates the tile's folders; it returns false when they already exist, which
        // changes nothing here.
        fFile.getParentFile().mkdirs();
        Logger2.info("STREAM", "Download tile file started");
        URL url = new URL(this.url);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(60000);

        // Starts the query
        Logger2.info("STREAM", "Downloading");
        int iResponseCode = urlConnection.getResponseCode();
        Logger2.info("STREAM", "Response code : " + iResponseCode);

        // Success leaves statusCode at -1 and passes the file path. A non-2xx response passes a
        // null path and the HTTP code, so 404 gives (null, 404).
        if (iResponseCode >= 200 && iResponseCode < 299) {
          InputStream in = urlConnection.getInputStream();
          try (FileOutputStream out = new FileOutputStream(fFile)) {
            byte [] read = new byte[16 * 1024];
            int iStop;
            do {
              iStop = in.read(read);
              if (iStop > 0) out.write(read, 0, iStop);
            } while(iStop != -1);
          }
          in.close();
          // End downloading
          urlConnection.disconnect();
          statusCode = -1;
          Logger2.info("STREAM", "Download finished at : " + fFile.getAbsolutePath());
        } else {
          urlConnection.disconnect();
          fFile = null;
          statusCode = iResponseCode;
        }
      } catch (Exception e) {
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
        // Any exception, including a bad URL or a stream error, deletes the partial file and
        // reports status 500 with a null path.
        statusCode = 500;
        Logger2.error("STREAM", "Download failed. Error : " + e.getLocalizedMessage());
        fFile.delete();
        fFile = null;
      }
    } else {
      Logger2.info("STREAM", "Tile data.json exist, download file is not necessary");
    }
    callback.onComplete(fFile != null ? fFile.getAbsolutePath() : null, statusCode);
  }

  public interface DownloadCallback {
    void onComplete(@Nullable String filePath, int statusCode);
  }
}
