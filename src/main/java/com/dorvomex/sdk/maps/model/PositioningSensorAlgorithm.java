package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.maps.implementation.DefaultVenue;

/** Ways of placing the user in a venue from sensor readings. */
public abstract class PositioningSensorAlgorithm {
    protected final Venue venue;

    protected PositioningSensorAlgorithm(Venue venue) {
        this.venue = venue;
    }

    public Venue getVenue() {
        return venue;
    }

    /**
     * Readings from a sensor outside the map engine (the beacon scanner): the user stands at the
     * strongest beacon, with an error radius that grows as the signal weakens.
     */
    public static class External extends PositioningSensorAlgorithm {
        public External(Venue venue) {
            super(venue);
        }

        public void recordPositionSensorReading(LatLng latLng, double strength, String floorId, double heading) {
            double range = BeaconLocationProvider.MAX_BEACON_READING - BeaconLocationProvider.MIN_BEACON_READING;
            double weakness = Math.min(1.0, Math.max(0.0, (BeaconLocationProvider.MAX_BEACON_READING - strength) / range));
            Position position = new Position(Position.CURRENT_LOCATION_RESERVED_TERM, venue.getId(), null, floorId,
                    null, null, latLng, 2.0 + 18.0 * weakness, heading, null, true);
            if (venue instanceof DefaultVenue) {
                ((DefaultVenue) venue).setPosition(position);
            }
        }
    }
}
