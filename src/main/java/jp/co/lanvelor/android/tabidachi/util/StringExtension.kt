/*
 * Helpers for Joda date parsing by pattern, presence checks and regex HTML tag stripping.
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

fun String.convertToDateTime(pattern: String): DateTime {
    return DateTime.parse(this, DateTimeFormat.forPattern(pattern))
}

fun String?.isPresent(): Boolean {
    // A null receiver skips this block and yields false; whitespace-only text still counts as
    // present.
    this?.apply {
        if (!this.isEmpty()) {
            return true
        }
    }
    return false
}

fun String.removeHtmlTags(): String {
    // 渡されたhtmlタグの除去
    val regex = Regex("<[^>]+>")
    return regex.replace(this, "")
}
