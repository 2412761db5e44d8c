package jp.co.lanvelor.android.tabidachi.util

import android.content.Intent

/**
 * Reads a Serializable extra as the type the caller expects; a missing extra or one of another
 * type gives null.
 */
object IntentUtil {
    @Suppress("DEPRECATION")
    inline fun <reified T> Intent.getSerializableCompat(key: kotlin.String): T? = getSerializableExtra(key) as? T

    @Suppress("DEPRECATION")
    inline fun <reified T> Intent.getSerializable(key: kotlin.String): T? = getSerializableExtra(key) as? T

    @Suppress("DEPRECATION")
    fun <T : java.io.Serializable> Intent.getSerializable(key: kotlin.String, clazz: Class<T>): T? =
        clazz.cast(getSerializableExtra(key)?.takeIf { clazz.isInstance(it) })
}
