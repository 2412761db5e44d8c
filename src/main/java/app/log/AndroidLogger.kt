/*
 * Writes MessageLogger calls to the Android log. Verbose goes to Log.d, debug to Log.w, info to
 * Log.i, and warning to Log.e.
 */
package app.log

import android.util.Log
import app.callbacks.MessageLogger

/**
 * MessageLogger implementation that writes to the Android platform log.
 */
class AndroidLogger : MessageLogger {
    override fun logVerbose(TAG: String, message: String) {
        Log.d(TAG, message)
    }

    override fun logDebug(TAG: String, message: String) {
        Log.w(TAG, message)
    }

    override fun logInfo(TAG: String, message: String) {
        Log.i(TAG, message)
    }

    override fun logWarning(TAG: String, message: String) {
        Log.e(TAG, message)
    }
}
