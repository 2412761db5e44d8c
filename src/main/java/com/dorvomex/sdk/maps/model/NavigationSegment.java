/*
 * Holds one segment of a navigation route parsed from a JSON object and exposes its values through
 * read-only getters. The nested adapter walks the object key by key. It assigns scalar keys
 * directly and passes centerPosition, segmentCenter, boundingBox and waypoints to the Position,
 * BoundingBox and Waypoint adapters, building a fresh Gson instance for each of those values.
 * Parsing runs one way only: the adapter's write always throws, and the class has no setters, so
 * fields change only while read runs.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigationSegment {

    /**
     * Used only as the prefix of the toString output.
     */
    private static final String TAG = "NavigationSegment";

    private BoundingBox boundingBox;
    private Position centerPosition;
    private Double distance;
    private Double estimatedTime;
    private String estimatedTimeText;
    private String icon;
    private Boolean isTemporarilyClosed;
    /**
     * This field is primitive, so a segment whose JSON lacks levelDifference reports 0, while the
     * boxed numeric fields stay null when their keys are absent.
     */
    private int levelDifference;
    private String primaryText;
    private Double radius;
    private String secondaryText;
    private Position segmentCenter;
    private String segmentClosedText;
    private String type;
    private List<Waypoint> waypoints;

    public static class NavigationSegmentDeserializer extends TypeAdapter<NavigationSegment> {
        /**
         * Each read helper builds a new Gson with only its one adapter registered. fromJson then
         * consumes exactly the next value from the shared reader, leaving it positioned at the
         * following key of the outer object.
         */
        private BoundingBox readBoundingBox(final JsonReader in) {
            return
                    new GsonBuilder().
                            registerTypeAdapter(BoundingBox.class, new BoundingBox.BoundingBoxDeserializer()).
                            create().fromJson(in, BoundingBox.class);
        }

        private LatLng readLatLng(final JsonReader in) {
            return
                    new GsonBuilder().
                            registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer()).
                            create().fromJson(in, LatLng.class);
        }

        private Position readPosition(final JsonReader in) {
            return
                    new GsonBuilder().
                            registerTypeAdapter(Position.class, new Position.PositionDeserializer()).
                            create().fromJson(in, Position.class);
        }

        private Waypoint readWaypoint(final JsonReader in) {
            return
                    new GsonBuilder().
                            registerTypeAdapter(Waypoint.class, new Waypoint.WaypointDeserializer()).
                            create().fromJson(in, Waypoint.class);
        }

        /**
         * Expects the value to be a JSON array and parses each element through readWaypoint. An
         * empty array yields an empty list, not null, while an absent key leaves waypoints null.
         */
        private List<Waypoint> readWaypoints(final JsonReader in) throws IOException {
            List<Waypoint> result = new ArrayList<>();
            in.beginArray();
            while(in.hasNext()) {
                result.add(readWaypoint(in));
            }
            in.endArray();
            return result;
        }

        @Override
        public void write(final JsonWriter out, final NavigationSegment value) throws IOException {
            // Serializing a segment is not supported; any attempt to write one fails with this
            // IOException.
            throw new IOException("Shouldn't get here");
        }

        @Override
        public NavigationSegment read(final JsonReader in) throws IOException {
            // Fields are filled in place as keys arrive, so key order in the JSON does not matter
            // and a repeated key overwrites the earlier value.
            final NavigationSegment value = new NavigationSegment();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                switch(name) {
                    case "type":
                        value.type = in.nextString();
                        break;
                    case "primaryText":
                        value.primaryText = in.nextString();
                        break;
                    case "secondaryText":
                        value.secondaryText = in.nextString();
                        break;
                    case "icon":
                        value.icon = in.nextString();
                        break;
                    case "levelDifference":
                        value.levelDifference = in.nextInt();
                        break;
                    case "estimatedTime":
                        // nextDouble also accepts a quoted numeric string, so "12.5" is stored as
                        // 12.5.
                        value.estimatedTime = in.nextDouble();
                        break;
                    case "distance":
                        value.distance = in.nextDouble();
                        break;
                    case "isTemporarilyClosed":
                        value.isTemporarilyClosed = in.nextBoolean();
                        break;
                    case "estimatedTimeText":
                        value.estimatedTimeText = in.nextString();
                        break;
                    case "segmentClosedText":
                        value.segmentClosedText = in.nextString();
                        break;
                    case "centerPosition":
                        value.centerPosition = readPosition(in);
                        break;
                    case "boundingBox":
                        value.boundingBox = readBoundingBox(in);
                        break;
                    case "segmentCenter":
                        value.segmentCenter = readPosition(in);
                        break;
                    case "radius":
                        value.radius = in.nextDouble();
                        break;
                    case "waypoints":
                        value.waypoints = readWaypoints(in);
                        break;
                    default:
                        // An unknown key is skipped together with its whole value, nested objects
                        // and arrays included, so extra fields do not break parsing or misalign
                        // the reader.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return value;
        }
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public Position getCenterPosition() {
        return centerPosition;
    }

    public Double getEstimatedTime() {
        return estimatedTime;
    }

    public String getEstimatedTimeText() {
        return estimatedTimeText;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getIsTemporarilyClosed() {
        return isTemporarilyClosed;
    }

    public int getLevelDifference() {
        return levelDifference;
    }

    /**
     * Alias for getCenterPosition; it does not return segmentCenter, which is parsed as a separate
     * value.
     */
    public Position getPosition() {
        return getCenterPosition();
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public Double getRadius() {
        return radius;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public Position getSegmentCenter() {
        return segmentCenter;
    }

    public String getSegmentClosedText() {
        return segmentClosedText;
    }

    public String getType() {
        return type;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    @Override
    public String toString() {
        // With a null estimatedTime, %f prints "null". super.toString() appends Object's class
        // name and hash code rather than any field contents.
        return String.format(Locale.US, "%s: [type: %s levelDifference: %d estimatedTime: %f %s",
                TAG, type, levelDifference, estimatedTime, super.toString());
    }
}
