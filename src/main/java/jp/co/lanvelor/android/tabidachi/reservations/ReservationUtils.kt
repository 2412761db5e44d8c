/*
 * Turns API date and time integers into Joda DateTime values, and splits fractional hour offsets
 * into hours and minutes for Joda zones.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * The date is ddMMyy and the time is Hmm, both as integers, so leading zeros are lost and both are
 * zero-padded first. For example, date 10524 becomes 010524, and time 905 becomes 0905, read as
 * 09:05. A null offset parses in UTC.
 */
@JvmOverloads
fun convertToDateTime(date: Int, time: Int, timeOffset: Float? = null): DateTime {
    var convertedDate = date.toString()
    if (convertedDate.length < 6) {
        convertedDate = String.format(Locale.ROOT, "%06d", convertedDate.toInt())
    }
    var convertedTime = time.toString()
    if (convertedTime.length < 4) {
        convertedTime = String.format(Locale.ROOT, "%04d", convertedTime.toInt())
    }
    val formatter = DateTimeFormat.forPattern("ddMMyyHmm")
    val formatterWithZone = when (timeOffset) {
        null -> formatter.withZoneUTC()
        else -> {
            val (hours, minutes) = convertTimeOffsetToHoursAndMinutes(timeOffset)
            formatter.withZone(DateTimeZone.forOffsetHoursMinutes(hours, minutes))
        }
    }
    return DateTime.parse("$convertedDate$convertedTime", formatterWithZone)
}

/**
 * Hours are the truncated offset, and minutes are the leftover fraction times 60: 5.5 gives (5,
 * 30) and 9.0 gives (9, 0).
 */
fun convertTimeOffsetToHoursAndMinutes(timeOffset: Float): Pair<Int, Int> {
    val minutesPerHour = 60f
    return Pair((timeOffset * minutesPerHour / minutesPerHour).toInt(), (timeOffset * minutesPerHour % minutesPerHour).toInt())
}
