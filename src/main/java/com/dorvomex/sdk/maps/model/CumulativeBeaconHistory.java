/*
 * Keeps one strength gauge for each venue beacon, keyed by identity, routes each reading to its
 * gauge, and picks the gauge with the highest effective strength at a given time.
 */
package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.ibeacon.BeaconReading;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CumulativeBeaconHistory {

    private Map<String, BeaconStrengthGauge> beaconStrengthGauges;

    public CumulativeBeaconHistory(List<Beacon> beacons) {
        this.beaconStrengthGauges = new HashMap<>();

        for (Beacon b : beacons) {
            // Beacons whose keys are equal share one entry, and a later beacon replaces an earlier
            // one.
            beaconStrengthGauges.put(uniqueIdForABeacon(b.getUuid(), b.getMajorId(), b.getMinorId()),
                    new BeaconStrengthGauge(b));
        }
    }

    private String uniqueIdForABeacon(String uuid, int major, int minor) {
        // The UUID is lowercased so that lookups match regardless of case, in line with the venue
        // beacon lookup.
        return uuid.toLowerCase() + "|" + major + "|" + minor;
    }

    public void addBeaconReading(BeaconReading beaconReading) {
        String key = uniqueIdForABeacon(beaconReading.getUuid(), beaconReading.getMajorId(), beaconReading.getMinorId());
        BeaconStrengthGauge gauge = beaconStrengthGauges.get(key);
        // Readings for beacons that have no gauge are dropped.
        if (gauge != null) {
            gauge.addReading(beaconReading);
        }
    }

    // most powerful
    public BeaconStrengthGauge findStrongestBeaconStrengthGauge(Date now) {

        BeaconStrengthGauge strongest = null;
        // The comparison is strict and starts at BEACON_IS_OFF, so gauges with no recent readings
        // never win. Ties keep whichever gauge the HashMap yields first. Every gauge is evaluated,
        // which also prunes its stale readings.
        int effectiveStrength = BeaconLocationProvider.BEACON_IS_OFF;
        for (BeaconStrengthGauge bsg : beaconStrengthGauges.values()) {
            int peak = bsg.effectiveStrength(now);
            if (peak > effectiveStrength) {
                effectiveStrength = peak;
                strongest = bsg;
            }
        }
        return strongest;
    }
}
