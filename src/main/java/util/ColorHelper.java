package util;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * Colour mixing for the reader's article panels.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** Mixes two ARGB colours; ratio 0 gives the first, 1 the second. */
    @ColorInt
    public static int blend(@ColorInt int color1, @ColorInt int color2, float ratio) {
        return ColorUtils.blendARGB(color1, color2, ratio);
    }
}
