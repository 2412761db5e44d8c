/*
 * Holds a section's name, its own id and sectionId, and the floor, building and venue ids it
 * belongs to, parsed from JSON by the nested adapter. The adapter fills fields by key and skips
 * unknown keys; write always throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Section {

    private String buildingId;
    private String floorId;
    /**
     * id and sectionId are separate keys stored independently; nothing links or compares them.
     */
    private String id;
    private String name;
    private String sectionId;
    private String venueId;

    public static class SectionDeserializer extends TypeAdapter<Section> {
        @Override
        public Section read(final JsonReader in) throws IOException {
            // Any field whose key is missing stays null. A repeated key overwrites the earlier
            // value.
            final Section value = new Section();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                switch(name) {
                    case "name":
                        value.name = in.nextString();
                        break;
                    case "id":
                        value.id = in.nextString();
                        break;
                    case "floorId":
                        value.floorId = in.nextString();
                        break;
                    case "buildingId":
                        value.buildingId = in.nextString();
                        break;
                    case "venueId":
                        value.venueId = in.nextString();
                        break;
                    case "sectionId":
                        value.sectionId = in.nextString();
                        break;
                    default:
                        // Default is the last case, so the missing break cannot cause
                        // fall-through; skipValue consumes an unknown value whole, nested content
                        // included.
                        in.skipValue();
                }
            }
            in.endObject();
            return value;
        }

        @Override
        public void write(final JsonWriter out, final Section value) throws IOException {
            // Serializing a section is not supported; any write attempt fails with this
            // IOException.
            throw new IOException("Shouldn't get here");
        }
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getVenueId() {
        return venueId;
    }
}
