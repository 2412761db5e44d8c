/*
 * Downloads one piece of content to a cache file and reuses the file when it already holds a
 * decodable image. run calls prepareContent, which checks the cached file and falls back to
 * downloadFile, then hands the numeric result and the job to an optional listener. Jobs are
 * ordered by priority but are equal by cache key, so two jobs with the same URL, key and request
 * properties are equal.
 */
package app.tiles;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import app.drawable.CacheKeys;
import app.drawable.Logger2;

public abstract class StreamContentJob implements Runnable, Comparable<StreamContentJob> {
    private final int priority;
    private final String filePath;
    private final String cacheKey;
    public final String key;
    @Nullable
    private String contentPath = null;
    @Nullable
    private final JobListener listener;

    protected StreamContentJob(int priority, String url, String key, Map<String, String> requestProperty, String cacheFolder,
            @Nullable JobListener listener) {
        this.listener = listener;
        this.priority = priority;
        this.key = key;
        // The cache key doubles as the download URL later passed to downloadFile.
        cacheKey = CacheKeys.buildUrl(url, key, requestProperty);
        filePath = joinPath(cacheFolder, key);
    }

    /**
     * Returns a code and a path: 0 with the saved path on success, -1 if the rename failed and no
     * target exists, -4 for HTTP 401 to 403, -2 for 404, -3 for other non-2xx codes, and -6 for a
     * malformed URL, unknown host or I/O error.
     */
    private Pair<Integer, String> downloadFile(File saveFile, String url) {

        // Check again content's life
        URL uri = null;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        //Verify the connectivity.

        int iRespCode;
        String sResourcePath = null;;
        if (uri != null) {
            try {
                if (!InetAddress.getByName(uri.getHost()).equals("")) {
                    HttpURLConnection urlConnection = null;
                    File fFileTmp = null;
                    try {
                        urlConnection = (HttpURLConnection) uri.openConnection();
                        urlConnection.setReadTimeout(60000);
                        iRespCode = urlConnection.getResponseCode();
                        // The body goes to a sibling file whose name has a leading underscore and
                        // is renamed onto the target only when complete, so an interrupted
                        // download leaves no partial file under the real name.
                        String sTmpName = "_" + saveFile.getName();
                        fFileTmp = new File(saveFile.getParent(), sTmpName);

                        if (iRespCode >= 200 && iRespCode < 299) {
                            try (InputStream in = urlConnection.getInputStream();
                                 FileOutputStream out = new FileOutputStream(fFileTmp)) {
                                byte[] read = new byte[16 * 1024];
                                int iStop;
                                do {
                                    iStop = in.read(read);
                                    if (iStop > 0) out.write(read, 0, iStop);
                                } while (iStop != -1);
                            }
                            // End downloading
                            if (!fFileTmp.renameTo(saveFile)) {
                                // If the rename fails but the target already exists, that existing
                                // file is taken as the result.
                                if (!saveFile.exists()) {
                                    Logger2.error("StreamContentJob", "Renaming the downloaded file failed. " + fFileTmp.getName());
                                    return new Pair(-1, null);
                                }
                            }
                            sResourcePath = saveFile.getAbsolutePath();
                            return new Pair(0, sResourcePath);
                        } else {
                            Logger2.error("StreamContentJob", "Response code different of OK, Code: " + iRespCode + ".Path: " + cacheKey );
                            // For example, 403 maps to -4, 404 to -2, and 400 or 500 to -3.
                            return new Pair(iRespCode > 400 && iRespCode < 404 ? -4 : (iRespCode == 404 ? -2: -3), null);
                        }
                    } catch (IOException e) {
                        Logger2.error("StreamContentJob", "Download failed. Error : " + e.getLocalizedMessage());
                    } finally {
                        if (urlConnection != null)
                            urlConnection.disconnect();
                        // After a successful rename the temp file is gone and delete does nothing;
                        // on failure it removes the partial download.
                        if (fFileTmp != null)
                            fFileTmp.delete();
                    }
                }
            } catch (UnknownHostException e) {
                Log.e("StreamContentJob", e.getLocalizedMessage());
            }
        }
        return new Pair(-6, null);
    }

    /**
     * Example: joinPath("cache", "t1") gives "cache/t1" where the separator is a slash, and
     * "cache/" gets no second separator. An empty folder yields just the name, because lastIndexOf
     * returns -1 and length minus one is also -1.
     */
    private static String joinPath(String sPath, String sDrwName) {
        // Ensures that folder path always ends with delimiter
        if (sPath.lastIndexOf(File.separator) != sPath.length() - 1) {
            sPath = sPath.concat(File.separator);
        }
        return sPath.concat(sDrwName);
    }

    @Override
    public int compareTo(StreamContentJob other) {
        // Lower priority values order first; in a natural-order priority queue, a job with
        // priority 1 comes out before one with 5.
        return Integer.compare(priority, other.priority);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof StreamContentJob) {
            return cacheKey.equals(((StreamContentJob) obj).cacheKey);
        }

        return false;
    }

    /**
     * Returns 0 and sets contentPath to the given path when the cached file has readable image
     * bounds. Otherwise it deletes an undecodable file or creates missing folders, downloads, and
     * takes the code and path from downloadFile. An exception is logged and yields -1.
     */
    protected int prepareContent(String sResTmpCache) {
        int iRetCode = -1;
        try {
            File drawableFile = new File(filePath);
            if (drawableFile.exists()) {
                // Check if file is not corrupted
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the header without allocating pixels; a width or
                // height of -1 means the file could not be decoded, as with a truncated download.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                if (options.outHeight == -1 || options.outWidth == -1) {
                    // image incomplete
                    drawableFile.delete();
                } else {
                    contentPath = sResTmpCache;
                    iRetCode = 0;
                }
            } else {
                // Try to create folders if necessary
                drawableFile.getParentFile().mkdirs();
            }

            if (iRetCode != 0) {
                Pair<Integer, String> pair = downloadFile(drawableFile, cacheKey);
                iRetCode = pair.first;
                contentPath = pair.second;
            }
        } catch (Exception e) {
            Logger2.error("StreamContentJob", "Download failed. Error : " + e.getLocalizedMessage());
        }
        return iRetCode;
    }

    @Nullable
    public String getContentPath() {
        return contentPath;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    @Override
    public void run() {
        JobResult jobResult = new JobResult();
        try {
           // filePath is passed as the content path, so a valid cached file reports its own
           // location.
           jobResult.resultCode = prepareContent(filePath);
        } catch (Exception e) {
           contentPath = null;
        } finally {
           jobResult.job = this;
            // The listener is notified from finally, so it hears about each run, with code -1 if
            // prepareContent threw.
            if (listener != null) listener.onJobDone(jobResult);
        }
    }

    public static class JobResult {
        private int resultCode = -1;
        private StreamContentJob job = null;

        public int getResultCode() {
            return resultCode;
        }

        public StreamContentJob getJob() {
            return job;
        }
    }

    public interface JobListener {
         void onJobDone(JobResult jobResult);
    }
}
