/*
 * Builds a thumbnail bitmap for one page on a TileBitmapExecutor thread and hands it to the main
 * thread. run tries three sources in turn: the document's in-memory thumb, then a preview file
 * saved earlier and read back through TileManager.loadPreview, and finally a decode of the page's
 * root tile from disk. The last step runs only when thumbnails are not downloadable. Any bitmap
 * found goes through deliverThumbnail, which caches it on the document and then notifies the
 * listener on the main looper. Decode failures are reported with ErrorMessageRunnable, and the
 * executor orders tasks through getPriority and compareTo.
 */
package com.tornemex.adr.core.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRTileDocument;

import app.drawable.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

public class ThumbnailRunnable implements Runnable, Comparable<TileBitmapExecutor.Prioritized>, TileBitmapExecutor.Prioritized {

    public interface ThumbnailListener {
        void onThumbnailReady(ADRTilePage page);
    }

    private ADRTilePage page;

    /**
     * Held weakly so a queued thumbnail task does not keep its listener alive; if the listener has
     * been collected by delivery time, only a warning is logged.
     */
    private WeakReference<ThumbnailListener> listener;

    /**
     * Target thumbnail height in pixels; the width is derived from the root tile's aspect ratio.
     */
    private int height;

    private int priority;

    public ThumbnailRunnable(ADRTilePage page, int height, int priority, ThumbnailListener listener) {
        this.page = page;
        this.height = height;
        this.priority = priority;
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Runs on the main looper: the bitmap is stored on the document before onThumbnailReady fires,
     * and nothing happens if the document has been released in the meantime.
     */
    private void deliverThumbnail(final Bitmap bitmap) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ADRTileDocument document = ADRManager.getTileDocument();
                    if (document != null) {
                        document.cacheThumbForPage(bitmap, page);

                        if (listener.get() != null) {
                            listener.get().onThumbnailReady(page);
                        } else {
                            Logger2.warning("ADRThumbRunnable", "No listener for page " + page.getPageNumber());
                        }
                    }
                } catch (Exception e) {
                    Logger2.exception("ADRThumbRunnable", e.getMessage(), e);
                }
            }
        });

    }

    @Override
    public int compareTo(TileBitmapExecutor.Prioritized o) {
        // Ascending by priority value, e.g. priority 1 against 2 returns a negative number, so the
        // lower value sorts first.
        return Integer.compare(priority, o.getPriority());
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        // Without an open document there is nothing to cache into, so the task ends silently.
        ADRTileDocument document = ADRManager.getTileDocument();
        if (document == null) {
            return;
        }
        Bitmap result = document.getThumbForPage(page);
        if (result != null) {
            deliverThumbnail(result);
        } else {
            String thumbUrl = page.getThumbURL();
            Logger2.info("ADRThumbRunnable", "---> Thumbnail: " + thumbUrl + " requested, by page index : " + page.getPageIndex() + " and page number: " + page .getPageNumber());

            // Is stored the thumbnail on cache for an old session
            result = TileManager.SingletonTileManager.getInstance().loadPreview(thumbUrl);

            // A preview stored on disk by an earlier decode is delivered as is, without rescaling.
            if (result != null) {
                deliverThumbnail(result);
            } else {
                // Decoding locally is only attempted when thumbnails cannot be downloaded;
                // otherwise a missing thumbnail is just logged.
                if (!document.areThumbnailsAvailableToDownloads()) {
                    // The root tile is the first tile of the first row of the page's default zoom
                    // matrix.
                    ADRTile rootTile = page.getDefaultZoom().getTilesMatrix().get(0).get(0);

                    int width, height;

                    height = this.height;
                    // Example: a 300x400 root tile with height 200 gives a ratio of 0.75 and a
                    // width of 150.
                    float ratioTile = (float) rootTile.getWidth() / (float) rootTile.getHeight();
                    width = (int) (height * ratioTile);

                    // A very narrow tile or a tiny height can truncate the width to 0, and a
                    // zero-sized bitmap cannot be created.
                    if (height * width == 0) {
                        Logger2.warning("ADRThumbRunnable", "---> Width are height are 0 and are not valid");
                        return;
                    }

                    // This lowers the priority of the executor thread running the task, and the
                    // priority is not restored afterwards.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

                    File fileToOpen = new File(document.getFolderPath(), rootTile.getUrl());
                    if (fileToOpen.exists() && height * width != 0) {
                        try (FileInputStream rawStream = new FileInputStream(fileToOpen);) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // This bounds-only pass fills outWidth and outHeight without
                            // allocating pixels. It consumes the stream, which is why the real
                            // decode reads the file again through decodeFile.
                            opts.inJustDecodeBounds = true;
                            result = BitmapFactory.decodeStream(rawStream, null, opts);
                            int factor = 1;
                            // The sample factor is the largest power of two that keeps both halved
                            // dimensions above the target. Example: a 1200x1600 tile with a
                            // 150x200 target has halves 600x800; the factor goes 1, 2, 4 and stops
                            // at 200>200, so the tile decodes at about 300x400.
                            if (opts.outHeight > height || opts.outWidth > width) {
                                int halfHeight = opts.outHeight / 2;
                                int halfWidth = opts.outWidth / 2;
                                while (halfHeight / factor > height && halfWidth / factor > width) {
                                    factor *= 2;
                                }
                            }
                            opts.inSampleSize = factor;
                            opts.inJustDecodeBounds = false;
                            // Disabling density scaling leaves inSampleSize as the only thing that
                            // changes the decoded size, before the exact resize below.
                            opts.inScaled = false;
                            opts.inDither = false;
                            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // Decode bitmap with inSampleSize set
                            result = BitmapFactory.decodeFile(fileToOpen.getAbsolutePath(), opts);

                            if (result != null) {
                                // The sampled bitmap is resized to exactly width by height without
                                // filtering.
                                Bitmap scaled = Bitmap.createScaledBitmap(result, width, this.height, false);

                                // Writing the preview under the page's thumbURL lets a later run
                                // pick it up through loadPreview instead of decoding again.
                                TileManager.SingletonTileManager.getInstance().storePreview(scaled, page.getThumbURL(), rootTile.getFormat());
                                deliverThumbnail(scaled);
                                // createScaledBitmap can return the same instance when the size
                                // already matches, so the source is recycled only when a new
                                // bitmap was made.
                                if (scaled != result) {
                                    result.recycle();
                                }
                            } else {
                                final String message = "Failed while decode bitmap. Decode stream result was null";
                                Logger2.error("ADRThumbRunnable", message);
                                Handler handler = new Handler(Looper.getMainLooper());
                                // Failure is reported on the main looper, and no bitmap is
                                // delivered for this page.
                                handler.post(new ErrorMessageRunnable(this, message));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            final String message = "Failed while decode bitmap: " + e.getLocalizedMessage();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ErrorMessageRunnable(this, message));
                        }
                    } else {
                        // Nothing is delivered yet. TileManager queues a new ThumbnailRunnable
                        // when the downloader reports that this page's root tile has loaded.
                        Logger2.info("ADRThumbRunnable", "---> Root tile doesn't exist. We needs to wait to download it first.");
                    }
                } else {
                    Logger2.warning("ADRThumbRunnable", "---> Missed thumbnail. At this point using the v2 we should already have the thumbnail, if we don't have");
                }
            }
        }
    }
}
