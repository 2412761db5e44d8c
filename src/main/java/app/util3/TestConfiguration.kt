package app.util3

// A configured value of -1 means no limit; null falls back to the given default.
data class TestConfiguration(
    val timeout: Int? = null,
    val timeoutRead: Int? = null,
    val blocking: Boolean = true) {

    /**
     * A null setting falls back to the argument, and -1 becomes Int.MAX_VALUE. For example, null
     * with 5000 gives 5000.
     */
    fun resolveTimeout(timeout: Int) = when(this.timeout) {
        null -> timeout
        -1 -> Int.MAX_VALUE
        else -> this.timeout
    }

    /**
     * Same rule as resolveTimeout, applied to timeoutRead.
     */
    fun resolveTimeoutRead(timeout: Int) = when(this.timeoutRead) {
        null -> timeout
        -1 -> Int.MAX_VALUE
        else -> this.timeoutRead
    }

    fun isBlocking() = blocking
}
