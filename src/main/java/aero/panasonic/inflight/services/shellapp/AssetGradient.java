package aero.panasonic.inflight.services.shellapp;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the gradient attributes of an asset.
 */
final class AssetGradient extends BaseAsset {

    /**
     * Colors to be used in Gradient.
     */
    private List<String> colors;

    /**
     * Direction of the gradient: linear, oval or rectangle.
     */
    private String direction;
    /**
     * degrees of the gradient.
     */
    private int degrees;
    /**
     * Positions of the gradient.
     */
    private List<Integer> positions;

    /**
     * Ratios of each gradient
     */
    private List<Integer> ratios;

    /**
     * Corner radii of the gradient's shape ("borderRadius" of the skin).
     */
    private List<Integer> borderRadii;

    public final void setBorderRadii(final List<Integer> borderRadii) {
        this.borderRadii = borderRadii;
    }

    public final List<Integer> getCornerRadii() {
        return borderRadii;
    }

    public final String getDirection() {
        return direction;
    }


    /**
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof AssetGradient)) {
            return false;
        }

        if (object == this) {
            return true;
        }

        final AssetGradient gradient = (AssetGradient) object;
        // Ratios must be unset on both or equal, and positions never take part.
        // Colors and direction must be non-null before comparing.
        if (ratios != null) {
            return colors.equals(gradient.colors)
                    && (direction.equals(gradient.direction))
                    && (degrees == gradient.degrees)
                    && (ratios.equals(gradient.ratios));
        }

        return colors.equals(gradient.colors)
                && (direction.equals(gradient.direction))
                && (degrees == gradient.degrees)
                && (gradient.ratios == null);
    }

    /**
     * Gets the colors of gradient.
     * @return List of color values.
     */
    public final List<Integer> getColorInts() {
        // Colors are converted in list order. An unparsable entry throws IllegalArgumentException
        // from Color.parseColor instead of falling back as AssetFont does. Example: "#FF0000"
        // gives 0xFFFF0000.
        final List<Integer> colorInts = new ArrayList<Integer>();
        for (String color_ : colors) {
                colorInts.add(Color.parseColor(color_));
        }

        return colorInts;
    }

    /**
     * Sets the ratios of gradient.
     * @param ratios Ratio of each gradient.
     */
    public final void setRatios(final List<Integer> ratios) {
        this.ratios = ratios;
    }

    /**
     * Gets the type of Gradient
     * @return GradientDrawable gradient type for the direction.
     */
    public final int getDirectionType() {

        // Matching is case-insensitive. Only "oval" gives a radial gradient; "linear", "rectangle"
        // and any other value give a linear one.
        if (direction.equalsIgnoreCase("linear")) {
            return GradientDrawable.LINEAR_GRADIENT;
        } else if (direction.equalsIgnoreCase("oval")) {
            return GradientDrawable.RADIAL_GRADIENT;
        } else if (direction.equalsIgnoreCase("rectangle")) {
            return GradientDrawable.LINEAR_GRADIENT;
        }
        return GradientDrawable.LINEAR_GRADIENT;

    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // Mirrors equals: degrees, direction and colors always count, ratios only when set, and
        // positions never.
        int result = degrees;
        result = result * 37 + direction.hashCode();

        if (ratios != null) {
            result = result * 37 + ratios.hashCode();
        }

        result = (result * 37) + colors.hashCode();

        return result;
    }

    /**
     * Gets positions of gradient.
     * @return Positions of gradient.
     */
    public final List<Integer> getPositions() {
        return positions;
    }

    /**
     * Sets the positions of gradient
     * @param positions to set
     */
    public final void setPositions(final List<Integer> positions) {
        // Positions are stored and returned as given. They do not affect equality, hashing or
        // toString.
        this.positions = positions;
    }

    /**
     * Sets the direction of gradient.
     * @param direction Direction of gradient
     */
    public final void setDirection(final String direction) {
        this.direction = direction;
    }

    /**
     * Sets the degrees of gradient.
     * @param degrees Degrees to be set.
     */
    public final void setDegrees(final int degrees) {
        this.degrees = degrees;
    }

    /**
     * Sets the color of gradient.
     * @param colors Color of gradient.
     */
    public final void setColors(final List<String> colors) {
        this.colors = colors;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public final String toString() {
        return "AssetGradient: Colors: " + colors + ", direction: " + direction + ", degrees="
                + degrees + ", ratios= " + ratios;
    }
}
