/*
 * Supplies the Logger2 implementation, returning a new LoggerImpl on each call.
 */
package app.logging

fun createLogger(): Logger2 {
    return LoggerImpl()
}
