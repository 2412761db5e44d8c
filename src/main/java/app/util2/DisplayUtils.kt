/*
 * Converts a dp value to pixels by screen density, adding 0.5 before truncating to round.
 */
package app.util2

import android.content.Context

object DisplayUtils {
@JvmStatic
fun dpToPx(context: Context, margin: Int): Int {
    val scale = context.resources.displayMetrics.density
    return (margin * scale + 0.5f).toInt()
}
}
