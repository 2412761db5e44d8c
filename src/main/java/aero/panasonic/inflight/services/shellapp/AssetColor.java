/*
 * Holds a color description for a shell-app asset: a color string, an alpha between 0 and 1, four
 * corner border values and a size. It combines the string and the alpha into an Android ARGB int.
 * Equality and hashing use the color, alpha and borders but not width or height.
 */
package aero.panasonic.inflight.services.shellapp;

import android.graphics.Color;

class AssetColor extends BaseAsset {
    private static final int HASH_PRIME = 37;
    private String color;
    /**
     * With the default of 0, getColor() yields a fully transparent color until setAlpha is called.
     */
    private float alpha = 0f;
    private int topLeftBorder;
    private int topRightBorder;
    private int bottomLeftBorder;
    private int bottomRightBorder;
    private int width;
    private int height;

    public int getColor() {
        // Scales alpha to 0..255 and truncates, e.g. 0.5 gives (int)127.5 = 127, hex 7f; with
        // color #FF0000 the parsed string becomes #7fFF0000.
        String alphaHex = Integer.toHexString((int)(getAlpha() * 255));

        // Pads one-digit results such as 0 to 00 so the alpha prefix is two hex digits for any
        // alpha in 0..1.
        if (alphaHex.length() == 1) {
            alphaHex = "0" + alphaHex;
        }

        try {
            // A leading # in the stored color is removed so only one appears. An unparsable or
            // null color, which String.valueOf turns into "null", returns 0.
            return Color.parseColor("#" + alphaHex + String.valueOf(color).replace("#", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getColor(int alpha) {
        try {
            // Parses the stored string unchanged, with no alpha prefix added, returning 0 if
            // parsing fails.
            return Color.parseColor(String.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getColorString() {
        return this.color;
    }

    public int getTopLeftBorder() {
        return topLeftBorder;
    }

    public void setTopLeftBorder(int topLeftBorder) {
        this.topLeftBorder = topLeftBorder;
    }

    public int getTopRightBorder() {
        return topRightBorder;
    }

    public void setTopRightBorder(int topRightBorder) {
        this.topRightBorder = topRightBorder;
    }

    public int getBottomLeftBorder() {
        return bottomLeftBorder;
    }

    public void setBottomLeftBorder(int bottomLeftBorder) {
        this.bottomLeftBorder = bottomLeftBorder;
    }

    public int getBottomRightBorder() {
        return bottomRightBorder;
    }

    public void setBottomRightBorder(int bottomRightBorder) {
        this.bottomRightBorder = bottomRightBorder;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    protected int getWidth() {
        return width;
    }

    protected void setWidth(int width) {
        this.width = width;
    }

    protected int getHeight() {
        return height;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "AssetColor: Color: " + color + ", alpha: " + alpha;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AssetColor)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        AssetColor rhs = (AssetColor) obj;

        // Width and height are not compared, so two assets that differ only in size are equal.
        return this.color.equals(rhs.color) &&
                this.topLeftBorder == rhs.topLeftBorder &&
                this.topRightBorder == rhs.topRightBorder &&
                this.bottomLeftBorder == rhs.bottomLeftBorder &&
                this.bottomRightBorder == rhs.bottomRightBorder &&
                this.alpha == rhs.alpha;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 37 * result + topLeftBorder;
        result = 37 * result + topRightBorder;
        result = 37 * result + bottomLeftBorder;
        result = 37 * result + bottomRightBorder;
        // The float alpha is added to the running sum before the int cast, so its fractional part
        // is truncated.
        result = (int) (37 * result + alpha);
        result = 37 * result + this.color.hashCode();
        return result;
    }
}
