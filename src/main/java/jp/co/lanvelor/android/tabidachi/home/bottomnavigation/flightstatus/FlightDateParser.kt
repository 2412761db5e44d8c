/*
 * Turns a month and a day of month into a DateTime at midnight, taking the year from a reference
 * time. parseFlightDate uses monthToNumber to read the month, moves the year across the new-year
 * boundary where needed, and returns null on any failure.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

fun parseFlightDate(month: String?, day: String?, currentTime: DateTime): DateTime? {

    return try {
        var currentYear = currentTime.year

        val selectedMonth = month?.let { monthToNumber(it) } ?: return null
        val selectedDay = day?.toInt() ?: return null

        val currentMonth = currentTime.monthOfYear

        // A December reference with JAN selected moves to the next year. A January reference with
        // DEC selected moves back one year. Any other pair keeps the reference year.
        if (currentMonth == DateTimeConstants.DECEMBER && selectedMonth == DateTimeConstants.JANUARY) {
            currentYear++
        } else if (currentMonth == DateTimeConstants.JANUARY && selectedMonth == DateTimeConstants.DECEMBER) {
            currentYear--
        }

        DateTime(currentYear, selectedMonth, selectedDay, 0, 0)
    } catch (e: Exception) {
        null
    }
}

/**
 * Accepts a three-letter upper-case month or a two-digit code. Other forms, such as "1" or "jan",
 * throw NumberFormatException.
 */
fun monthToNumber(month: String): Int {
    return when (month) {
        "JAN", "01" -> DateTimeConstants.JANUARY
        "FEB", "02" -> DateTimeConstants.FEBRUARY
        "MAR", "03" -> DateTimeConstants.MARCH
        "APR", "04" -> DateTimeConstants.APRIL
        "MAY", "05" -> DateTimeConstants.MAY
        "JUN", "06" -> DateTimeConstants.JUNE
        "JUL", "07" -> DateTimeConstants.JULY
        "AUG", "08" -> DateTimeConstants.AUGUST
        "SEP", "09" -> DateTimeConstants.SEPTEMBER
        "OCT", "10" -> DateTimeConstants.OCTOBER
        "NOV", "11" -> DateTimeConstants.NOVEMBER
        "DEC", "12" -> DateTimeConstants.DECEMBER
        else -> throw NumberFormatException()
    }
}
