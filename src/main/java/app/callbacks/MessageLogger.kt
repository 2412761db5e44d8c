package app.callbacks

/**
 * Interface for logger callbacks processing.
 */
interface MessageLogger {

    /**
     * Is called when a verbose log message happen.
     *
     * @param tag Log entry tag.
     * @param message Log entry message.
     */
    fun logVerbose(tag: String, message: String)

    /**
     * Is called when a debug log message happen.
     *
     * @param tag Log entry tag.
     * @param message Log entry message.
     */
    fun logDebug(tag: String, message: String)

    /**
     * Is called when an information log message happen.
     *
     * @param tag Log entry tag.
     * @param message Log entry message.
     */
    fun logInfo(tag: String, message: String)

    /**
     * Is called when a warning log message happen.
     *
     * @param tag Log entry tag.
     * @param message Log entry message.
     */
    fun logWarning(tag: String, message: String)
}
