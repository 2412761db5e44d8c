package com.dorvomex.sdk.maps.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Constructor and type for bounding box objects.
 */
public class BoundingBox {
    public BoundingBox() {
    }

    /**
     * Most eastern longitude of bounding box
     */
    private Double east;
    /**
     * Most northern latitude of bounding box
     */
    private Double north;
    /**
     * Most southern latitude of bounding box
     */
    private Double south;
    /**
     * Most western longitude of bounding box
     */
    private Double west;

    /**
     * Getter for east
     *
     * @return the most eastern longitude of bounding box, or null if not defined
     */
    public Double getEast() {
        return east;
    }

    /**
     * Getter for north
     *
     * @return the most northern latitude of bounding box, or null if not defined
     */
    public Double getNorth() {
        return north;
    }

    /**
     * Getter for south
     *
     * @return the most southern latitude of bounding box, or null if not defined
     */
    public Double getSouth() {
        return south;
    }

    /**
     * Getter for west
     *
     * @return the most western longitude of bounding box, or null if not defined
     */
    public Double getWest() {
        return west;
    }

    /**
     * Setter for east
     *
     * @param east the most eastern longitude of bounding box
     */
    public void setEast(Double east) {
        this.east = east;
    }

    /**
     * Setter for north
     *
     * @param north the most northern latitude of bounding box
     */
    public void setNorth(Double north) {
        this.north = north;
    }

    /**
     * Setter for south
     *
     * @param south the most southern latitude of bounding box
     */
    public void setSouth(Double south) {
        this.south = south;
    }

    /**
     * Setter for west
     *
     * @param west the most western longitude of bounding box
     */
    public void setWest(Double west) {
        this.west = west;
    }

    static public class BoundingBoxDeserializer extends TypeAdapter<BoundingBox> {
        private LatLng readLatLng(JsonReader reader) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer())
                    .create();
            return gson.fromJson(reader, LatLng.class);
        }

        @Override
        public BoundingBox read(JsonReader reader) throws IOException {
            BoundingBox boundingBox = new BoundingBox();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "east": boundingBox.east = reader.nextDouble(); break;
                    case "north": boundingBox.north = reader.nextDouble(); break;
                    case "south": boundingBox.south = reader.nextDouble(); break;
                    case "west": boundingBox.west = reader.nextDouble(); break;
                    default: reader.skipValue();
                }
            }
            reader.endObject();
            return boundingBox;
        }

        @Override
        public void write(JsonWriter writer, BoundingBox boundingBox) throws IOException {
            throw new IOException("Shouldn't get here");
        }
    }
}
