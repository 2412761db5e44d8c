/*
 * Receives broadcasts that carry an integer "state" extra. It passes plugged or unplugged to the
 * onChanged callback and records the same result in isPlugged.
 */
package com.welroria.blueboxife.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BBAudioPlugReceiver (onChanged: (isWired: Boolean) -> Unit) : BroadcastReceiver(){
    var onChanged = onChanged
    var isPlugged = false

    override fun onReceive(context: Context, intent: Intent) {
        val result = intent.extras!!
        // Only states 0 and 1 are handled, so any other value changes nothing.
        when (result.get("state") as Int) {
            0 -> {
                onChanged.invoke(false)
                isPlugged = false
            }
            1 -> {
                onChanged.invoke(true)
                isPlugged =true
            }
        }
    }
}
