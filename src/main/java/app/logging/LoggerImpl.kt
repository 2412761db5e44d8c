package app.logging

/**
 * Returned by createLogger, so all logging through this app produces no output.
 */
class LoggerImpl : Logger2 {

    override fun log(message: String) {
        // Messages are discarded.
    }
}
