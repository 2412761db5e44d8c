package com.dorvomex.sdk.maps.model;

/** A pin on the map at a point of interest. */
public class Marker {
    private final POI poi;

    public Marker(POI poi) {
        this.poi = poi;
    }

    public POI getPOI() { return poi; }

    public String getFloorId() { return poi.getFloorId(); }
}
