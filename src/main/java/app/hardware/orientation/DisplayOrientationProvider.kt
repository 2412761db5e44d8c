/*
 * Maps the display's rotation to one of four a_2 values, reading the rotation on each call from a
 * display fetched once at construction.
 */
package app.hardware.orientation

import android.content.Context
import android.view.Surface
import io.fotoapparat.hardware.orientation.a_2

open class DisplayOrientationProvider(context: Context) {

    /**
     * Fetched once, while the rotation is still read on each call.
     */
    private val display = DisplayHelper.getDisplay(context)

    open fun currentOrientation(): a_2 {
        return when (display.rotation) {
            Surface.ROTATION_90 -> a_2.a_3.a_4
            Surface.ROTATION_180 -> a_2.b_2.b_3
            Surface.ROTATION_270 -> a_2.a_3.b_2
            // Surface.ROTATION_0 and any unexpected value
            else -> a_2.b_2.a_3
        }
    }
}
