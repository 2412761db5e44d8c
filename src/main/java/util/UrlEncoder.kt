package util

import java.net.URLEncoder

/**
 * Encodes a value for a URL query, as BookFlightSearchConfiguration builds its search links.
 */
object UrlEncoder {
    fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}
