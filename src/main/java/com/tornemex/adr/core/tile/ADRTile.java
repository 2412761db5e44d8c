/*
 * Holds one tile of a page at one zoom level and decodes its image file on a TileBitmapExecutor
 * thread. The state goes from IDLE to QUEUED through manageQueuing, and to DECODING when the
 * executor calls manageStartOfTask before run. It returns to IDLE when decodeBitmap finishes or
 * clear resets it. cancel flags a queued or running decode so that its result is discarded. After
 * a successful decode the TileView listener gets postHostUpdate; a decode exception is logged and
 * a DecodeErrorNotifier is posted to the main looper.
 */
package com.tornemex.adr.core.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawable.Logger2;

import com.tornemex.adr.utils.SerializablePoint;
import com.tornemex.adr.view.page.tile.TileView;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ADRTile represents a bitmap tile from a page taken at a certain zoom.
 * It is possible to query bitmap and asynch decode.
 *
 * @see TileBitmapExecutor
 */
public class ADRTile implements Runnable, Comparable<TileBitmapExecutor.Prioritized>, Serializable, TileBitmapExecutor.Prioritized {

    /**
     * Static and overwritten by every constructor, so all tiles resolve their files against the
     * base path given to the most recently created tile.
     */
    private static String baseDirectory;
    private final int height;
    private final int width;
    private final int zoomIndex;
    private final String url;
    private transient Bitmap bitmap;
    private TileBitmapExecutor.State state = TileBitmapExecutor.State.IDLE;
    /**
     * A lower value sorts first in the executor's priority queue; 2 is also the value clear
     * restores.
     */
    private int priority = 2;
    private transient TileView listener;
    private boolean cancelled = false;
    private SerializablePoint position;
    private SerializablePoint coordinates;

    /**
     * position is set only by setPosition, so calling this before that throws
     * NullPointerException.
     */
    public Rect getRect() throws NullPointerException {
        return new Rect(this.position.x, this.position.y, this.position.x + this.width, this.position.y + this.height);
    }

    @Override
    public int compareTo(TileBitmapExecutor.Prioritized another) {
        // Ascending order, so a PriorityBlockingQueue hands out the tile with the smallest
        // priority number first.
        return Integer.compare(priority, another.getPriority());
    }

    public Rect getRect(float zoom) throws NullPointerException {
        // Scales both corners and truncates to int. Position (256, 0) with width 256 and height
        // 256 at zoom 1.5 gives (384, 0, 768, 384).
        return new Rect((int) (this.position.x * zoom), (int) (this.position.y * zoom), (int) ((this.position.x + this.width) * zoom), (int) ((this.position.y + this.height) * zoom));
    }

    public ADRTile(int width, int height, String basePath, String url, int zoomIndex) {
        this.width = width;
        this.height = height;
        this.url = url;
        ADRTile.baseDirectory = basePath;
        this.zoomIndex = zoomIndex;
    }

    private void decodeBitmap() throws Exception {
        // The tile's lock is held across the whole file read and decode, so clear and other
        // synchronized calls wait until decoding ends. cancel is not synchronized and can still
        // set the flag meanwhile.
        synchronized (this) {
            if (state != TileBitmapExecutor.State.DECODING) {
                Logger2.e(ADRTile.class.getSimpleName(), "Tile asked to decode while not in Decoding state");
                return;
            }
            // A bitmap already present is kept, and the tile just returns to IDLE.
            if (bitmap != null) {
                Logger2.warn(ADRTile.class.getSimpleName(), "Bitmap was already loaded when starting decoding!");
                state = TileBitmapExecutor.State.IDLE;
                cancelled = false;
                return;
            }
            // Thread priority managed here
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            // decode
            File bitmapFile = new File(baseDirectory + this.url);
            Bitmap newBitmap;
            // try-with-resources closes the stream even if decoding throws. A missing file throws
            // out of this method to run, while undecodable data makes decodeStream return null.
            try (FileInputStream stream = new FileInputStream(bitmapFile)) {
                newBitmap = BitmapFactory.decodeStream(stream);
            }
            // if cancel was asked, reset state and do not update bitmap
            if (cancelled) {
                // A cancel that arrived during decoding discards the new bitmap and clears the
                // flag, so the next queuing starts fresh.
                this.state = TileBitmapExecutor.State.IDLE;
                cancelled = false;
                Logger2.warn(ADRTile.class.getSimpleName(), "Bitmap decode was cancelled, nothing to decode !");
                return;
            }
            // set bitmap
            bitmap = newBitmap;
            // set new state
            state = TileBitmapExecutor.State.IDLE;
            // Reentrant, since this thread already holds the lock. A null bitmap from a failed
            // decode still ends in IDLE but does not notify the listener.
            synchronized (this) {
                // finally notify listener if there is one and bitmap has been correctly decoded
                if (bitmap != null && listener != null) {
                    listener.postHostUpdate();
                }
            }
        }
    }

