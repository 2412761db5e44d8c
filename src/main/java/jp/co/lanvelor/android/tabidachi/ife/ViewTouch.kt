package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Blocks touch events for this view.
 */
fun Fragment.blockTouchEvents(view: View) {
    // Returning true consumes every touch on the view, so its own click handling and views behind
    // it never get the event.
    view.setOnTouchListener { _, _ -> true }
}
