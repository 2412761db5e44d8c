package aero.panasonic.inflight.services.mediaplayer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to create a Gradient Asset object that represents gradient
 * graphics content.
 */
final class AssetGradient extends BaseAsset {

    private String direction;
    private int degrees;
    private List<String> colors;
    private List<Integer> ratios;
    private List<Integer> offsets;

    /**
     * The skin's "borderRadius" list; the widgets round their corners with its first entry.
     */
    public final List<Integer> getOffsets() {
        return offsets;
    }

    public final void setOffsets(List<Integer> offsets) {
        this.offsets = offsets;
    }

    public final void setDirection(String direction) {
        this.direction = direction;
    }

    public final void setDegrees(int degrees) {
        this.degrees = degrees;
    }

    public final void setColors(List<String> colors) {
        this.colors = colors;
    }

    public final void setRatios(List<Integer> ratios) {
        this.ratios = ratios;
    }

    /**
     * convert the list of String colors to a list of integer values.
     *
     * @return list of integers representing the color
     */
    public final List<Integer> getColorValues() {
        // The order of colors is kept. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, so one bad entry fails the whole call.
        List<Integer> colorsals = new ArrayList<Integer>();
        for (String colorString : colors) {
            colorsals.add(Color.parseColor(colorString));
        }
        return colorsals;
    }

    /**
     * Get the direction type 0 = Linear.
     * 1 = Oval
     */
    public final int getDirectionType() {
        // "rectangle" and any unrecognised direction also map to 0. A null direction throws
        // NullPointerException.
        if (direction.equalsIgnoreCase("linear")) {
            return 0;
        } else if (direction.equalsIgnoreCase("oval")) {
            return 1;
        } else if (direction.equalsIgnoreCase("rectangle")) {
            return 0;
        }
        return 0;
    }

    @Override
    public final int hashCode() {
        // Example: degrees 2 starts the hash at 74 before the direction hash is added. ratios is
        // included only when non-null, and offsets never is.
        int prime = 37;
        int hashCode = 0;

        hashCode = degrees * prime;
        hashCode += direction.hashCode();
        if (ratios != null) {
            hashCode = hashCode * prime + ratios.hashCode();
        }
        hashCode = hashCode * prime + colors.hashCode();
        return hashCode;
    }

    @Override
    public final String toString() {
        return "AssetGradient: Colors: " + colors + ", direction: "
                + direction + ", degrees=" + degrees + ", ratios= "
                + ratios;
    }

    @Override
    public final boolean equals(Object other) {
        // offsets are not compared. When this object's ratios is null, the other's ratios must
        // also be null.
        boolean value = false;
        if (!(other instanceof AssetGradient)) {
            value = false;
        } else if (this == other) {
            value = true;
        } else {
            AssetGradient rhs = (AssetGradient) other;
            if (null != ratios) {
                if (colors.equals(rhs.colors)
                        && direction.equals(rhs.direction)
                        && degrees == rhs.degrees
                        && ratios.equals(rhs.ratios)) {
                    value = true;
                }

            } else {
                if (colors.equals(rhs.colors)
                        && direction.equals(rhs.direction)
                        && degrees == rhs.degrees
                        && rhs.ratios == null) {
                    value = true;
                }
            }


        }
        return value;
    }

}
