/*
 * Converts a LocalDate to a Joda DateTime at noon in the default time zone, keeping year, month
 * and day.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.annotation.SuppressLint
import org.joda.time.DateTime
import org.threeten.bp.LocalDate

/**
 * 時刻を12:00に固定してDateTimeに変換する
 */
@SuppressLint("NewApi")
fun LocalDate.toDateTime(): DateTime {
    return DateTime(year, monthValue, this.dayOfMonth, 12, 0)
}
