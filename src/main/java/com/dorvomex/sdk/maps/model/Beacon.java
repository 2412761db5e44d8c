/*
 * Models an iBeacon that belongs to a venue, with its building, floor, position and identifiers,
 * and supplies a read-only Gson adapter that builds it from a flat JSON object. The beacon's
 * identity is its UUID, compared case-insensitively, together with its major and minor ids.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Beacon {
    private String buildingId;
    private String floorId;
    private int majorId;
    private int minorId;
    private LatLng position;
    private int rssi;
    private String uuid;
    private String venueId;

    public Beacon() {
    }

    public String getBuildingId() { return this.buildingId; }

    public String getFloorId() { return this.floorId; }

    public int getMajorId() { return this.majorId; }

    public int getMinorId() { return this.minorId; }

    public LatLng getPosition() { return this.position; }

    public int getRssi() { return this.rssi; }

    public String getUuid() { return this.uuid; }

    public String getVenueId() { return this.venueId; }

    /**
     * Two beacons match when their UUIDs are equal ignoring case and both major and minor ids are
     * equal. beacon1 must have a non-null UUID, because equalsIgnoreCase is called on it.
     */
    public static boolean beaconIdentitiesEqual(Beacon beacon1, Beacon beacon2) {
        return beacon1.uuid.equalsIgnoreCase(beacon2.uuid) &&
                beacon1.majorId == beacon2.majorId &&
                beacon1.minorId == beacon2.minorId;
    }

    /**
     * Reads one JSON object, assigning each known key to its field and skipping any other key.
     */
    static public class BeaconDeserializer extends TypeAdapter<Beacon> {
        @Override
        public Beacon read(JsonReader reader) throws IOException {
            Beacon beacon = new Beacon();
            // Latitude and longitude are collected separately and default to 0.0, so a beacon
            // whose JSON lacks them is placed at (0, 0) and not left without a position.
            Double latitude = 0.0;
            Double longitude = 0.0;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "buildingId":
                        beacon.buildingId = reader.nextString();
                        break;
                    case "floorId":
                        beacon.floorId = reader.nextString();
                        break;
                    case "latitude":
                        latitude = reader.nextDouble();
                        break;
                    case "longitude":
                        longitude = reader.nextDouble();
                        break;
                    case "majorId":
                        beacon.majorId = reader.nextInt();
                        break;
                    case "minorId":
                        beacon.minorId = reader.nextInt();
                        break;
                    case "rssi":
                        beacon.rssi = reader.nextInt();
                        break;
                    case "uuid":
                        beacon.uuid = reader.nextString();
                        break;
                    case "venueId":
                        beacon.venueId = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // The position is built only after the whole object is read, because latitude and
            // longitude can appear in any order.
            LatLng latLng = new LatLng(latitude, longitude);
            beacon.position = latLng;
            return beacon;
        }

        @Override
        public void write(JsonWriter writer, Beacon beacon) throws IOException {
            // Serialising is not supported, so this adapter is usable only for reading.
            throw new IOException("Shouldn't get here");
        }
    }
}
