/*
 * Holds a font name, size and color string for a shell-app asset and parses the color into an
 * Android color int, returning 0 when the string does not parse. Two instances are equal when all
 * three fields match, and the hash combines the same fields using the prime 37.
 */
package aero.panasonic.inflight.services.shellapp;

import android.graphics.Color;

class AssetFontFormat extends BaseAsset {
    private static final int HASH_PRIME = 37;
    private String font;
    private int fontSize;
    private String color;

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        try {
            // A null color becomes the string "null", which fails to parse and yields 0.
            return Color.parseColor(String.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString(){
        return "AssetFontFormat: Font: " + font + ", size: " + fontSize + ", color=" + color;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AssetFontFormat)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        AssetFontFormat rhs = (AssetFontFormat) obj;

        return this.color.equals(rhs.color) && 
                this.font.equals(rhs.font) &&
                this.fontSize == rhs.fontSize;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = HASH_PRIME * result + fontSize;
        result = HASH_PRIME * result + font.hashCode();
        result = HASH_PRIME * result + color.hashCode();
        return result;
    }
}
