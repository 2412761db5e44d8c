package com.dorvomex.sdk.internal.maps.controller;

import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Venue;

/** Keeps the venue shown by a MapView and answers where the user is in it. */
public class MapViewController {
    private Venue venue;

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Venue getVenue() {
        return venue;
    }

    /** The position last computed for the venue, or null. */
    public Position getUserPosition() {
        return venue instanceof DefaultVenue ? ((DefaultVenue) venue).getPosition() : null;
    }
}
