package aero.panasonic.inflight.services.extvmetadata;

/**
 * Container for the requested Width and Height of a station image.
 * Both dimensions are -1 until they are set.
 */
public final class ImageDimension {

    /**
     * The height of the image
     */
    private int height = -1;
    /**
     * The width of the image
     */
    private int width = -1;

    /**
     * Compare two <i>ImageDimension</i> objects
     *
     * @return true if the objects are equivalent
     */
    @Override
    public final boolean equals(Object compared) {

        // instanceof is false for null, so null is never equal. The class is final, which keeps
        // the comparison symmetric.
        if (!(compared instanceof ImageDimension)) {

            return false;
        }

        if (compared == this) {

            return true;

        }

        ImageDimension imageDimension = (ImageDimension)compared;

        return (this.width == imageDimension.width) && (this.height == imageDimension.height);

    }

    /**
     * @return the requested Image Height.
     */
    public final int getHeight() {
        return height;
    }


    /**
     * @return the requested Image Width.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {

        // Equal dimensions give equal hashes. Width 100 and height 50 give 50 + 3700 = 3750, and
        // the unset -1 x -1 gives -38.
        return height + 37 * width;

    }

    /**
     * @param height - the needed Image Height to set
     */
    public final void setHeight(int height) {
        // There is no range check. Any int, including the -1 unset marker, is stored as given.
        this.height = height;
    }

    /**
     * @param width - the needed Image Width to set
     */
    public final void setWidth(int width) {
        this.width = width;
    }


    /**
     * A string representation of the Dimension object.
     */
    @Override
    public final String toString() {

        return new StringBuilder("[ Width: ").append(this.width).
                append(", Height: ").append(this.height).append(" ]").toString();
    }
}