    @Deprecated
    public static ADRTile createADRTile(JSONObject json, int zoomIndex, String basePath) throws JSONException {
        // Reads the width, height and url keys; getInt and getString throw JSONException when a
        // key is missing.
        int jsonWidth = json.getInt("width");
        int jsonHeight = json.getInt("height");
        String jsonURL = json.getString("url");
        return new ADRTile(jsonWidth, jsonHeight, basePath, jsonURL, zoomIndex);
    }

    /**
     * Notify the ADRTile that cancel operation is requested
     */
    public void cancel() {
        // Only a QUEUED or DECODING tile is flagged, so cancelling an idle tile cannot spoil its
        // next decode.
        if (state != TileBitmapExecutor.State.IDLE) cancelled = true;
    }

    public synchronized void clear() {
        // Recycling frees the pixels, so a bitmap obtained earlier from getBitmap must not be
        // drawn after this.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        bitmap = null;
        priority = 2;
        listener = null;
        cancelled = false;
        state = TileBitmapExecutor.State.IDLE;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public SerializablePoint getCoordinates() {
        return coordinates;
    }

    public Bitmap.CompressFormat getFormat() {
        // The suffix test ignores case: "p/1.jpeg" gives JPEG, "p/1.WebP" gives WEBP, and any
        // other ending falls back to PNG.
        String ext = getUrl().toUpperCase();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if (ext.endsWith("JPG") || ext.endsWith("JPEG")) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (ext.endsWith("WEBP")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return url;
    }

    public SerializablePoint getPosition() {
        return position;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public TileBitmapExecutor.State getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }

    /**
     * Resets the tile fully, dropping any bitmap, listener and queue priority.
     */
    public void manageFailOfTask() {
        clear();
    }

    /**
     * The priority is set here, before the tile is submitted, because the queue orders on it when
     * the tile is inserted.
     */
    public void manageQueuing(int priority, TileView listener) {
        this.priority = priority;
        this.listener = listener;
        this.state = TileBitmapExecutor.State.QUEUED;
    }

    public void manageStartOfTask() {
        this.state = TileBitmapExecutor.State.DECODING;
    }

    @Override
    public void run() {
        try {
            // Exceptions are caught here rather than left to the executor. The message is handed
            // to a DecodeErrorNotifier that runs on the main thread.
            decodeBitmap();
        } catch (Exception e) {
            Logger2.e(ADRTile.class.getSimpleName(), "Failed to decode bitmap: " + e.getLocalizedMessage());
            String error = e.getLocalizedMessage();
            new Handler(Looper.getMainLooper()).post(new DecodeErrorNotifier(this, error));
        }
    }

    public void setCoordinates(SerializablePoint coordinates) {
        this.coordinates = coordinates;
    }


    public void setPosition(SerializablePoint position) {
        this.position = position;
    }

    @Override
    @NonNull
    public String toString() {
        // Throws NullPointerException until setCoordinates has been called.
        return "Z" + zoomIndex + " (" + this.getCoordinates().x + "," + this.getCoordinates().y + ")";
    }
}
