/*
 * Percent-encodes text as UTF-8 form data, so spaces become plus signs: "a b&c" becomes "a+b%26c".
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class CustomEncoder {
    companion object {
        @Throws(UnsupportedEncodingException::class)
        fun encodeToUTF8(text: String): String {
            return URLEncoder.encode(text, "UTF-8") ?: ""
        }
    }
}
