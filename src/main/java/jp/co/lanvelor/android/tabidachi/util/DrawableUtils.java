/*
 * Gives several names for the same two lookups. Every drawable method ends in
 * DrawableManager.drawable, and every colour method ends in ContextCompat.getColor. Screen size is
 * read from the context's current configuration.
 */
package jp.co.lanvelor.android.tabidachi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/** Drawables and colours by resource id, in the context's theme. */
public final class DrawableUtils {
    /**
     * The class has only static members and no instances.
     */
    private DrawableUtils() {
    }

    public static Drawable getDrawable(@DrawableRes int resId, Context context) {
        return DrawableManager.drawable(resId, context);
    }

    public static Drawable resolveDrawable(@DrawableRes int resId, Context context) {
        return getDrawable(resId, context);
    }

    public static Drawable loadDrawable(@DrawableRes int resId, Context context) {
        return getDrawable(resId, context);
    }

    /** The screen's height in dp, as the context's configuration gives it. */
    public static float getScreenHeightDp(Context context) {
        // The int dp value is widened to float, so it never has a fraction. The configuration
        // reports the space available to the app, not necessarily the whole display.
        return context.getResources().getConfiguration().screenHeightDp;
    }

    /** The screen's width in dp, as the context's configuration gives it. */
    public static float getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static final class DrawableHelper {
        private DrawableHelper() {
        }

        public static Drawable getDrawable(@DrawableRes int resId, Context context) {
            return DrawableUtils.getDrawable(resId, context);
        }
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        public static int getColor(@ColorRes int resId, Context context) {
            // ContextCompat resolves the colour through the context's theme on newer platforms,
            // and an unknown id throws Resources.NotFoundException.
            return ContextCompat.getColor(context, resId);
        }

        public static int resolveColor(@ColorRes int resId, Context context) {
            return getColor(resId, context);
        }

        public static int resolve(@ColorRes int resId, Context context) {
            return getColor(resId, context);
        }
    }
}
