package jp.co.lanvelor.android.tabidachi.mytickets;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** A colour resource resolved in the given context's theme. */
public final class ColorManager {
    private ColorManager() {
    }

    @ColorInt
    public static int color(@ColorRes int resId, Context context) {
        return ContextCompat.getColor(context, resId);
    }
}
