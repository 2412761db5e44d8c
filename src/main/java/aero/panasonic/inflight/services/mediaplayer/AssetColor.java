/*
 * Holds one solid-color asset from a skin: a color string, an opacity, position, rotation, depth,
 * size and four corner radii. It turns the color into an Android ARGB int, either as given or with
 * the opacity folded in as the alpha byte. Setters fill it in and the color getters parse on
 * demand. Equality and hashing use color, x, y, rotation, depth and alpha, but not size or corner
 * radii.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.graphics.Color;

final class AssetColor extends BaseAsset {
    // color formate is #AARRGGBB
    //alpha is in 0..1 Range
    private String color;
    /**
     * Defaults to 0, so until setAlpha is called getColorWithAlpha yields a fully transparent
     * color.
     */
    private float alpha = 0;

    private int x;
    private int y;
    private int rotation;
    private int depth;

    protected final void setWidth(int width) {
        this.width = width;
    }

    protected final void setHeight(int height) {
        this.height = height;
    }

    protected final int getWidth() {
        return width;
    }

    protected final int getHeight() {
        return height;
    }

    private int width;
    private int height;

    public final void setColor(String color) {
        this.color = color;
    }

    /**
     * Parses the stored string as given. A null color becomes the text "null", which parseColor
     * rejects; like any unparsable value, it logs the stack trace and returns 0.
     */
    public final int getColorValue() {
        try {
            return Color.parseColor(String.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds "#" + two alpha digits + the color's digits. For alpha 0.5 the byte is (int) 127.5 =
     * 127, hex "7f", so "#FF0000" becomes "#7fFF0000". The cast truncates, so 1.0 gives 255
     * ("ff").
     */
    public final int getColorWithAlpha() {
        int alphaHex = (int) (alpha * 255);
        String alphaHexStr = Integer.toHexString(alphaHex);
        // Bytes below 16 give one hex digit (alpha 0 gives "0"), so a leading zero keeps the alpha
        // field two digits wide.
        if (alphaHexStr.length() == 1) {
            alphaHexStr = '0' + alphaHexStr;
        }
        String hexcolor = '#' + alphaHexStr + String.valueOf(color).replace("#", "");
        try {
            return Color.parseColor(hexcolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int borderRadiusTopLeft, borderRadiusTopRight, borderRadiusBottomRight, borderRadiusBottomLeft;

    public final void setBorderRadiusTopLeft(int radius) { this.borderRadiusTopLeft = radius; }
    public final void setBorderRadiusTopRight(int radius) { this.borderRadiusTopRight = radius; }
    public final void setBorderRadiusBottomRight(int radius) { this.borderRadiusBottomRight = radius; }
    public final void setBorderRadiusBottomLeft(int radius) { this.borderRadiusBottomLeft = radius; }

    /**
     * The one corner radius the widgets draw with (their shapes take a single radius): the largest
     * of the four the skin gives.
     */
    public final int getCornerRadius() {
        return Math.max(Math.max(borderRadiusTopLeft, borderRadiusTopRight), Math.max(borderRadiusBottomRight, borderRadiusBottomLeft));
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getX() {
        return x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    @Override
    public final String toString() {
        return "AssetColor: " + "Color: " + color + ", alpha: " + alpha;
    }

    @Override
    public final boolean equals(Object first) {
        if (!(first instanceof AssetColor)) {
            return false;
        }
        if (first == this) {
            return true;
        }
        //type cast
        AssetColor colorClass = (AssetColor) first;
        return color.equals(colorClass.color) && x == colorClass.x && y == colorClass.y && rotation == colorClass.rotation && depth == colorClass.depth && alpha == colorClass.alpha;
    }

    @Override
    public final int hashCode() {
        int hash = x;
        hash = 37 * hash + y;
        hash = 37 * hash + rotation;
        hash = 37 * hash + depth;
        // alpha is added as a float and the sum is truncated, so alphas that differ only in their
        // fraction can share a hash; equal alphas still hash equally.
        hash = (int) (37 * hash + alpha);
        hash = 37 * hash + color.hashCode();
        return hash;
    }
}
