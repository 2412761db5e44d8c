/*
 * A Toast that shows a message in the toast_layout view, 40 pixels above the bottom edge. The two
 * constructors differ only in where the text comes from: a string resource id resolved through the
 * activity, or a plain string. Each one sets position and duration, inflates the layout, fills
 * toast_text, then installs the view.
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

class MessageToast : Toast {
    constructor(activity: Activity, messageId: Int, duration: Int) : super(activity) {
        setGravity(Gravity.BOTTOM, 0, 40)
        setDuration(duration)

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // When the activity has no view with this id, layout is null and inflate returns the new
        // layout unattached.
        val layout: ViewGroup? = activity.findViewById<View>(R.id.toast_layout) as? ViewGroup
        val view: View = inflater.inflate(R.layout.toast_layout, layout)

        val text: TextView = view.findViewById<TextView>(R.id.toast_text)
        text.setText(activity.getString(messageId))

        setView(view)
    }

    constructor(activity: Activity, message: String, duration: Int) : super(activity) {
        setGravity(Gravity.BOTTOM, 0, 40)
        setDuration(duration)

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val layout: ViewGroup? = activity.findViewById<View>(R.id.toast_layout) as? ViewGroup
        val view: View = inflater.inflate(R.layout.toast_layout, layout)

        val text: TextView = view.findViewById<TextView>(R.id.toast_text)
        text.setText(message)

        setView(view)
    }


}
