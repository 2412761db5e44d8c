package jp.co.lanvelor.android.tabidachi.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Drawables and colours by resource id, in the context's theme. */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int, context: Context): Drawable = DrawableManager.drawable(resId, context)

    @JvmStatic
    fun resolveDrawable(@DrawableRes resId: Int, context: Context): Drawable = getDrawable(resId, context)

    object DrawableHelper {
        @JvmStatic
        fun getDrawable(@DrawableRes resId: Int, context: Context): Drawable = DrawableUtils.getDrawable(resId, context)
    }

    object ColorResolver {
        @JvmStatic
        fun getColor(@ColorRes resId: Int, context: Context): Int = ContextCompat.getColor(context, resId)

        @JvmStatic
        fun resolveColor(@ColorRes resId: Int, context: Context): Int = getColor(resId, context)

        @JvmStatic
        fun resolve(@ColorRes resId: Int, context: Context): Int = getColor(resId, context)
    }
}
