/*
 * Turns one leg of a flight-status list into a domestic or international details view model for
 * display. Small helpers first normalize raw server strings such as remarks, times, gates and
 * airport codes. Each builder then derives the air turn-back flag, the delay and the condition
 * markers, and checks the previous leg in the list to detect a diversion at the departure airport.
 * Both builders return null as soon as a required field is missing, so callers must handle a null
 * result.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.DetailsViewModel as InternationalDetailsViewModel
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.isNotNullOrEmpty
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.stripHtmlTags
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class FlightStatusMapper(
    private val context: Context,
    private val timeSource: TimeSource
) {

    /**
     * Builds the date via parseFlightDate using the current local time from timeSource, then
     * formats it with the MdE pattern resource. Returns null when parseFlightDate yields null.
     */
    private fun formatLocalDate(month: String?, day: String?): String? {
        val now = timeSource.localNow()
        val flightDate = parseFlightDate(month, day, now)
        return flightDate?.let {
            it.format(context.getString(R.string.MdE))
        }
    }

    /**
     * Codes other than the two listed pass through unchanged, and null becomes an empty string.
     */
    fun mapAirportCode(airportCode: String?): String {
        // city codes are mapped to their main airport
        return when (airportCode) {
            "TYO" -> "HND"
            "SPK" -> "CTS"
            else -> airportCode.orEmpty()
        }
    }

    /**
     * Null, blank or a single "-" become an empty string; anything else goes through
     * stripHtmlTags.
     */
    fun formatRemarks(remarksText: String?): String {
        return if (remarksText.isNullOrBlank() || remarksText == "-") {
            ""
        } else {
            remarksText.stripHtmlTags()
        }
    }

    /**
     * Null, empty or "-" become "--"; other values, including whitespace, pass through unchanged.
     */
    private fun dashIfBlank(actualTime: String?): String {
        if (actualTime.isNullOrEmpty() || actualTime == "-") {
            return "--"
        }
        return actualTime
    }

    /**
     * Null or empty become "-". This is used for both the boarding gate and the arrival terminal.
     */
    fun defaultGate(gate: String?): String {
        if (gate.isNullOrEmpty()) {
            return "-"
        }
        return gate
    }

    /**
     * Whole-string match against the air turn-back pattern; it uses the passed context, not the
     * field.
     */
    fun isAirTurnBack(context: Context, flightStatusATBInfo: String): Boolean {
        return flightStatusATBInfo.matches(
            Regex(context.getString(R.string.flight_status_air_turn_back_regex))
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun hasPreviousLegDiverted(
        context: Context,
        isDomestic: Boolean,
        index: Int,
        flightStatusInfoList: List<FlightStatusInfoByFlight>
    ): Boolean {
        // The first leg has no predecessor, so it never counts as departure-diverted. For index 2,
        // the arrival condition of leg 1 is cleaned with formatRemarks and tested against the
        // arrival-diversion pattern.
        return if (index > 0) {
            val previousInfo = flightStatusInfoList[index - 1]
            FlightConditionResolver.isArrivalDiverted(
                context,
                isDomestic,
                formatRemarks(previousInfo.arrCondition)
            )
        } else false
    }

    fun toDomesticDetails(
        position: Int,
        flightStatusInfoList: List<FlightStatusInfoByFlight>,
        boardingDate: DateTime,
        currentDateTime: DateTime
    ): DetailsViewModel? {
        val item = flightStatusInfoList[position]
        // Domestic legs carry the air turn-back text in remarks, while the international builder
        // reads it from depCondition.
        val atbInfo = formatRemarks(item.remarks)
        val onBoardRemarks = formatRemarks(item.detailRemarks)
        val isATB = isAirTurnBack(context, atbInfo)
        // On an air turn-back the arrival side reuses the departure airport name and code. The
        // delay is 0, and the arrival time is the hyphen placeholder.
        val arrivalName = if (isATB) {
            item.depAirport.orEmpty()
        } else {
            item.arrAirport.orEmpty()
        }
        val arrivalCode = mapAirportCode(if (isATB) item.departureAirportCode else item.arrivalAirportCode)
        val delayTime = if (isATB) 0 else calculateDelayTime(item, boardingDate, currentDateTime)
        val arrivalTime = if (isATB) {
            context.getString(R.string.time_hyphen)
        } else {
            // Outside an air turn-back, a missing scheduled arrival aborts the whole mapping with
            // null.
            item.skdArrTime ?: return null
        }
        val flightNumber = item.fltNo ?: return null
        // Escaped angle brackets become the CJK brackets U+3008 and U+3009. For example,
        // "&lt;A&gt;" becomes "〈A〉".
        val flightInfoText = item.airplaneLink?.replace("&lt;", "\u3008")?.replace("&gt;", "\u3009")
            ?: return null
        // Arguments are positional, so their order must match the view model constructor. The
        // inline ?: return null on skdDepTime aborts construction if the scheduled departure is
        // missing.
        return DetailsViewModel(
            flightNumber,
            flightInfoText,
            boardingDate.format(context.getString(R.string.yyyyMdE)),
            currentDateTime.format(context.getString(R.string.as_of_dMMM_Hmm)),
            mapAirportCode(item.departureAirportCode),
            arrivalCode,
            item.depAirport.orEmpty(),
            arrivalName,
            item.skdDepTime ?: return null,
            arrivalTime,
            dashIfBlank(item.actDepTime),
            dashIfBlank(item.actArrTime),
            defaultGate(item.bordingGate),
            defaultGate(item.arrTerminal),
            item.hasAnyDomesticFilled(),
            formatRemarks(item.bordingGateChange),
            formatRemarks(item.arrTerminalChange),
            atbInfo,
            onBoardRemarks,
            delayTime,
            getDomesticFlightStatusText(
                context,
                delayTime,
                item.depCondition,
                item.arrCondition,
                isATB
            ),
            FlightConditionResolver.buildConditionTypes(
                context,
                isDomestic = true,
                isPreviousLegDivertedFlight = hasPreviousLegDiverted(
                    context,
                    isDomestic = true,
                    index = position,
                    flightStatusInfoList = flightStatusInfoList
                ),
                arrivalCondition = formatRemarks(item.arrCondition),
                isATBFlightStatus = isATB
            ),
            item.ncfMarkFlg
        )
    }

    fun toInternationalDetails(
        position: Int,
        flightStatusInfoList: List<FlightStatusInfoByFlight>,
        searchDate: DateTime,
        currentDateTime: DateTime
    ): InternationalDetailsViewModel? {
        val item = flightStatusInfoList[position]
        // All four dates must resolve; a null from any of them rejects the leg.
        val departureDate = formatLocalDate(item.skdDepMonth, item.skdDepDay) ?: return null
        val arrivalDate = formatLocalDate(item.skdArrMonth, item.skdArrDay) ?: return null
        val actualDepartureDate = formatLocalDate(item.actDepMonth, item.actDepDay) ?: return null
        val actualArrivalDate = formatLocalDate(item.actArrMonth, item.actArrDay) ?: return null

        val departureCondition = formatRemarks(item.depCondition)
        val arrivalCondition = formatRemarks(item.arrCondition)

        val isATB = isAirTurnBack(context, departureCondition)
        // The delay is the raw airmark string when it is present and the leg is not an air
        // turn-back; otherwise it is the string "0".
        val delayTime = item.airmark.takeIf { it.isNotNullOrEmpty() && !isATB } ?: "0"
        // Unlike the domestic builder, airport codes are used as received, without mapAirportCode.
        // A missing code or name yields null.
        val arrivalCode = (if (isATB) item.departureAirportCode else item.arrivalAirportCode) ?: return null
        val arrivalName = (if (isATB) item.depAirport else item.arrAirport) ?: return null
        val arrivalTime = if (isATB) {
            context.getString(R.string.time_hyphen)
        } else {
            item.skdArrTime ?: return null
        }
        // Every "NH" in the flight number gets a trailing space, so "NH123" becomes "NH 123". The
        // status text is computed from the raw airmark and depCondition, with the air turn-back
        // flag passed separately.
        return InternationalDetailsViewModel(
            item.fltNo?.replace("NH", "NH ") ?: return null,
            searchDate.format(context.getString(R.string.yyyyMdE)),
            currentDateTime.format(context.getString(R.string.as_of_dMMM_Hmm)),
            item.departureAirportCode ?: return null,
            arrivalCode,
            item.depAirport ?: return null,
            arrivalName,
            departureDate,
            item.skdDepTime ?: return null,
            arrivalDate,
            arrivalTime,
            actualDepartureDate,
            item.actDepTime ?: return null,
            actualArrivalDate,
            item.actArrTime ?: return null,
            departureCondition,
            arrivalCondition,
            item.depTerminal.orEmpty(),
            item.depTerminalChange.orEmpty(),
            item.arrTerminal.orEmpty(),
            item.arrTerminalChange.orEmpty(),
            item.hasAnyDomesticRouteFilled(),
            formatRemarks(item.remarks),
            delayTime,
            getInternationalFlightStatusText(
                context,
                item.airmark,
                item.depCondition,
                isATB
            ),
            FlightConditionResolver.buildConditionTypes(
                context,
                isDomestic = false,
                isPreviousLegDivertedFlight = hasPreviousLegDiverted(
                    context,
                    isDomestic = false,
                    index = position,
                    flightStatusInfoList = flightStatusInfoList
                ),
                arrivalCondition = arrivalCondition,
                isATBFlightStatus = isATB
            )
        )
    }
}
