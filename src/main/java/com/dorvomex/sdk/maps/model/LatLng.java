/*
 * Holds an immutable latitude/longitude pair and its Gson TypeAdapter. The adapter reads either an
 * object or a two-element array, and always writes the object form with lat and lng keys.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LatLng {
    private final double lat;
    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() { return lat; }

    public double getLng() { return lng; }

    @Override
    public String toString() {
        return "(" + lat + ", " + lng + ")";
    }

    /** Reads {"lat":..,"lng":..} (also "latitude"/"longitude") or a [lat, lng] pair. */
    public static class LatLngDeserializer extends TypeAdapter<LatLng> {
        @Override
        public LatLng read(JsonReader in) throws IOException {
            // A JSON null is consumed and read as a null LatLng, and write emits null for a null
            // value, so nulls round-trip.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            double lat = 0.0;
            double lng = 0.0;
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                lat = in.nextDouble();
                lng = in.nextDouble();
                // Values after the first two are skipped so that the array can be closed; an array
                // with fewer than two numbers throws from nextDouble.
                while (in.hasNext()) {
                    in.skipValue();
                }
                in.endArray();
                return new LatLng(lat, lng);
            }
            in.beginObject();
            while (in.hasNext()) {
                // Unknown keys are skipped, and a missing key leaves its coordinate at 0.0, so
                // {"lat":35.6} reads as (35.6, 0.0); a repeated key keeps its last value.
                switch (in.nextName()) {
                    case "lat":
                    case "latitude":
                        lat = in.nextDouble();
                        break;
                    case "lng":
                    case "longitude":
                        lng = in.nextDouble();
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return new LatLng(lat, lng);
        }

        @Override
        public void write(JsonWriter out, LatLng value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // Always writes the short lat and lng keys, whichever form was read.
            out.beginObject().name("lat").value(value.lat).name("lng").value(value.lng).endObject();
        }
    }
}
