package app.callbacks

import com.tornemex.paxsdk.APXErrorKind

/**
 * Public class which describes an error received during calling this SDK public methods.
 * @property cause Verbose error message.
 * @property underlyingException Related exception if there is.
 */
class PaxError @JvmOverloads constructor(

    val cause: String?,
    val kind: APXErrorKind,
    private val underlyingException: Exception? = null
) {
    /** The verbose message ([cause]); what the app shows and logs. */
    val message: String? get() = cause

    override fun toString(): String {
        // Format is "<kind> - <cause>". A null cause adds nothing, and the underlying exception's
        // message goes on a new line.
        var message: String = kind.kind + " - "
        message += cause ?: ""
        if (underlyingException != null) {
            message += " \nUnderlyingException: " + underlyingException.localizedMessage
        }
        return message
    }
}
