/*
 * Routes logging through one shared GlobalLogger, which forwards to an AndroidLogger only after
 * setEnabled(true). The companion offers static-style helpers, each calling one level on the
 * singleton.
 */
package app.log

import app.callbacks.MessageLogger

/**
 * Logging facade used by the SDK's internal classes.
 * <p>Messages are forwarded to an AndroidLogger, but only while logging
 * is enabled; it is disabled by default.</p>
 */
class GlobalLogger private constructor() : MessageLogger {

    private var delegate: MessageLogger? = AndroidLogger()
    /**
     * Read on every call, so a change applies from the next message on. It is a plain var with no
     * synchronization.
     */
    private var enabled = false

    override fun logVerbose(TAG: String, message: String) {
        if (enabled) {
            delegate?.logVerbose(TAG, message)
        }
    }

    override fun logDebug(TAG: String, message: String) {
        if (enabled) {
            delegate?.logDebug(TAG, message)
        }
    }

    override fun logInfo(TAG: String, message: String) {
        if (enabled) {
            delegate?.logInfo(TAG, message)
        }
    }

    override fun logWarning(TAG: String, message: String) {
        if (enabled) {
            delegate?.logWarning(TAG, message)
        }
    }

    fun setEnabled(value: Boolean){
        enabled = value
    }

    companion object LoggerFacade {

        private val instance: GlobalLogger = GlobalLogger()

        fun getInstance(): GlobalLogger {
            return instance
        }

        /**
         * debug goes through logVerbose, which AndroidLogger writes with Log.d. error, info and
         * warn likewise use logWarning, logInfo and logDebug.
         */
        fun debug(TAG: String, message: String) {
            getInstance().logVerbose(TAG, message)
        }

        fun error(TAG: String, message: String) {
            getInstance().logWarning(TAG, message)
        }

        fun info(TAG: String, message: String) {
            getInstance().logInfo(TAG, message)
        }

        fun warn(TAG: String, message: String) {
            getInstance().logDebug(TAG, message)
        }

        // The same calls under the names the SDK's classes use.
        fun logDebug(TAG: String, message: String) = getInstance().logDebug(TAG, message)

        fun logInfo(TAG: String, message: String) = getInstance().logInfo(TAG, message)

        fun logWarning(TAG: String, message: String) = getInstance().logWarning(TAG, message)

        /**
         * logError shares logWarning with the logWarning helper, so both reach the same Android
         * level.
         */
        fun logError(TAG: String, message: String) = getInstance().logWarning(TAG, message)
    }
}
