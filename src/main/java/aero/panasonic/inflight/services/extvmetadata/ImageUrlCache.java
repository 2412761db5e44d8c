/*
 * Holds station image URLs in one process-wide cache, keyed first by station id and image type and
 * then by image dimension. getInstance creates the single instance on first use.
 * AvailableStationsRequest writes into the cache through addUrl, and PosterImageRequest reads from
 * it with getUrl when it builds its request. A miss in getUrl returns an empty string, not null.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.utils.Log;

import java.util.HashMap;

final class ImageUrlCache {
    private static ImageUrlCache instance;
    private static final String TAG = "onStationListingChangedEvent";

    //Cache is made up of HashMap - Key(StationImageKey), HashMap - Value(ImageDimension, Url)
    private HashMap<StationImageKey, HashMap<ImageDimension, String>> cache;

    public static synchronized ImageUrlCache getInstance() {
        if (instance == null) instance = new ImageUrlCache();

        return instance;
    }

    private ImageUrlCache() {
        // Entries leave the cache only through clear.
        cache = new HashMap<>(50);
    }

    public final void addUrl(int stationId, ImageType imageType, ImageDimension
            imageDimension, String url) {
        Log.v(TAG, "addImageUrlToCache().." + stationId + " , Url: " + url);

        // Integer.MIN_VALUE is the only int this test rejects. A null type or an empty URL also
        // leaves the cache untouched.
        if (stationId <= Integer.MIN_VALUE) return;
        if (imageType == null) return;
        if (url == null || url.isEmpty()) return;

        StationImageKey stationImageKey = new StationImageKey(stationId, imageType);
        // Reusing the existing inner map keeps the URLs stored for other dimensions of the same
        // station and type. A newly created inner map is stored only by the put that follows.
        HashMap<ImageDimension, String> imageDimensionHashMap = getImageDimensionsMap
                (stationImageKey);
        imageDimensionHashMap.put(imageDimension, url);

        addToCache(stationImageKey, imageDimensionHashMap);
    }

    public final String getUrl(int stationId, ImageType imageType, ImageDimension
            imageDimension) {
        Log.v(TAG, "getFromCache().." + stationId + ", ImageType: " + imageType + "," +
                " ImageDimension: " + imageDimension);

        String url = "";
        if (stationId <= Integer.MIN_VALUE) return url;
        if (imageType == null) return url;
        // A null dimension is replaced by a default ImageDimension, which is the same kind of key
        // addUrl is given for URLs taken from station listings.
        if (imageDimension == null) imageDimension = new ImageDimension();

        StationImageKey stationImageKey = new StationImageKey(stationId, imageType);

        if (cache == null) return url;

        Log.v(TAG, "getFromCache().." + stationImageKey.toString() + ", ImageDimension:" +
                " " + imageDimension);
        // Returns "" when the station and type were never cached, or when that dimension has no
        // URL.
        if (cache.containsKey(stationImageKey)) {
            HashMap<ImageDimension, String> imageDimensionHashMap = cache.get(stationImageKey);
            Log.v(TAG, "imageDimensionHashMap().." + imageDimensionHashMap);

            if (imageDimensionHashMap == null || !imageDimensionHashMap.containsKey
                    (imageDimension)) {
                return url;
            }
            url = imageDimensionHashMap.get(imageDimension);
            Log.v(TAG, "Url is present" + imageDimensionHashMap);
        }
        return url;
    }

    /**
     * Ignores dimension and is true once any URL for this station and type has been added.
     */
    public final boolean contains(int stationId, ImageType imageType) {
        if (stationId <= Integer.MIN_VALUE) return false;
        if (imageType == null) return false;

        StationImageKey stationImageKey = new StationImageKey(stationId, imageType);
        return cache == null ? false : cache.containsKey(stationImageKey);
    }

    /**
     * Empties every station's entries, while the singleton instance itself stays.
     */
    public final void clear() {
        if (cache != null) cache.clear();
    }

    private HashMap<ImageDimension, String> getImageDimensionsMap(StationImageKey stationImageKey) {
        Log.v(TAG, "getImageDimensionsMap().." + cache);
        if (cache != null && cache.containsKey(stationImageKey)) {
            Log.v(TAG, "getImageDimensionsMap().." + stationImageKey.toString());
            return cache.get(stationImageKey);
        }
        return new HashMap<ImageDimension, String>();
    }

    private void addToCache(StationImageKey stationImageKey, HashMap<ImageDimension, String>
            imageDimensionsHashMap) {
        if (cache != null) {
            Log.v(TAG, "addToCache().." + stationImageKey.toString() + ", " +
                    imageDimensionsHashMap);
            cache.put(stationImageKey, imageDimensionsHashMap);
        }
    }
}
