package dimension

import android.content.Context

/**
 * dp to px for fractional dp values (the timeline's focused-card insets), rounded to the nearest
 * pixel like app.util2.DisplayUtils.dpToPx.
 */
object DimensionUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
