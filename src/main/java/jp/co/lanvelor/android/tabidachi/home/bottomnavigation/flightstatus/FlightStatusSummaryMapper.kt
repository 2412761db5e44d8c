/*
 * Turns a by-route flight status record into a domestic or international summary view model, or
 * into null when a required field is missing. International dates come from parseFlightDate, given
 * the TimeSource's current local time, and are formatted with the MdE pattern resource. The alert
 * status comes from matching the remarks, departure condition and gate-change fields against
 * localized string resources. Editing those resources therefore changes which alert a flight gets.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context

import androidx.annotation.VisibleForTesting

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.SummaryViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.SummaryViewModel as InternationalSummaryViewModel

import jp.co.lanvelor.android.tabidachi.time.TimeSource

class FlightStatusSummaryMapper(
    private val context: Context,
    private val timeSource: TimeSource
) {

    /**
     * Returns null when flight number, scheduled departure or arrival time or fleet type is
     * missing, so a partial summary is never built. The fleet type has the literal "&lt;" and
     * "&gt;" text removed, not decoded: "&lt;B787&gt;" becomes "B787".
     */
    fun toSummaryViewModel(flightStatusInfo: FlightStatusInfoByRoute): SummaryViewModel? {
        // Each elvis return leaves at the first missing field. shouldShowAlert and
        // domesticAlertStatus both rest on hasAnyInternationalFilled, so when no alert is shown
        // the status is always OTHER.
        return SummaryViewModel(
            flightNumber = flightStatusInfo.fltNo ?: return null,
            departureTime = flightStatusInfo.skdDepTime ?: return null,
            arrivalTime = flightStatusInfo.skdArrTime ?: return null,
            fleetType = flightStatusInfo.airplaneLink?.replace("&lt;", "")?.replace("&gt;", "") ?: return null,
            shouldShowAlert = flightStatusInfo.hasAnyInternationalFilled(),
            alertStatus = flightStatusInfo.domesticAlertStatus(),
            ncfMarkFlag = flightStatusInfo.ncfMarkFlg
        )
    }

    /**
     * Returns null unless flight number, both scheduled times and both dates are present. A date
     * that fails to parse also gives null.
     */
    fun toInternationalSummaryViewModel(flightStatusInfo: FlightStatusInfoByRoute): InternationalSummaryViewModel? {

        // Both dates are parsed and formatted before any required-field check, so this work runs
        // even when fltNo is missing. localNow() is read separately for each date.
        val departureDate = parseFlightDate(
            month = flightStatusInfo.skdDepMonth,
            day = flightStatusInfo.skdDepDay,
            currentTime = timeSource.localNow()
        )

        // The pattern comes from the MdE string resource, so the date's shape follows the
        // resources. A null parse result skips formatting and later makes the function return
        // null.
        val departureDateFormat = departureDate?.format(context.getString(R.string.MdE))

        val arrivalDate = parseFlightDate(
            month = flightStatusInfo.skdArrMonth,
            day = flightStatusInfo.skdArrDay,
            currentTime = timeSource.localNow()
        )

        val arrivalDateFormat = arrivalDate?.format(context.getString(R.string.MdE))

        // The flight number gets a space after each "NH": "NH10" becomes "NH 10", and a number
        // without "NH" is unchanged. Here the alert status is computed even when shouldShowAlert
        // is false.
        return InternationalSummaryViewModel(
            flightNumber = flightStatusInfo.fltNo?.replace("NH", "NH ") ?: return null,
            departureDate = departureDateFormat ?: return null,
            departureTime = flightStatusInfo.skdDepTime ?: return null,
            arrivalDate = arrivalDateFormat ?: return null,
            arrivalTime = flightStatusInfo.skdArrTime ?: return null,
            shouldShowAlert = flightStatusInfo.hasAnyInternationalRouteFilled(),
            alertStatus = flightStatusInfo.internationalAlertStatus()
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun FlightStatusInfoByRoute.domesticAlertStatus(): SummaryViewModel.Companion.AlertStatus {
        // With no qualifying field the status is OTHER, even if the remarks would match.
        if (!hasAnyInternationalFilled()) {
            return SummaryViewModel.Companion.AlertStatus.OTHER
        }

        val delayStatus = context.getString(R.string.flight_status_dom_irregular_alert_delay_judgment_condition)
        // Delay is checked before cancellation, so remarks that contain both phrases give DELAY.
        if (remarks?.contains(delayStatus) == true) {
            return SummaryViewModel.Companion.AlertStatus.DELAY
        }

        val cancelledStatus = context.getString(R.string.flight_status_dom_irregular_alert_cancelled_judgment_condition)
        if (remarks?.contains(cancelledStatus) == true) {
            return SummaryViewModel.Companion.AlertStatus.CANCELED
        }

        // Gate change ranks below delay and cancellation. A value that is empty or only whitespace
        // does not count.
        val isGateChanged = bordingGateChange?.isNotBlank() == true

        if (isGateChanged) {
            return SummaryViewModel.Companion.AlertStatus.GATE_CHANGE
        }

        return SummaryViewModel.Companion.AlertStatus.OTHER
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun FlightStatusInfoByRoute.internationalAlertStatus(): InternationalSummaryViewModel.Companion.AlertStatus {
        // The resource text is compiled as a regex on every call, so any metacharacters in it take
        // effect.
        val delayStatusRegex = context.getString(R.string.flight_status_int_irregular_alert_delay_judgment_condition).toRegex()
        // matches needs the whole departure condition to fit the pattern, not just a substring of
        // it.
        if (depCondition?.matches(delayStatusRegex) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.DELAY
        }

        val cancelledStatusRegex = context.getString(R.string.flight_status_int_irregular_alert_cancelled_judgment_condition).toRegex()
        // A departure condition that fits both patterns gives DELAY, because that check runs
        // first.
        if (depCondition?.matches(cancelledStatusRegex) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.CANCELED
        }

        // This check uses the remarks rather than the departure condition, with a substring
        // match.
        val cancelledStatus = context.getString(R.string.flight_status_int_irregular_alert_cancelled_inconvenience_judgment_condition)
        if (remarks?.contains(cancelledStatus) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.CANCELED
        }

        // A null depCondition and null remarks both end here.
        return InternationalSummaryViewModel.Companion.AlertStatus.OTHER
    }
}
