package jp.co.lanvelor.android.tabidachi.util

import java.io.Serializable

/**
 * Runnable and Serializable type used as a callback method.
 */
fun interface RunnableSerializable : Runnable, Serializable {
    /**
     * Implementations must keep all captured state serializable, or serializing the callback
     * fails.
     */
    override fun run()
}
