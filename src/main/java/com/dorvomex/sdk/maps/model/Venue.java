package com.dorvomex.sdk.maps.model;

import java.util.List;

/** A venue (airport) loaded by VenueDatabase: its maps, points of interest and beacons. */
public interface Venue {
    String getId();

    String getName();

    List<Map> getMaps();

    List<POI> getPOIs();

    List<Beacon> getBeacons();

    /** POIs whose gate is the query or whose name contains it. */
    List<POI> search(String query);

    boolean isPositioningAvailable();

    void clearPosition();
}
