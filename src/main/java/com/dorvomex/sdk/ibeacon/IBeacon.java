/*
 * Parses an iBeacon record out of raw BLE scan bytes and keeps it as an immutable value.
 * fromScanData searches for the two-byte prefix, formats the UUID and reads major, minor and
 * power. The private constructor stamps the sighting time.
 */
package com.dorvomex.sdk.ibeacon;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/** An iBeacon advertisement: proximity UUID, major, minor, measured power, as read from scan data. */
public class IBeacon {
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int rssi;
    private final long timestamp;
    private final String address;

    private IBeacon(String proximityUuid, int major, int minor, int txPower, int rssi, String address) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.address = address;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Finds the iBeacon prefix (type 0x02, length 0x15) in the advertisement and reads the 16-byte
     * UUID, the big-endian major and minor and the signed power byte; null when absent.
     */
    public static IBeacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device) {
        if (scanData == null) {
            return null;
        }
        // The search starts at offset 2. The test start + 23 <= length makes sure the prefix (2
        // bytes), UUID (16), major (2), minor (2) and power (1) all fit, so a 30-byte record
        // allows starts 2 through 7.
        for (int start = 2; start + 23 <= scanData.length; start++) {
            if ((scanData[start] & 0xff) == 0x02 && (scanData[start + 1] & 0xff) == 0x15) {
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    // Masking with 0xff maps each signed byte into 0..255, so the byte 0xAB prints
                    // as ab rather than as a negative number.
                    hex.append(String.format(Locale.US, "%02x", scanData[start + 2 + i] & 0xff));
                }
                // Splits the 32 hex digits into groups of 8, 4, 4, 4 and 12, the usual UUID text
                // form.
                String uuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16)
                        + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);
                int major = ((scanData[start + 18] & 0xff) << 8) | (scanData[start + 19] & 0xff);
                int minor = ((scanData[start + 20] & 0xff) << 8) | (scanData[start + 21] & 0xff);
                // Left unmasked, the byte stays signed, so 0xC5 reads as -59.
                int txPower = scanData[start + 22];
                return new IBeacon(uuid, major, minor, txPower, rssi, device == null ? null : device.getAddress());
            }
        }
        return null;
    }

    public String getProximityUuid() { return proximityUuid; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
    public int getTxPower() { return txPower; }
    public int getRssi() { return rssi; }
    public long getTimestamp() { return timestamp; }
    public String getBluetoothAddress() { return address; }
}
