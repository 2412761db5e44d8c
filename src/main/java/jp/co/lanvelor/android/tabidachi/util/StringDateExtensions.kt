/*
 * Holds string helpers for Joda date parsing, null-or-empty checks, safe integer parsing and HTML
 * tag removal.
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object StringDateExtensions {
    @JvmStatic
    fun String.parseDateTime(pattern: String): DateTime {
        val fmt = DateTimeFormat.forPattern(pattern)
        // Joda throws IllegalArgumentException when the text does not fit the pattern.
        return DateTime.parse(this, fmt)
    }

    @JvmStatic
    fun String?.isNotNullOrEmpty(): Boolean = isNullOrEmpty().not()

    @JvmStatic
    fun String.isZero(): Boolean = this == "0"

    @JvmStatic
    fun String?.parseIntOrNull(): Int? {
        return try {
            // A null receiver gives null without parsing; text such as "12a" gives null through
            // the caught exception.
            this?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

    @JvmStatic
    fun String.stripHtmlTags(): String {
        // "<b>Hi</b>" becomes "Hi"; entities such as &amp; are kept.
        val htmlTagPattern = "<[^>]+>".toRegex()
        return htmlTagPattern.replace(this, "")
    }
}
