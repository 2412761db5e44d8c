package jp.co.lanvelor.android.tabidachi.util

import android.os.Bundle

/**
 * Single instance, so compare it by identity.
 */
object SentinelObject {
    /** Reads a Serializable argument as the type the caller expects; missing or of another type gives null. */
    @Suppress("DEPRECATION")
    inline fun <reified T> Bundle.getSerializableCompat(key: kotlin.String): T? = getSerializable(key) as? T

    @Suppress("DEPRECATION")
    @JvmName("getSerializableCompatOf")
    inline fun <reified T> getSerializableCompat(bundle: Bundle, key: kotlin.String): T? = bundle.getSerializable(key) as? T

    @Suppress("DEPRECATION")
    inline fun <reified T> Bundle.getSerializableData(key: kotlin.String): T? = getSerializable(key) as? T
}
