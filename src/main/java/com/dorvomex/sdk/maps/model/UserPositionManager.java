/*
 * Joins a map view controller to a beacon location provider. Registering a venue hands it to both,
 * and positioning algorithms are gathered in a list. Close detaches the provider from its venue
 * and empties that list.
 */
package com.dorvomex.sdk.maps.model;

import android.content.Context;

import com.dorvomex.sdk.internal.maps.controller.MapViewController;

import java.util.ArrayList;
import java.util.List;

/** Places the user in the venue of a map view, from the beacons around (where the venue has them). */
public class UserPositionManager {
    public final MapViewController mapViewController;
    private final BeaconLocationProvider beaconLocationProvider;
    private final List<PositioningSensorAlgorithm> algorithms = new ArrayList<>();

    public UserPositionManager(MapViewController mapViewController, Context applicationContext) {
        this.mapViewController = mapViewController;
        // The provider is given this manager at construction.
        this.beaconLocationProvider = new BeaconLocationProvider(this, applicationContext);
    }

    public void registerVenue(Venue venue) {
        mapViewController.setVenue(venue);
        beaconLocationProvider.registerVenue(venue);
    }

    public void registerPositioningSensorAlgorithmForVenue(PositioningSensorAlgorithm algorithm) {
        algorithms.add(algorithm);
    }

    public List<PositioningSensorAlgorithm> getPositioningSensorAlgorithms() {
        // Returns the live list, so callers see later additions and also the clearing done by
        // close.
        return algorithms;
    }

    public void close() {
        beaconLocationProvider.removeVenue();
        algorithms.clear();
    }

    public interface OnClosestBeaconChangedListener {
        void onClosestBeaconChanged(Beacon beacon);
    }
}
