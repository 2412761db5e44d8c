/*
 * Runnable that fetches one page's thumbnail and reports the bitmap, or its absence, to a callback
 * on whatever thread runs it. The cancelled flag is checked only once, at the start of run, so
 * cancelling during the fetch still lets the callback fire; isRunning reports false as soon as
 * cancel is called. Both flags are volatile, so updates made on one thread are seen by others.
 */
package app.page.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.tornemex.adr.core.ADRPage;

public class ThumbnailTask implements Runnable {
    private final ThumbnailCallback callback;
    private final ADRPage document;
    private volatile boolean running = false;
    private volatile boolean cancelled = false;

    public ThumbnailTask(@NonNull ThumbnailCallback callback, @NonNull ADRPage document) {
        this.callback = callback;
        this.document = document;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isRunning() {
        return this.running && !this.cancelled;
    }

    @Override
    public void run() {
        this.running = true;
        if (this.cancelled) {
            this.running = false;
        } else {
            Bitmap thumbnail = document.getThumb();
            if (thumbnail != null) {
                this.callback.onThumbnailReady(this.document, thumbnail);
            } else {
                this.callback.onThumbnailMissing(this.document);
            }

            this.running = false;
        }
    }

    public interface ThumbnailCallback {
        void onThumbnailReady(ADRPage document, Bitmap thumbnail);

        void onThumbnailMissing(ADRPage document);
    }
}
