/*
 * Converts dp sizes to whole pixels using the context's display density.
 */
package com.quatato.utils;

import android.content.Context;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        // At density 1.5, 3 dp becomes 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
