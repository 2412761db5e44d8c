/*
 * Compares values read from a boarding pass with the passenger's name, flight number and departure
 * date. Each check returns false when the boarding-pass value is null, and the functions share no
 * state.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

@Suppress("BooleanMethodIsAlwaysInverted")
fun isSameNameForDomestic(boardingPassUserName: String?, paxFirstName: String, paxLastName: String): Boolean {
    if (boardingPassUserName == null) return false
    // Splits on single spaces only. Two parts are read as last name then first name, and three
    // parts skip the first part, e.g. "X SATO TARO" matches last name SATO and first name TARO.
    val userParts = boardingPassUserName.split(" ")
    return when {
        userParts.size == 2 -> userParts[0] == paxLastName && userParts[1] == paxFirstName
        userParts.size == 3 -> userParts[1] == paxLastName && userParts[2] == paxFirstName
        else -> false
    }
}

@Suppress("BooleanMethodIsAlwaysInverted")
fun isSameFlightIdForDomestic(boardingPassFlightId: String?, flightId: String): Boolean {
    if (boardingPassFlightId == null || boardingPassFlightId.length < 3 || flightId.length < 3) return false
    // The first three characters of each id are dropped and the rest is parsed as an integer, so
    // leading zeros are ignored: "ABC0123" and "XYZ123" both give 123.
    val flightNumber = flightId.substring(3).toIntOrNull()
    val boardingPassFlightNumber = boardingPassFlightId.substring(3).toIntOrNull()
    return flightNumber == boardingPassFlightNumber
}

@Suppress("BooleanMethodIsAlwaysInverted")
fun isSameFlightIdForInternational(boardingPassFlightId: String?, flightId: String): Boolean {
    if (boardingPassFlightId == null || boardingPassFlightId.length < 2 || flightId.length < 3) return false
    val flightNumber = flightId.substring(3).toIntOrNull()
    // Unlike the domestic check, only two characters are dropped from the boarding-pass id, while
    // three are still dropped from flightId.
    val boardingPassFlightNumber = boardingPassFlightId.substring(2).toIntOrNull()
    return flightNumber == boardingPassFlightNumber
}

@Suppress("BooleanMethodIsAlwaysInverted")
fun isSameDepartureDate(boardingPassDepartureDate: String?, departureDateTime: DateTime, context: Context): Boolean {
    if (boardingPassDepartureDate == null) return false
    // The departure time is printed with both a Japanese and an English pattern from string
    // resources, and an exact match with either counts.
    val formatterJP = DateTimeFormat.forPattern(context.getString(R.string.domestic_boarding_pass_date_format_ja)).withLocale(Locale.JAPAN)
    val formatterEN = DateTimeFormat.forPattern(context.getString(R.string.domestic_boarding_pass_date_format_en)).withLocale(Locale.ENGLISH)
    val formattedJP = formatterJP.print(departureDateTime)
    val formattedEN = formatterEN.print(departureDateTime)
    return formattedJP == boardingPassDepartureDate || formattedEN == boardingPassDepartureDate
}
