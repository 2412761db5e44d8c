/*
 * Joda DateTime helpers that compare by calendar date only or by time of day only, rebuilding each
 * value with the other part fixed so it cannot affect the result. Month length, leap year and
 * holiday checks follow. The two-argument functions at the end delegate to the extensions.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Datetimeの書式を指定して文字列を返す
 *
 * @sample val format = calendar.format("yyyy/MM/dd")
 */
fun DateTime.format(pattern: String): String {
    val formatter = DateTimeFormat.forPattern(pattern)
    // Formats in this DateTime's own zone; a pattern that forDate rejects throws
    // IllegalArgumentException.
    return this.toString(formatter)
}

/**
 * 日付のみで後の日かどうかを比較
 *
 */
fun DateTime.isDateAfter(comparisonDateTime: DateTime): Boolean {
    /* AM9:00で時刻を固定して比較している*/
    val thisDateAfterNine = DateTime(this.year, this.monthOfYear, this.dayOfMonth, 9, 0)
    val comparisonDateAfterNine = DateTime(comparisonDateTime.year, comparisonDateTime.monthOfYear, comparisonDateTime.dayOfMonth, 9, 0)
    // Both copies sit at 9:00, so only the date decides; 2021/3/5 23:00 vs 2021/3/5 01:00 gives
    // false.
    return thisDateAfterNine.isAfter(comparisonDateAfterNine)
}

/**
 * 同日同時間に揃えて比較
 *
 */
fun DateTime.isDateAfterOrEqualTo(comparisonDateTime: DateTime): Boolean {
    /* AM9:00で時刻を固定して比較している*/
    val thisDateAfterNine = DateTime(this.year, this.monthOfYear, this.dayOfMonth, 9, 0)
    val comparisonDateAfterNine = DateTime(comparisonDateTime.year, comparisonDateTime.monthOfYear, comparisonDateTime.dayOfMonth, 9, 0)
    // The date part is compared as each value reports it in its own time zone, with no conversion
    // between zones.
    return thisDateAfterNine.isAfter(comparisonDateAfterNine) || thisDateAfterNine.isDateEqualTo(comparisonDateAfterNine)
}

/**
 * 日付のみで前の日かどうかを比較
 *
 */
fun DateTime.isDateBefore(comparisonDateTime: DateTime): Boolean {
    /* AM9:00で時刻を固定して比較している*/
    val thisDateAfterNine = DateTime(this.year, this.monthOfYear, this.dayOfMonth, 9, 0)
    val comparisonDateAfterNine = DateTime(comparisonDateTime.year, comparisonDateTime.monthOfYear, comparisonDateTime.dayOfMonth, 9, 0)
    return thisDateAfterNine.isBefore(comparisonDateAfterNine)
}

/**
 * 日付のみで同じ日または前の日かどうかを比較
 *
 */
fun DateTime.isDateBeforeOrEqualTo(comparisonDateTime: DateTime): Boolean {
    // Works on the original values; the two helpers each drop the time themselves.
    return this.isDateBefore(comparisonDateTime) || this.isDateEqualTo(comparisonDateTime)
}

fun DateTime.isDateEqualTo(comparisonDateTime: DateTime): Boolean {
    // Fields are read in each value's own zone, so one instant held in two zones can give
    // different dates.
    return this.year == comparisonDateTime.year
            && this.monthOfYear == comparisonDateTime.monthOfYear
            && this.dayOfMonth == comparisonDateTime.dayOfMonth
}

fun DateTime.isHoliday(): Boolean {
    // The month is passed as 0 to 11, not Joda's 1 to 12. The !! throws if the call returns null.
    return Holiday.listHoliDays(this.year, this.monthOfYear - 1)!!.contains(this.dayOfMonth)
}

fun DateTime.isLeapYear(): Boolean {
    // February 1 of the same year, e.g. 2024 gives 29 and true, 2023 gives 28 and false.
    return DateTime(this.year, 2, 1, 0, 0).numberOfDaysInMonth() == 29
}

/**
 * 同日に揃えて時刻のみを比較
 *
 */
fun DateTime.isTimeBefore(comparisonDateTime: DateTime): Boolean {
    /* 日付を2020/4/1に固定して時刻のみ比較している*/
    val thisDateAfterNine = DateTime(2020, 4, 1, this.hourOfDay, this.minuteOfHour)
    val comparisonDateAfterNine = DateTime(2020, 4, 1, comparisonDateTime.hourOfDay, comparisonDateTime.minuteOfHour)
    // Seconds and milliseconds are dropped, so 10:30:59 is not before 10:30:00.
    return thisDateAfterNine.isBefore(comparisonDateAfterNine)
}

fun DateTime.numberOfDaysInMonth(): Int {
    // Moves to the last day of the same month and reads its day, e.g. any April date gives 30.
    return this.dayOfMonth().withMaximumValue().dayOfMonth
}

/*
 * The same checks for callers that pass both dates as arguments.
 */
@JvmName("isDateAfter2")
fun isDateAfter(dateTime: DateTime, comparisonDateTime: DateTime) = dateTime.isDateAfter(comparisonDateTime)

/**
 * Without a distinct JVM name, each of these would compile to the same static signature as its
 * extension in this file.
 */
@JvmName("isDateAfterOrEqualTo2")
fun isDateAfterOrEqualTo(dateTime: DateTime, comparisonDateTime: DateTime) = dateTime.isDateAfterOrEqualTo(comparisonDateTime)

@JvmName("isDateBefore2")
fun isDateBefore(dateTime: DateTime, comparisonDateTime: DateTime) = dateTime.isDateBefore(comparisonDateTime)

@JvmName("isDateBeforeOrEqualTo2")
fun isDateBeforeOrEqualTo(dateTime: DateTime, comparisonDateTime: DateTime) = dateTime.isDateBeforeOrEqualTo(comparisonDateTime)

@JvmName("isDateEqualTo2")
fun isDateEqualTo(dateTime: DateTime, comparisonDateTime: DateTime) = dateTime.isDateEqualTo(comparisonDateTime)

@JvmName("isHoliday2")
fun isHoliday(dateTime: DateTime) = dateTime.isHoliday()

@JvmName("format2")
fun format(dateTime: DateTime, pattern: String) = dateTime.format(pattern)
