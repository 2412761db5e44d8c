package com.dorvomex.sdk.ibeacon;

/** One sighting of an iBeacon: its identity, signal strength and when it was seen (ms). */
public class BeaconReading {
    private final String uuid;
    private final int majorId;
    private final int minorId;
    private final int rssi;
    private final long timestamp;

    public BeaconReading(String uuid, int majorId, int minorId, int rssi, long timestamp) {
        this.uuid = uuid;
        this.majorId = majorId;
        this.minorId = minorId;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    public String getUuid() { return uuid; }
    public int getMajorId() { return majorId; }
    public int getMinorId() { return minorId; }
    public int getRssi() { return rssi; }
    public long getTimestamp() { return timestamp; }
}
