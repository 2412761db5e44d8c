/*
 * Holds the recent readings of one beacon and derives its strength as the integer average RSSI of
 * readings from the last 20 seconds, adding a bonus while the beacon is marked nearest. Each
 * strength is cached per timestamp, so repeated queries at the same instant do not recompute.
 */
package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.ibeacon.BeaconReading;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeaconStrengthGauge {

    private Beacon beacon;

    public boolean isNearest = false;
    private Date cachedStrengthTime = null;
    private int cachedStrength = 0;

    protected List<BeaconReading> beaconReadings = new ArrayList<>();

    public BeaconStrengthGauge(Beacon beacon) {
        this.beacon = beacon;
    }

    private void removeReadingsOlderThan(Date cutoff) {
        List<BeaconReading> oldReadings = new ArrayList<>();
        for (BeaconReading reading : beaconReadings) {
            long timestamp = reading.getTimestamp();
            // A reading stamped exactly at the cutoff is kept.
            if (timestamp < cutoff.getTime()) {
                oldReadings.add(reading);
            }
        }
        // Old readings are collected first and then removed, because removing them during the loop
        // would throw ConcurrentModificationException.
        beaconReadings.removeAll(oldReadings);
    }

    public void addReading(BeaconReading beaconReading) {
        beaconReadings.add(beaconReading);
    }

    public int effectiveStrength(Date now) {
        // The cache holds the average without the bonus, so the nearest flag at call time decides
        // the bonus.
        if (cachedStrengthTime != null && now.getTime() == cachedStrengthTime.getTime()) { // already evaluated for this timestamp
            return cachedStrength + (isNearest ? BeaconLocationProvider.bonusForBeingNearest : 0);
        }
        Date lifespanCutoff = new Date(now.getTime() - BeaconLocationProvider.beaconReadingLifespan * 1000);
        removeReadingsOlderThan(lifespanCutoff);
        // With no recent readings, BEACON_IS_OFF is returned without the bonus, and the cache is
        // not updated.
        if (beaconReadings.size() < BeaconLocationProvider.minimumReadingCount) {
            return BeaconLocationProvider.BEACON_IS_OFF;
        }
        int total = 0;
        for (BeaconReading reading : beaconReadings) {
            total += reading.getRssi();
        }
        cachedStrengthTime = now;
        // Integer division truncates toward zero; for example, readings of -60 and -61 give -121 /
        // 2 = -60.
        cachedStrength = total / beaconReadings.size();
        int bonus = 0;
        if (isNearest) { bonus = BeaconLocationProvider.bonusForBeingNearest; }
        return cachedStrength + bonus;
    }

    public Beacon getBeacon() { return beacon; }

    public void markNearest(boolean isNearest) { this.isNearest = isNearest; }
}
