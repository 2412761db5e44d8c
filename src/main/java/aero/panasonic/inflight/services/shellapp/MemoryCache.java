/*
 * Keeps CustomSkinView objects in an LRU cache keyed by integer; a lookup runs before each insert,
 * so an existing entry is never replaced.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.support.v4.util.LruCache;

class MemoryCache {
	public final String TAG = MemoryCache.class.getSimpleName();
	/**
	 * With no sizeOf override each entry counts as 1, so this caps the cache at 5120 views, not
	 * kilobytes.
	 */
	final int cacheSize = 5 * 1024;
	private LruCache<Integer, CustomSkinView> mMemoryCache;

	public MemoryCache() {
		mMemoryCache = new LruCache<Integer, CustomSkinView>(cacheSize);
	}

	// Stores the view only if the key is not already cached
	public void addViewToCache(Integer key, CustomSkinView bitmap) {
		if (getViewFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public CustomSkinView getViewFromMemCache(Integer key) {
		CustomSkinView returnObj = mMemoryCache.get(key);
		if (returnObj != null)
			Log.d(TAG, "View avail in memory cache key =: " + key
					+ " returnObj: " + returnObj);
		return returnObj;
	}

	public int getSize() {
		return mMemoryCache.size();
	}
}
