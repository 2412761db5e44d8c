/*
 * Turns a month and day without a year into a midnight Joda DateTime and picks the year relative
 * to a current time. toMonthInt accepts three-letter upper-case English abbreviations or two-digit
 * numbers.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import org.joda.time.DateTime

fun createDateTimeFromMonthAndDay(month: String?, day: String?, currentTime: DateTime): DateTime? =
        try {
            var year = currentTime.year
            var monthInt = toMonthInt(month ?: return null)
            val dayInt = day?.toInt() ?: return null
            val currentMonth = currentTime.monthOfYear
            // Year rollover: a current month of December with month JAN gives next year, and a
            // current January with DEC gives the previous year. All other pairs use the current
            // year.
            if (currentMonth == 12 && monthInt == 1) {
                year++
            }
            if (currentMonth == 1 && monthInt == 12) {
                year--
            }
            DateTime(
                    year,
                    monthInt,
                    dayInt,
                    0,
                    0)
        } catch (e: java.lang.Exception) {
            null
        }

fun toMonthInt(month: String): Int =
        when (month) {
            "JAN", "01" -> 1
            "FEB", "02" -> 2
            "MAR", "03" -> 3
            "APR", "04" -> 4
            "MAY", "05" -> 5
            "JUN", "06" -> 6
            "JUL", "07" -> 7
            "AUG", "08" -> 8
            "SEP", "09" -> 9
            "OCT", "10" -> 10
            "NOV", "11" -> 11
            "DEC", "12" -> 12
            else -> throw NumberFormatException()
        }
