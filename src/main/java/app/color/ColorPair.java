package app.color;

import androidx.annotation.ColorInt;

/**
 * Two colours the reader's theme uses together (ReaderTheme's primary, secondary and tertiary
 * schemes): the foreground drawn on the background.
 */
public class ColorPair {

    @ColorInt
    private final int foreground;
    @ColorInt
    private final int background;

    public ColorPair(@ColorInt int foreground, @ColorInt int background) {
        this.foreground = foreground;
        this.background = background;
    }

    @ColorInt
    public int getForegroundColor() {
        return foreground;
    }

    /** The foreground, which is the colour text is drawn in. */
    @ColorInt
    public int getTextColor() {
        return foreground;
    }

    @ColorInt
    public int getBackgroundColor() {
        return background;
    }
}
