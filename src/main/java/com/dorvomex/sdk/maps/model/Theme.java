/*
 * Keeps a snapshot of theme values by path and converts them on read into a color, a float or a
 * typeface. The map is copied at each hand-over, in Theme's constructor and in Builder's, so
 * builder() on an existing theme seeds a new builder whose edits never reach the original.
 */
package com.dorvomex.sdk.maps.model;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Look of the map views: values by property path ("view.poi.checkin.color.background" ...).
 * Paths with no value fall back by their ending (text black, backgrounds white, 14sp, sans-serif).
 */
public class Theme {
    private final HashMap<String, Object> properties;

    Theme(HashMap<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public Object getProperty(String path) {
        return properties.get(path);
    }

    public int getPropertyAsColor(String path) {
        Object value = properties.get(path);
        if (value instanceof Number) {
            // A Number is taken as a packed ARGB int.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
            // "blue-ish", so a bad theme value fails here rather than falling back.
            return Color.parseColor((String) value);
        }
        // Any other value type, or no value, falls back by the path's ending.
        return path.endsWith("color.text") ? Color.BLACK : Color.WHITE;
    }

    public float getPropertyAsFloat(String path) {
        Object value = properties.get(path);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            // Float.parseFloat throws NumberFormatException on text such as "large".
            return Float.parseFloat((String) value);
        }
        return 14f;
    }

    public Typeface getPropertyAsTypeface(String path) {
        Object value = properties.get(path);
        // Any non-String value, including none, falls back to the sans-serif family; the style is
        // always normal.
        return Typeface.create(value instanceof String ? (String) value : "sans-serif", Typeface.NORMAL);
    }

    public Builder builder() {
        return new Builder(properties);
    }

    public static class Builder {
        private final HashMap<String, Object> properties;

        public Builder() {
            this(new HashMap<String, Object>());
        }

        Builder(HashMap<String, Object> properties) {
            this.properties = new HashMap<>(properties);
        }

        public Builder setProperty(String path, Object value) {
            properties.put(path, value);
            return this;
        }

        public Theme createTheme() {
            return new Theme(properties);
        }
    }
}
