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
     * Returns null when flight number, destination, origin or status text is missing, so a partial
     * summary is never built. The status has the literal "&lt;" and "&gt;" text removed, not
     * decoded: "&lt;Boarding&gt;" becomes "Boarding".
     */
    fun toSummaryViewModel(flightStatusInfo: FlightStatusInfoByRoute): SummaryViewModel? {
        return SummaryViewModel(
            flightNumber = flightStatusInfo.flightNumber ?: return null,
            destination = flightStatusInfo.destination ?: return null,
            origin = flightStatusInfo.origin ?: return null,
            departureBoardingStatus = flightStatusInfo.statusText?.replace("&lt;", "")?.replace("&gt;", "") ?: return null,
            isInternational = flightStatusInfo.hasAnyInternationalFilled(),
            alertStatus = flightStatusInfo.domesticAlertStatus(),
            terminal = flightStatusInfo.terminal
        )
    }

    /**
     * Returns null unless flight number, origin, destination and both dates are present. A date
     * that fails to parse also gives null.
     */
    fun toInternationalSummaryViewModel(flightStatusInfo: FlightStatusInfoByRoute): InternationalSummaryViewModel? {

        val departureDate = parseFlightDate(
            dateString = flightStatusInfo.departureDate,
            timeString = flightStatusInfo.departureTime,
            now = timeSource.localNow()
        )

        val departureDateFormat = departureDate?.format(context.getString(R.string.MdE))

        val arrivalDate = parseFlightDate(
            dateString = flightStatusInfo.arrivalDate,
            timeString = flightStatusInfo.arrivalTime,
            now = timeSource.localNow()
        )

        val arrivalDateFormat = arrivalDate?.format(context.getString(R.string.MdE))

        return InternationalSummaryViewModel(
            flightNumber = flightStatusInfo.flightNumber?.replace("NH", "NH ") ?: return null,
            departureTime = departureDateFormat ?: return null,
            destination = flightStatusInfo.destination ?: return null,
            arrivalTime = arrivalDateFormat ?: return null,
            origin = flightStatusInfo.origin ?: return null,
            isInternationalRoute = flightStatusInfo.hasAnyInternationalRouteFilled(),
            alertStatus = flightStatusInfo.internationalAlertStatus()
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun FlightStatusInfoByRoute.domesticAlertStatus(): SummaryViewModel.Companion.AlertStatus {
        if (!hasAnyInternationalFilled()) {
            return SummaryViewModel.Companion.AlertStatus.OTHER
        }

        val delayStatus = context.getString(R.string.flight_status_dom_irregular_alert_delay_judgment_condition)
        if (irregularAlert?.contains(delayStatus) == true) {
            return SummaryViewModel.Companion.AlertStatus.DELAY
        }

        val cancelledStatus = context.getString(R.string.flight_status_dom_irregular_alert_cancelled_judgment_condition)
        if (irregularAlert?.contains(cancelledStatus) == true) {
            return SummaryViewModel.Companion.AlertStatus.CANCELED
        }

        // A blank or whitespace-only gate change does not count as a change.
        val isGateChanged = gateChange?.isNotBlank() == true

        if (isGateChanged) {
            return SummaryViewModel.Companion.AlertStatus.GATE_CHANGE
        }

        return SummaryViewModel.Companion.AlertStatus.OTHER
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun FlightStatusInfoByRoute.internationalAlertStatus(): InternationalSummaryViewModel.Companion.AlertStatus {
        val delayStatusRegex = context.getString(R.string.flight_status_int_irregular_alert_delay_judgment_condition).toRegex()
        if (internationalIrregularAlert?.matches(delayStatusRegex) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.DELAY
        }

        val cancelledStatusRegex = context.getString(R.string.flight_status_int_irregular_alert_cancelled_judgment_condition).toRegex()
        if (internationalIrregularAlert?.matches(cancelledStatusRegex) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.CANCELED
        }

        // This check uses irregularAlert rather than the international alert, with a substring
        // match.
        val cancelledStatus = context.getString(R.string.flight_status_int_irregular_alert_cancelled_inconvenience_judgment_condition)
        if (irregularAlert?.contains(cancelledStatus) == true) {
            return InternationalSummaryViewModel.Companion.AlertStatus.CANCELED
        }

        return InternationalSummaryViewModel.Companion.AlertStatus.OTHER
    }
}
