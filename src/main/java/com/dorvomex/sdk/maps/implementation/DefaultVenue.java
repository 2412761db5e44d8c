/*
 * Holds a venue deserialized by Gson, with beacons read through Beacon.BeaconDeserializer. It also
 * keeps runtime state that Gson leaves out: the last computed position and the closest-beacon
 * listeners. fromJson rejects data without an id and sets a fresh listener list, so every venue it
 * returns has an empty, non-null list.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvomex.sdk.maps.model.Beacon;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.UserPositionManager;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.ArrayList;
import java.util.List;

/** The venue as read from the venue data (JSON) of the assets server. */
public class DefaultVenue implements Venue {
    private String id;
    private String name;
    private boolean positioningSupported;
    private List<Map> maps = new ArrayList<>();
    private List<POI> pois = new ArrayList<>();
    private List<Beacon> beacons = new ArrayList<>();
    /**
     * Gson neither reads nor writes transient fields, so position and listeners exist only at
     * runtime.
     */
    private transient Position position;
    private transient List<UserPositionManager.OnClosestBeaconChangedListener> onClosestBeaconChangedListeners = new ArrayList<>();

    public static DefaultVenue fromJson(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Beacon.class, new Beacon.BeaconDeserializer())
                .create();
        DefaultVenue venue = gson.fromJson(json, DefaultVenue.class);
        // Gson returns null for empty input; that case and a missing id both throw
        // IllegalArgumentException instead of giving a venue without an id.
        if (venue == null || venue.id == null) {
            throw new IllegalArgumentException("venue data without an id");
        }
        venue.onClosestBeaconChangedListeners = new ArrayList<>();
        return venue;
    }

    @Override public String getId() { return id; }

    @Override public String getName() { return name; }

    @Override public List<Map> getMaps() { return maps; }

    @Override public List<POI> getPOIs() { return pois; }

    @Override public List<Beacon> getBeacons() { return beacons; }

    @Override
    public List<POI> search(String query) {
        List<POI> result = new ArrayList<>();
        for (POI poi : pois) {
            // A linear scan over all POIs, with POI.matches deciding each hit; no match gives an
            // empty list, not null.
            if (poi.matches(query)) {
                result.add(poi);
            }
        }
        return result;
    }

    public POI getPOI(String poiId) {
        for (POI poi : pois) {
            // Returns the first POI with an equal id, or null once every POI has been checked.
            if (poi.getId().equals(poiId)) {
                return poi;
            }
        }
        return null;
    }

    @Override
    public boolean isPositioningAvailable() {
        // Needs both the supported flag from the data and a non-empty beacon list; a venue with
        // the flag set but no beacons reports false.
        return positioningSupported && !beacons.isEmpty();
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public void clearPosition() {
        position = null;
    }

    /**
     * Returns the field itself, so callers add and remove listeners on this list directly.
     */
    public List<UserPositionManager.OnClosestBeaconChangedListener> getOnClosestBeaconChangedListeners() {
        return onClosestBeaconChangedListeners;
    }
}
