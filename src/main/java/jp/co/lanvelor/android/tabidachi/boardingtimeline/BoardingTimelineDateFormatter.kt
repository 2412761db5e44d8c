package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import formatter.DayChangeFormatter
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

/**
 * Date texts of the boarding timelines: the flight date in the timeline's date format and the
 * spoken day change of an arrival.
 */
object BoardingTimelineDateFormatter {

    // The input pattern is detected from the date string itself, as the domestic holder does.
    @JvmStatic
    fun formatDepartureDate(departureDate: String, context: Context): String =
        DateFormatUtil.reformatDate(
            departureDate,
            DateFormatUtil.getDatePattern(departureDate, context),
            context.getString(R.string.boarding_timeline_date_format)
        )

    /** Empty when the arrival is on the departure day. */
    @JvmStatic
    fun getDayChangeDescription(dayChangeIndicator: Int?, context: Context): String =
        DayChangeFormatter.getDayChangeText(dayChangeIndicator, context) ?: ""
}
