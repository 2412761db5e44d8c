/*
 * Builds a Toast that shows its text in the app's own toast layout, placed at the bottom of the
 * screen and raised 40 pixels from it. Both constructors run the same steps in the same order: set
 * gravity and duration, inflate the layout, write the text into its text view, then install the
 * layout as the toast's view. They differ only in whether the text is passed in directly or read
 * from a string resource.
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import jp.co.lanvelor.android.tabidachi.R

class CustomToast : Toast {

    constructor(activity: Activity, message: String, duration: Int) : super(activity) {
        // Show toast at the bottom.
        setGravity(Gravity.BOTTOM, 0, 40)
        setDuration(duration)
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(
            R.layout.toast_layout,
            activity.findViewById<View>(R.id.toast_layout) as? ViewGroup
        )

        val messageView = layout.findViewById<TextView>(R.id.toast_text)
        // The layout must contain a toast_text view, or this throws a NullPointerException.
        messageView!!.text = message
        view = layout
    }

    constructor(activity: Activity, messageId: Int, duration: Int) : super(activity) {
        // Show toast at the bottom.
        setGravity(Gravity.BOTTOM, 0, 40)
        setDuration(duration)
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(
            R.layout.toast_layout, activity.findViewById<View>(R.id.toast_layout) as? ViewGroup
        )
        val messageView = layout.findViewById<TextView>(R.id.toast_text)
        messageView!!.text = activity.getString(messageId) //獲取字串資源
        view = layout
    }
}
