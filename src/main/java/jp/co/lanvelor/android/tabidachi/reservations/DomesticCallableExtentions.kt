package jp.co.lanvelor.android.tabidachi.reservations

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateLastUpdateTime
import jp.co.lanvelor.android.tabidachi.timeline.toZonedDateTime

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * time must be "H:mm" or "HH:mm", otherwise this throws. Hours of 24 or more roll into the next
 * day: "25:30" becomes 01:30 the following day. Under 24, the string keeps a fixed +0900 offset.
 * Otherwise boardingDate is read at the same fixed +09:00 offset.
 */
fun formatDateString(boardingDate: String, time: String): String {
    val tmpTimeList = time.split(":")
    var hour = tmpTimeList[0].toInt()
    val minute = tmpTimeList[1].toInt()
    if (hour < 24) return String.format("%sT%s:00+0900", boardingDate, time)
    hour -= 24
    return DateTime(boardingDate, DateTimeZone.forOffsetHours(9)).plusDays(1).plusHours(hour).plusMinutes(minute).toString()
}

/**
 * hours must be below 48, for example 26 means 02 the next day.
 */
fun formatDateString(baseBoardingDate: DateTime, hours: Int, minutes: Int): String {
    return if (hours >= 24) baseBoardingDate.plusDays(1).withHourOfDay(hours - 24).withMinuteOfHour(minutes).toString()
    else baseBoardingDate.withHourOfDay(hours).withMinuteOfHour(minutes).toString()
}

fun getConnectingGateLastUpdateTimeList(currentDateTimeUTC: DateTime): List<ConnectingGateLastUpdateTime> {
    val currentDateTimeJST = toZonedDateTime(currentDateTimeUTC, 9.0f)
    val currentJST = ConnectingGateLastUpdateTime(currentDateTimeJST, true)
    return listOf(currentJST)
}

/**
 * "AB" with "123" gives "AB123". A null carrier code gives the shared other-carriers label.
 */
fun getFlightId(carrierCode: String?, flightNumber: String, context: Context): String {
    return carrierCode?.let { code ->
        "%s%s".format(code, flightNumber)
    } ?: context.getString(R.string.other_carriers)
}
