/*
 * Describes one security lane type by id, display text and default flag. It is read from JSON
 * through the nested adapter or assembled with the setters. A static map links the clear, tsapre
 * and priority ids to drawable resources, and hasImage checks an instance's id against that map.
 * Serializing is not supported; write always throws.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SecurityType {

    public static final String ID_SECURITY_TYPE_GENERAL = "general";
    public static final String ID_SECURITY_TYPE_CLEAR = "clear";
    public static final String ID_SECURITY_TYPE_PRIORITY = "priority";
    public static final String ID_SECURITY_TYPE_TSAPRE = "tsapre";

    /**
     * Filled once in the static block below, with three entries; general has no entry. The map is
     * public and mutable, so an entry added anywhere changes hasImage for every instance.
     */
    public static final Map<String, Integer> SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP = new HashMap<>();
    static {
        SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP.put(ID_SECURITY_TYPE_CLEAR, R.drawable.poi_icon_security_lane_clear);
        SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP.put(ID_SECURITY_TYPE_TSAPRE, R.drawable.poi_icon_security_lane_tsapre);
        SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP.put(ID_SECURITY_TYPE_PRIORITY, R.drawable.poi_icon_security_lane_priority);
    }

    private String id;
    private boolean isDefault;
    private String displayText;

    public SecurityType() {
    }

    public static class SecurityTypeDeserializer extends TypeAdapter<SecurityType> {

        @Override
        public void write(final JsonWriter out, final SecurityType value) throws IOException {
            throw new IOException("SecurityType.write() not implemented/not needed at this time");
        }

        @Override
        public SecurityType read(final JsonReader in) throws IOException {
            // Fields whose keys are absent keep their defaults: null for the strings, false for
            // isDefault.
            final SecurityType value = new SecurityType();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                switch(name) {
                    case "id":
                        value.id = in.nextString();
                        break;
                    case "default":
                        // The JSON key is "default", which is stored in isDefault.
                        value.isDefault = in.nextBoolean();
                        break;
                    case "displayText":
                        value.displayText = in.nextString();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return value;
        }
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getId() {
        return id;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    /**
     * Example: id "clear" gives true and "general" gives false. A null id also gives false,
     * because no null key is ever put in the map.
     */
    public boolean hasImage() {
        return SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP.containsKey(id);
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
