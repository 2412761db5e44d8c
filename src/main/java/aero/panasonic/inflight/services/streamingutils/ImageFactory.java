/*
 * Loads bundled drawable icons into image views and keeps the decoded bitmaps in a size-bounded,
 * least-recently-used memory cache. A static table maps icon file names to drawable resource ids.
 * loadBitmap uses the same name both to find the resource and as the cache key: on a miss, or when
 * forced, it decodes the icon, may shrink it, caches it and shows it. The cache belongs to each
 * instance, while the name table is shared by all instances and filled once when the class loads.
 */
package aero.panasonic.inflight.services.streamingutils;

import aero.panasonic.inflight.services.streaming.R;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmap images from internal resources
 */
public class ImageFactory {
    private static final String TAG = ImageFactory.class.getSimpleName();
    private Context context;
    /**
     * Its capacity is counted in kilobytes through sizeOf, so 512 * 1024 units allow about 512 MB
     * of pixel data, not 524288 bitmaps.
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Keys must match the url strings passed to loadBitmap exactly, including the ".png" suffix.
     */
    private static Map<String, Integer> resourceMap = new HashMap<>();
    public ImageFactory(Context context) {
        this.context = context;
        // Each bitmap's byte count is divided by 1024 using integer division, so a bitmap of 40000
        // bytes counts as 39.
        final int cacheSize = 512 * 1024; // in kilobytes
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    static {
        resourceMap.put("ic_media_arrow_down.png", R.drawable.ic_media_arrow_down);
        resourceMap.put("ic_media_play.png", R.drawable.ic_media_play);
        resourceMap.put("ic_media_pause.png", R.drawable.ic_media_pause);
        resourceMap.put("ic_media_fullscreen.png", R.drawable.ic_media_fullscreen);
        resourceMap.put("ic_media_fullscreen_exit.png", R.drawable.ic_media_fullscreen_exit);
        resourceMap.put("ic_media_stop.png", R.drawable.ic_media_stop);
        resourceMap.put("ic_media_previous.png", R.drawable.ic_media_previous);
        resourceMap.put("ic_media_next.png", R.drawable.ic_media_next);
        resourceMap.put("ic_media_previous_grey.png", R.drawable.ic_media_previous_grey);
        resourceMap.put("ic_media_next_grey.png", R.drawable.ic_media_next_grey);
        resourceMap.put("ic_media_exit.png", R.drawable.ic_media_exit);
        resourceMap.put("ic_media_subtitles.png", R.drawable.ic_media_subtitles);
        resourceMap.put("ic_media_sound_track.png", R.drawable.ic_media_sound_track);
    }

    protected static Bitmap convertByteArrayToBitmap(byte[] byteArray) {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    protected static byte[] convertFileToByteArray(String filePath) {
        byte[] byteArray = new byte[0];
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.toByteArray();
        } catch (Exception e) {
            Log.exception(e);
        }
        return byteArray;
    }

    /**
     * Adds Bitmap to the memory cache provided it isn't already there
     *
     * @param key    - Key to be used to identify the Bitmap
     * @param bitmap - Bitmap to be cached in memory
     */
    protected void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An entry that is already cached is never replaced, so the first bitmap stored under a
        // key stays until it is evicted.
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    protected Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void loadBitmap(final String url, final View view, int size, boolean forceLoad) {
        Log.v(TAG, "loadBitmap() " + url);
        // With forceLoad the resource is decoded again and shown, but the earlier cached copy is
        // kept because addBitmapToMemoryCache skips existing keys.
        if (getBitmapFromMemCache(url) == null || forceLoad) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceMap.get(url));
            if (bitmap != null) {
                // Only wider images are reduced, to a size-by-size square; for example, a
                // 96-pixel-wide icon with size 48 becomes 48x48, and a size of 0 or less turns
                // scaling off.
                if(bitmap.getWidth()>size && size>0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    if(bitmap == null)
                        return;
                }
                // The view is cast to ImageView, so callers must pass an ImageView.
                addBitmapToMemoryCache(url, bitmap);
                ((ImageView) view).setImageBitmap(bitmap);
            }
        } else {
            ((ImageView) view).setImageBitmap(getBitmapFromMemCache(url));
        }
    }
}
