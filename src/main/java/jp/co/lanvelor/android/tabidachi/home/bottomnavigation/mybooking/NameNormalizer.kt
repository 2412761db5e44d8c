/*
 * Removes all whitespace, including the full-width space, then upper-cases names
 * locale-independently.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.util.Locale

object NameNormalizer {
fun normalizeName(name: String): String {
    return name.replace(Regex("\u3000|\\s"), "").uppercase(Locale.ROOT)
}
}
