package aero.panasonic.inflight.services.shellapp;

import android.graphics.Color;

class AssetFont extends BaseAsset {
    private String family;

    /**
     * The font's size.
     */
    private int size;

    /**
     * The fiont's color.
     */
    private String color;

    /**
     * Sets the font size.
     * @param size - The size to set.
     */
    public final void setSize(final int size) {
        this.size = size;
    }

    /**
     * Sets the font color.
     * @param color - The color to set.
     */
    public final void setColor(final String color) {
        this.color = color;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof AssetFont)) {
            return false;
        }

        if (object == this) {
            return true;
        }

        final AssetFont font = (AssetFont) object;
        // Uses the same three fields as hashCode, so equal fonts hash alike. Color and family must
        // be set before two fonts are compared.
        return (color.equals(font.color)) && (family.equals(font.family)) && (size == font.size);
    }

    /**
     * Returns the font size.
     * @return The size of the font.
     */
    public final int getSize() {
        return size;
    }

    /**
     * Returns the font color.
     * @return The color as a int.
     */
    public final int getColorInt() {
        try {
            // A null color becomes the text "null" here, which fails to parse and yields 0.
            return Color.parseColor(String.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
            // 0 is returned for any unparsable color, so callers cannot tell it apart from a
            // parsed fully transparent black.
            return 0;
        }
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Example: for size 12 the next line gives 444 plus the family hash. That sum is
        // multiplied by 37 again before the color hash is added.
        int ret = size;
        ret = ret * 37 + family.hashCode();
        ret = ret * 37 + color.hashCode();
        return ret;
    }

    /**
     * Sets the font family.
     * @param family The family to set.
     */
    public final void setFamily(final String family) {
        this.family = family;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "AssetFontFormat: Font: " + family + ", size: " + size + ", color=" + color;
    }
}
