/*
 * Stateless text helpers for the in-flight screens. They join optional strings, turn durations and
 * minute counts into display text, and reformat news timestamps into a resource-defined pattern
 * with a UTC suffix.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context

import java.util.Locale

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object IfeTextFormatter {
// CHECKSTYLE OFF
/**
 * 引数で指定した文字列を連結させて、セパレータを挟んだ文字列を返す
 * @param separator 区切り文字
 * @param strings　区切り対象となる文字列リスト
 * @return セパレータで区切った文字列。
 * @throws なし
 */
fun joinNonBlank(separator: String, vararg strings: String?): String? {
    // Only null or empty entries are skipped, so whitespace-only strings are kept. For example,
    // ("/", "a", null, "b") gives "a/b".
    var result = ""
    var lastString: String? = null
    for (string in strings) {
        lastString = if (string.isNullOrEmpty()) {
            null
        } else {
            string
        }
        lastString?.let { result += it + separator }
    }
    // The trailing separator is stripped. If nothing was joined, lastString is null at that point,
    // so input that is all null or empty returns null rather than "".
    return result.removeSuffix(separator).ifEmpty { lastString }
}
// CHECKSTYLE ON

fun durationToMinutesText(context: Context?, duration: String?): String? {
    if (duration == null) {
        return null
    }
    // This needs exactly three colon-separated parts and ignores the third, so "1:35:59" gives 95.
    // Non-numeric parts land in the catch and return null.
    val splittedDuration = duration.split(":")
    if (splittedDuration.size != 3) {
        return null
    }
    return try {
        val totalMinutes = splittedDuration[0].toInt() * 60 + splittedDuration[1].toInt()
        "$totalMinutes${context?.getString(R.string.minutes)}"
    } catch (e: Exception) {
        null
    }
}

/**
 * Uses integer division and remainder with a zero-padded minute, so 125 gives "2:05".
 */
fun formatMinutesAsClock(minutes: Int): String {
    val hour = minutes / 60
    val minute = String.format("%02d", minutes % 60)
    return "$hour:$minute"
}

/**
 * Uses the same arithmetic as formatMinutesAsClock, so 61 gives "1:01".
 */
fun formatTimeToDestination(timeToDestination: Int): String {
    val hour = timeToDestination / 60
    // CHECKSTYLE OFF: NoLocalizedTextCheck
    val minute = String.format("%02d", timeToDestination % 60)
    // CHECKSTYLE ON: NoLocalizedTextCheck
    return "$hour:$minute"
}

fun formatNewsTimestamp(context: Context?, timestamp: String?): String? {
    if (timestamp == null) {
        return null
    }
    if (context == null) {
        return null
    }
    // Accepts only English day and month names and a literal "+0000" offset, read as UTC. A
    // timestamp with any other offset fails to parse, and the method returns null.
    val parser =
        DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss +0000")
            .withLocale(Locale("en"))
            .withZone(DateTimeZone.UTC)
    val dateTime = try {
        DateTime.parse(timestamp, parser)
    } catch (e: Exception) {
        null
    }
    // The output layout comes from a string resource, and every formatted result gets a " (UTC)"
    // suffix.
    val timeFormat = context.getString(R.string.ife_news_timestamp_format)
    return dateTime?.format(timeFormat)?.let { "$it (UTC)" }
}
}
