/*
 * Holds one navigation point and reads it from JSON with a streaming Gson adapter. The adapter
 * supports reading only, and writing throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** A point of a navigation segment: where it is and on which floor. */
public class Waypoint {
    private LatLng latLng;
    private String floorId;

    public LatLng getLatLng() { return latLng; }

    public String getFloorId() { return floorId; }

    public static class WaypointDeserializer extends TypeAdapter<Waypoint> {
        @Override
        public Waypoint read(JsonReader in) throws IOException {
            Waypoint waypoint = new Waypoint();
            in.beginObject();
            while (in.hasNext()) {
                switch (in.nextName()) {
                    case "latLng":
                    // Both keys are read as the point through LatLng's own adapter. If both
                    // appear, the later one wins.
                    case "position":
                        waypoint.latLng = new LatLng.LatLngDeserializer().read(in);
                        break;
                    case "floorId":
                        waypoint.floorId = in.nextString();
                        break;
                    default:
                        // Unknown keys are skipped, so extra fields do not break reading. An
                        // absent key leaves its field null.
                        in.skipValue();
                }
            }
            in.endObject();
            return waypoint;
        }

        @Override
        public void write(JsonWriter out, Waypoint value) throws IOException {
            throw new IOException("Waypoints are only read");
        }
    }
}
