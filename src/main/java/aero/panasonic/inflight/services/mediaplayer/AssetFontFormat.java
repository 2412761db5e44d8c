/*
 * Holds a caption font format as a color string, an integer size and a comma-separated font name
 * string, each filled in through its setter. getColorValue turns the color string into an Android
 * color int, and equals and hashCode both use all three fields.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AssetFontFormat extends BaseAsset {

    private String color;

    private int size;

    private String fontName;

    public final void setSize(final int size) {
        this.size = size;
    }

    public final void setColor(final String color) {
        this.color = color;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof AssetFontFormat)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        final AssetFontFormat other = (AssetFontFormat) obj;
        return this.color.equals(other.color) && this.fontName.equals(other.fontName) && this.size == other.size;
    }

    /**
     * Splits on commas without trimming, so "Arial, Serif" yields "Arial" and " Serif". A null or
     * empty name gives an empty list; otherwise the list comes from Arrays.asList and has a fixed
     * size.
     */
    public final List<String> getFontNames() {
        List<String> arrayList = new ArrayList<>();
        if (this.fontName != null && !this.fontName.isEmpty()) {
            arrayList = Arrays.asList(this.fontName.split(","));
        }
        return arrayList;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Color.parseColor throws on text it cannot parse, and String.valueOf turns a null color into
     * "null"; in either case the stack trace is printed and 0 is returned.
     */
    public final int getColorValue() {
        try {
            return Color.parseColor(String.valueOf(this.color));
        } catch (final Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Combines size, font name and color with the multiplier 37.
        return ((this.size * 37) + this.fontName.hashCode()) * 37 + this.color.hashCode();
    }

    public final void setFontName(final String fontName) {
        this.fontName = fontName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AssetFontFormat: Font: ");
        sb.append(this.fontName);
        sb.append(", size: ");
        sb.append(this.size);
        sb.append(", color=");
        sb.append(this.color);
        return sb.toString();
    }
}
