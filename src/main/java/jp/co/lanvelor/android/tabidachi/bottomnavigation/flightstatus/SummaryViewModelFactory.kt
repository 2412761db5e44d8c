/*
 * Turns one FlightStatusInfoByRoute record into a summary view model, either domestic or
 * international. Both create methods return null as soon as a required field is missing, so
 * callers get either a complete model or none. The international path also builds the scheduled
 * departure and arrival dates from a month and day plus the current local time from timeSource. It
 * then formats those dates with the MdE pattern string taken from context.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.SummaryViewModel as SummaryViewModelDomestic
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.SummaryViewModel as SummaryViewModelInternational
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class SummaryViewModelFactory(val context: Context, val timeSource: TimeSource) {

    fun createDomestic(flightStatusInfo: FlightStatusInfoByRoute): SummaryViewModelDomestic? {

        // A null flight number, scheduled time or airplane link makes the whole domestic summary
        // null. Swapping the order of these checks does not change the result.
        val fltNo = flightStatusInfo.fltNo ?: return null
        val depTime = flightStatusInfo.skdDepTime ?: return null
        val arrTime = flightStatusInfo.skdArrTime ?: return null
        // The HTML entities "&lt;" and "&gt;" become the CJK angle brackets U+3008 and U+3009.
        val airplaneType = flightStatusInfo.airplaneLink
            ?.replace("&lt;", "\u3008")
            ?.replace("&gt;", "\u3009") ?: return null
        return SummaryViewModelDomestic(
            fltNo,
            depTime,
            arrTime,
            airplaneType,
            flightStatusInfo.hasIrregularInfo()
        )
    }

    fun createInternational(
        flightStatusInfo: FlightStatusInfoByRoute
    ): SummaryViewModelInternational? {
        // Both dates are built before any null check, so timeSource.localNow is read once per
        // date. A null from createDateTimeFromMonthAndDay skips formatting through ?. and later
        // makes the result null.
        val skdDepDateTipText = createDateTimeFromMonthAndDay(
            flightStatusInfo.skdDepMonth,
            flightStatusInfo.skdDepDay,
            timeSource.localNow()
        )?.format(context.getString(R.string.MdE))
        val skdArrDateText = createDateTimeFromMonthAndDay(
            flightStatusInfo.skdArrMonth,
            flightStatusInfo.skdArrDay,
            timeSource.localNow()
        )?.format(context.getString(R.string.MdE))

        // Every "NH" in the number gets a trailing space, so "NH123" becomes "NH 123". A number
        // without "NH" passes through unchanged.
        val fltNo = flightStatusInfo.fltNo?.replace(
            "NH",
            "NH "
        ) ?: return null
        val skdDepDate = skdDepDateTipText ?: return null
        val skdDepTime = flightStatusInfo.skdDepTime ?: return null
        val skdArrDate = skdArrDateText ?: return null
        val skdArrTime = flightStatusInfo.skdArrTime ?: return null

        // This path uses hasRemarks for the last flag, where the domestic path uses
        // hasIrregularInfo.
        return SummaryViewModelInternational(
            fltNo,
            skdDepDate,
            skdDepTime,
            skdArrDate,
            skdArrTime,
            flightStatusInfo.hasRemarks()
        )
    }
}
