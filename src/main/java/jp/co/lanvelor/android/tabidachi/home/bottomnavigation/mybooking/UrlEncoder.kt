/*
 * Percent-encodes strings as UTF-8 form data for URL query values, so a space becomes "+".
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import java.net.URLEncoder

fun encode(string: String): String {
    return encodeUtf8(string)
}

private fun encodeUtf8(string: String): String {
    return URLEncoder.encode(string, "UTF-8")
}
