/*
 * Loads a drawable resource, passing the context theme on API 23 and later so themed attributes
 * resolve, and using the theme-less call on older versions.
 */
package jp.co.lanvelor.android.tabidachi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.DrawableRes;

public class DrawableManager {

    public static Drawable drawable(@DrawableRes int resId, Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getDrawable(resId, context.getTheme());
        } else {
            return context.getResources().getDrawable(resId);
        }
    }
}
