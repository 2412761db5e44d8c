/*
 * Holds one point of interest, read-only from outside, with two derived views: a display line for
 * its location and a case-insensitive match test. String lookups into the attribute map are also
 * provided.
 */
package com.dorvomex.sdk.maps.model;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

/** A point of interest of a venue (gate, shop, lounge, room...). */
public class POI implements Serializable {
    private String id;
    private String name;
    private String category;
    private String buildingName;
    private String floorId;
    private String floorName;
    private String gate;
    private HashMap<String, Object> additionalAttributes = new HashMap<>();

    public String getId() { return id; }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public String getFloorId() { return floorId; }

    public String getGate() { return gate; }

    public String getBuilding() { return buildingName; }

    public HashMap<String, Object> getAdditionalAttributes() { return additionalAttributes; }

    public String getPOIAdditionalAttributeAsStringIfExists(String key) {
        // A null attribute map or a missing key both give null; any other value becomes text
        // through String.valueOf, so the number 3 gives "3".
        Object value = additionalAttributes == null ? null : additionalAttributes.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** "Floor", then ", Building" and ", Gate" where the POI has them. */
    public String locationWithOptionalBuildingAndOrGate(Context context) {
        // Starts from the floor name, or empty when there is none. Each later part gets a leading
        // ", " only when text is already there, so no floor name, building "T1" and gate "12" give
        // "T1, Gate 12".
        StringBuilder location = new StringBuilder(floorName == null ? "" : floorName);
        if (buildingName != null && !buildingName.isEmpty()) {
            location.append(location.length() > 0 ? ", " : "").append(buildingName);
        }
        if (gate != null && !gate.isEmpty()) {
            location.append(location.length() > 0 ? ", " : "").append("Gate ").append(gate);
        }
        return location.toString();
    }

    /** True when the query is this POI's gate, or a part of its name (case ignored). */
    public boolean matches(String query) {
        // The query is trimmed and lower-cased once. A blank query matches nothing, where it would
        // otherwise match every name, since every name contains the empty string.
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) {
            return false;
        }
        return (gate != null && gate.equalsIgnoreCase(q))
                || (name != null && name.toLowerCase().contains(q));
    }
}
