/*
 * Represents a location in a hierarchy of venue, building, floor and section, with optional
 * coordinates, heading, error radius, POI id and several flags. Instances come from the
 * PositionDeserializer adapter, which passes each key to the public static deserialize method,
 * from the two constructors, or from Builder, which collects values and hands them to the longer
 * constructor. isCurrentLocation is never read from JSON; only a constructor, the Builder or the
 * setter sets it, and getName depends on it. isAfterSecurity and isNearAirport are set only by
 * deserialize in this code.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.utility.StringUtilities;

import java.io.IOException;

public class Position {

    /**
     * getName returns this text for a current-location position whose name is missing.
     */
    public static final String CURRENT_LOCATION_RESERVED_TERM = "Current Location";

    private boolean isAfterSecurity;
    private boolean isCurrentLocation = false;
    /**
     * This name only takes effect when Gson binds Position by reflection. deserialize() below
     * reads the same key by name.
     */
    @SerializedName("nearAirport")
    private boolean isNearAirport;
    private String name;
    private String venueId;
    private String buildingId;
    private String floorId;
    private String sectionId;
    private Integer floorOrdinal;
    private LatLng latLng;
    private Double heading;
    private Double errorRadius;
    private String poiId;

    public static class PositionDeserializer extends TypeAdapter<Position> {
        @Override
        public void write(final JsonWriter out, final Position value) throws IOException {
            throw new IOException("Shouldn't get here");
        }

        @Override
        public Position read(final JsonReader in) throws IOException {
            // Any key that deserialize does not recognize is skipped here, so the reader stays
            // aligned on the next name.
            final Position value = new Position();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                if (!deserialize(in, name, value)) {
                    in.skipValue();
                }
            }
            in.endObject();
            return value;
        }
    }

    /**
     * For a recognized key, it consumes the value and returns true. For any other key it returns
     * false and leaves the reader untouched, so the caller must then read or skip the value
     * itself.
     */
    public static boolean deserialize(final JsonReader in, final String name, final Position value) throws IOException {
        switch (name) {
            case "name":
                value.name = in.nextString();
                return true;
            case "venueId":
                value.venueId = in.nextString();
                return true;
            case "buildingId":
                value.buildingId = in.nextString();
                return true;
            case "floorId":
                value.floorId = in.nextString();
                return true;
            case "sectionId":
                value.sectionId = in.nextString();
                return true;
            case "floorOrdinal":
                // Boxed into Integer, so an absent floorOrdinal stays null. A quoted integer is
                // accepted here as well.
                value.floorOrdinal = in.nextInt();
                return true;
            case "isAfterSecurity":
                value.isAfterSecurity = in.nextBoolean();
                return true;
            case "latLng":
                value.latLng = readLatLng(in);
                return true;
            case "poiId":
                value.poiId = in.nextString();
                return true;
            case "heading":
                value.heading = in.nextDouble();
                return true;
            case "errorRadius":
                value.errorRadius = in.nextDouble();
                return true;
            case "nearAirport":
                // The JSON key nearAirport fills isNearAirport, the field returned by isNearVenue
                // and by the deprecated isNearAirport.
                value.isNearAirport = in.nextBoolean();
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a Gson with the LatLng adapter and reads the next value from the same reader, so the
     * outer loop resumes after the latLng object.
     */
    private static LatLng readLatLng(final JsonReader in) {
        return
                new GsonBuilder().
                        registerTypeAdapter(LatLng.class, new LatLng.LatLngDeserializer()).
                        create().fromJson(in, LatLng.class);
    }


    public String getBuildingId() {
        return buildingId;
    }

    public Double getErrorRadius() {
        return errorRadius;
    }

    public String getFloorId() {
        return floorId;
    }

    /**
     * Unboxes floorOrdinal, so callers need a position whose floorOrdinal was set; with null, the
     * call throws NullPointerException.
     */
    public int getFloorOrdinal() {
        return floorOrdinal;
    }

    public Double getHeading() {
        return heading;
    }

    public boolean getIsCurrentLocation() {
        return isCurrentLocation;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        // Example: a position with isCurrentLocation true and a null name returns "Current
        // Location". A non-empty name is returned unchanged even for the current location.
        if (StringUtilities.nullOrEmptyString(name) && isCurrentLocation) {
            return CURRENT_LOCATION_RESERVED_TERM;
        }

        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getVenueId() {
        return venueId;
    }

    public boolean isAfterSecurity() {
        return isAfterSecurity;
    }

    /**
     * Returns the same value as isNearVenue.
     */
    @Deprecated
    public boolean isNearAirport() {
        return isNearVenue();
    }

    public boolean isNearVenue() {
        return isNearAirport;
    }

    public void setIsCurrentLocation(boolean isCurrentLocation) {
        this.isCurrentLocation = isCurrentLocation;
    }

    @Override
    public String toString() {
        // Name, section, floor ordinal and POI id are left out. latLng is printed through
        // String.format, which prints "null" when it is absent.
        return String.format("Position: [Venue: %s, Building: %s, Floor: %s, Lat/Lng: %s]", venueId, buildingId, floorId, latLng);
    }

    public Position() {
    }

    /**
     * Leaves poiId null and isCurrentLocation false. Neither constructor sets isAfterSecurity or
     * isNearAirport, so both stay false.
     */
    public Position(String name, String venueId, String buildingId, String floorId, String sectionId, Integer floorOrdinal, LatLng latLng, Double errorRadius, Double heading) {
        this.name = name;
        this.venueId = venueId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.sectionId = sectionId;
        this.floorOrdinal = floorOrdinal;
        this.latLng = latLng;
        this.heading = heading;
        this.errorRadius = errorRadius;
    }


    public Position(String name, String venueId, String buildingId, String floorId, String sectionId, Integer floorOrdinal, LatLng latLng, Double errorRadius, Double heading, String poiId, boolean isCurrentLocation) {
        this.name = name;
        this.venueId = venueId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.sectionId = sectionId;
        this.floorOrdinal = floorOrdinal;
        this.latLng = latLng;
        this.heading = heading;
        this.errorRadius = errorRadius;
        this.poiId = poiId;
        this.isCurrentLocation = isCurrentLocation;
    }


    /**
     * A mutable collector whose setters return the builder for chaining. Each createPosition call
     * makes a new Position from the current values, so one builder can produce several positions.
     */
    public static class Builder {

        private String name;
        private String venueId;
        private String buildingId;
        private String floorId;
        private String sectionId;
        private String poiId;
        private Integer floorOrdinal;
        private LatLng latLng;
        private Double errorRadius;
        private Double heading;
        private boolean isCurrentLocation;

        public Builder() {
        }

        public Builder buildingId(String buildingId) {
            this.buildingId = buildingId;
            return this;
        }

        /**
         * isAfterSecurity and isNearAirport have no builder setters, so built positions always
         * report false for both.
         */
        public Position createPosition() {
            return new Position(name, venueId, buildingId, floorId, sectionId, floorOrdinal, latLng, errorRadius, heading, poiId, isCurrentLocation);
        }

        public Builder errorRadius(Double errorRadius) {
            this.errorRadius = errorRadius;
            return this;
        }

        public Builder floorId(String floorId) {
            this.floorId = floorId;
            return this;
        }

        public Builder floorOrdinal(Integer floorOrdinal) {
            this.floorOrdinal = floorOrdinal;
            return this;
        }

        public Builder heading(Double heading) {
            this.heading = heading;
            return this;
        }

        public Builder isCurrentLocation(boolean isCurrentLocation) {
            this.isCurrentLocation = isCurrentLocation;
            return this;
        }

        public Builder latLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder sectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder venueId(String venueId) {
            this.venueId = venueId;
            return this;
        }

        /**
         * Copies every field the builder can hold, so an existing position can be altered and
         * rebuilt. The after-security and near-venue flags are not copied and come out false.
         * latLng is shared by reference, not copied.
         */
        public Builder(Position position) {
            name = position.name;
            venueId = position.venueId;
            buildingId = position.buildingId;
            floorId = position.floorId;
            sectionId = position.sectionId;
            poiId = position.poiId;
            floorOrdinal = position.floorOrdinal;
            latLng = position.latLng;
            errorRadius = position.errorRadius;
            heading = position.heading;
            isCurrentLocation = position.isCurrentLocation;
        }
    }
}
