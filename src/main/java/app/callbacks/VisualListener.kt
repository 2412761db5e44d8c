/*
 * Receives a visual's outcome: rendered to a bitmap, loaded, or failed with a PaxError.
 */
package app.callbacks

import android.graphics.Bitmap
import com.tornemex.paxsdk.model.APXVisual

interface VisualListener {

    fun onVisualRendered(bitmap: Bitmap, visual: APXVisual?)

    fun onVisualLoaded(visual: APXVisual?)

    fun onVisualFailed(error: PaxError, visual: APXVisual?)
}
