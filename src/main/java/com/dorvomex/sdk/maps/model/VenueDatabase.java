/*
 * Runs a two-step load. loadVenueAndMap creates the MapView and parks the request;
 * resumeLoadVenueAndMap downloads and parses the venue JSON on one background thread, then
 * completes on the main thread by showing the venue and calling the completed listener. Only one
 * request is parked at a time. The closed flag is checked before fetching and before each
 * main-thread callback, so callbacks posted earlier are dropped once close has run.
 */
package com.dorvomex.sdk.maps.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.view.MapView;
import com.dorvomex.sdk.utility.InputStreamUtilities;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads venues from the assets server (Configuration: assetsBase, accountId, formatVersion) and
 * hands the caller a MapView: first as the initial view, then, after resumeLoadVenueAndMap, with
 * the venue, its first map and floor, and a marker at the POI asked for. Needs DorvoMex ready.
 */
public class VenueDatabase {
    private static final String TAG = "VenueDatabase";
    private final Context applicationContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker, so fetches run one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PendingLoad pendingLoad;
    private boolean closed;

    public VenueDatabase() {
        this.applicationContext = DorvoMex.shared.applicationContext;
    }

    /** The venue data URL: {assetsBase}{accountId}/{formatVersion}/{venueId}/venue.json. */
    public static String venueUrl(String venueId) {
        Configuration configuration = Configuration.shared;
        String base = configuration.getAssetsBase();
        // A base such as "assets" becomes "assets/" before the other segments are appended.
        if (!base.endsWith("/")) {
            base += "/";
        }
        // With no account id the account segment is left out entirely, instead of becoming an
        // empty path part.
        String account = configuration.getAccountId() == null ? "" : configuration.getAccountId() + "/";
        try {
            // URLEncoder encodes for forms and turns spaces into "+". Swapping in %20 makes the
            // value a valid path segment, so "Terminal 2" becomes "Terminal%202".
            venueId = URLEncoder.encode(venueId, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this only wraps the checked exception the call
            // declares.
            throw new IllegalStateException(e);
        }
        return base + account + configuration.getFormatVersion() + "/" + venueId + "/venue.json";
    }

    public void loadVenueAndMap(String venueId, String poiId, OnLoadVenueAndMapListeners listeners) {
        final MapView mapView = new MapView(applicationContext);
        // Replaces any earlier unresumed request, whose listeners are then never called.
        pendingLoad = new PendingLoad(venueId, poiId, listeners, mapView);
        // With an initial-view listener, the caller gets the empty MapView first and must call
        // resumeLoadVenueAndMap itself; without one, the fetch starts at once.
        if (listeners.loadedInitialViewListener != null) {
            final OnLoadedInitialViewListener initial = listeners.loadedInitialViewListener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        initial.onLoadedInitialView(mapView);
                    }
                }
            });
        } else {
            resumeLoadVenueAndMap();
        }
    }

    /** Fetches the venue started by loadVenueAndMap; the completed listener runs on the main thread. */
    public void resumeLoadVenueAndMap() {
        final PendingLoad load = pendingLoad;
        // Taking and clearing the parked request first makes a repeated resume call do nothing.
        pendingLoad = null;
        if (load == null || closed) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DefaultVenue venue = null;
                try {
                    // Any failure here (network, non-200 status or parsing) is logged and leaves
                    // venue null. The completed listener still runs, with nulls.
                    venue = DefaultVenue.fromJson(fetch(venueUrl(load.venueId)));
                } catch (Exception e) {
                    Logger.error(TAG, "Unable to load venue [" + load.venueId + "]: " + e);
                }
                final DefaultVenue loaded = venue;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!closed) {
                            complete(load, loaded);
                        }
                    }
                });
            }
        });
    }

    private void complete(PendingLoad load, DefaultVenue venue) {
        Map map = null;
        Floor floor = null;
        Marker marker = null;
        if (venue != null) {
            POI poi = load.poiId == null ? null : venue.getPOI(load.poiId);
            map = venue.getMaps().isEmpty() ? null : venue.getMaps().get(0);
            if (map != null) {
                // The POI's floor is used only when the first map has a floor with that id.
                // Otherwise the map's default floor is used, which is null only when the map lists
                // no floors.
                floor = poi != null && map.getFloor(poi.getFloorId()) != null ? map.getFloor(poi.getFloorId()) : map.getDefaultFloor();
            }
            marker = poi == null ? null : new Marker(poi);
            // Runs only with a venue, so after a failed load the MapView stays empty and is never
            // marked ready.
            load.mapView.showVenue(venue, map, floor);
        }
        if (load.listeners.loadCompletedListener != null) {
            load.listeners.loadCompletedListener.onLoadCompleted(venue, map, load.mapView, floor, marker);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on each read keep a stalled server from holding
            // the single worker indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return InputStreamUtilities.readAll(connection.getInputStream());
        } finally {
            // Runs on every path, including the non-200 exception thrown above.
            connection.disconnect();
        }
    }

    public void close() {
        closed = true;
        pendingLoad = null;
        // Interrupts a fetch in flight. A result already posted to the main thread is dropped by
        // the closed checks.
        executor.shutdownNow();
    }

    private static class PendingLoad {
        final String venueId;
        final String poiId;
        final OnLoadVenueAndMapListeners listeners;
        final MapView mapView;

        PendingLoad(String venueId, String poiId, OnLoadVenueAndMapListeners listeners, MapView mapView) {
            this.venueId = venueId;
            this.poiId = poiId;
            this.listeners = listeners;
            this.mapView = mapView;
        }
    }

    public static class OnLoadVenueAndMapListeners {
        public OnLoadedInitialViewListener loadedInitialViewListener;
        public OnLoadCompletedListener loadCompletedListener;
    }

    public interface OnLoadedInitialViewListener {
        void onLoadedInitialView(View view);
    }

    public interface OnLoadCompletedListener {
        void onLoadCompleted(Venue venue, Map map, MapView mapView, Floor floor, Marker marker);
    }
}
