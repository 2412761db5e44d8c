/*
 * Adapts an androidx LruCache to Volley's ImageLoader.ImageCache, so that ImageLoader can look up
 * and store bitmaps keyed by URL. The cache limit comes from SkinManager.cacheSize, and each
 * lookup and store is logged.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

final class BitmapCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(SkinManager.cacheSize);

    @Override
    public final Bitmap getBitmap(String url) {
        Log.v("CACHE","Getting from the cache: "+url);
        Log.v("CACHE","Is available: "+cache.get(url));
        return cache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        Log.v("CACHE","Putting to the cache: "+url);
        cache.put(url, bitmap);
    }
}
