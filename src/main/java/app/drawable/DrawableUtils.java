package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * Fits a theme drawable to the app default it stands in for (DrawableFactory passes both).
 */
final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * The theme's drawable when there is one, given the default's bounds while it has none of its
     * own; otherwise the default.
     */
    static Drawable adapt(Drawable drawable, Drawable defaultDrawable) {
        if (drawable == null) {
            return defaultDrawable;
        }
        if (defaultDrawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(defaultDrawable.getBounds());
        }
        return drawable;
    }
}
