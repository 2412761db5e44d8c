/*
 * Turns one FlightStatusInfoByFlight record into a detail view model for either a domestic or an
 * international flight result. Each create method reads the record's fields, normalises them
 * through the helper functions (placeholder dashes, airport code aliases, HTML tag removal,
 * asterisk markers) and returns null as soon as a field it requires is missing. Date texts are
 * formatted with patterns from the Context's string resources. The international path also uses
 * timeSource's current local time to turn month/day pairs into full dates.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.Locale
import jp.co.lanvelor.android.tabidachi.util.isPresent
import jp.co.lanvelor.android.tabidachi.util.removeHtmlTags
import org.joda.time.DateTime

class DetailsViewModelFactory(val context: Context, val timeSource: TimeSource) {
    /**
     * Remarks are converted before the null checks because hasFlightOperationImpact needs the text
     * with its asterisks, which are stripped only from the display copies. A missing fltNo,
     * airplaneLink, skdDepTime or skdArrTime yields null, while missing airport names become empty
     * strings.
     */
    fun createDomestic(
        flightStatusInfo: FlightStatusInfoByFlight,
        boardingDate: DateTime,
        currentDateTime: DateTime
    ): DetailsViewModel? {
        val status = computeFlightIndicator(flightStatusInfo, boardingDate, currentDateTime)
        val remarks = convertRemarks(flightStatusInfo.remarks)
        val detailRemarks = convertRemarks(flightStatusInfo.detailRemarks)
        val hasFlightOperationImpact = hasFlightOperationImpact(remarks, detailRemarks)

        val fltNo = flightStatusInfo.fltNo ?: return null
        // Escaped angle-bracket entities are replaced with the full-width brackets 〈 and 〉 rather
        // than decoded to < and >.
        val airplaneLink = flightStatusInfo.airplaneLink
            ?.replace("&lt;", "〈")
            ?.replace("&gt;", "〉") ?: return null
        val dateText = format(boardingDate, context.getString(R.string.yyyyMdE))
        val currentDateTimeText =
            format(currentDateTime, context.getString(R.string.as_of_dMMM_Hmm))
        val depAirportCode = convertAirportCode(flightStatusInfo.depAirportCode)
        val arrAirportCode = convertAirportCode(flightStatusInfo.arrAirportCode)
        val depAirport = flightStatusInfo.depAirport ?: ""
        val arrAirport = flightStatusInfo.arrAirport ?: ""
        val skdDepTime = flightStatusInfo.skdDepTime ?: return null
        val skdArrTime = flightStatusInfo.skdArrTime ?: return null
        val actDepTime = convertActualTime(flightStatusInfo.actDepTime)
        val actArrTime = convertActualTime(flightStatusInfo.actArrTime)
        val bordingGate = formatGate(flightStatusInfo.bordingGate)
        val arrTerminal = formatGate(flightStatusInfo.arrTerminal)
        val isRemarks = hasIrregularInfo(flightStatusInfo)
        val bordingGateChange = convertRemarks(flightStatusInfo.bordingGateChange)
        val arrTerminalChange= convertRemarks(flightStatusInfo.arrTerminalChange)
        val remarksDeletedAsterisk = deleteAsterisk(remarks)
        val detailRemarksDeletedAsterisk = deleteAsterisk(detailRemarks)
        val domesticStatus = flyingDomesticStatus(context, status, flightStatusInfo.depCondition, flightStatusInfo.arrCondition)

        return DetailsViewModel(
            fltNo,
            airplaneLink,
            dateText,
            currentDateTimeText,
            depAirportCode,
            arrAirportCode,
            depAirport,
            arrAirport,
            skdDepTime,
            skdArrTime,
            actDepTime,
            actArrTime,
            bordingGate,
            arrTerminal,
            isRemarks,
            bordingGateChange,
            arrTerminalChange,
            remarksDeletedAsterisk,
            detailRemarksDeletedAsterisk,
            hasFlightOperationImpact,
            status,
            domesticStatus
        )
    }

    fun createInternational(
        flightStatusInfo: FlightStatusInfoByFlight,
        searchDate: DateTime,
        currentDateTime: DateTime
    ): jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.DetailsViewModel? {
        // If any of the four month/day pairs cannot be turned into a date text, the `?: return
        // null` inside the constructor call returns null from the whole method. Unlike the
        // domestic path, airport names and actual times are required here.
        val skdDepDate = createDate(
            flightStatusInfo.skdDepMonth,
            flightStatusInfo.skdDepDay
        )

        val skdArrDate = createDate(
            flightStatusInfo.skdArrMonth,
            flightStatusInfo.skdArrDay
        )

        val actDepDate = createDate(
            flightStatusInfo.actDepMonth,
            flightStatusInfo.actDepDay
        )

        val actArrDate = createDate(
            flightStatusInfo.actArrMonth,
            flightStatusInfo.actArrDay
        )

        // Falls back to the text "0" whenever isPresent(airmark) is false.
        val airmarks = if (isPresent(flightStatusInfo.airmark)) flightStatusInfo.airmark!! else "0"
        // Inserts a space after the prefix, so "NH123" becomes "NH 123". Every occurrence of "NH"
        // in the text gets the space.
        val fltNo = flightStatusInfo.fltNo?.replace("NH", "NH ") ?: return null
        val searchTimeText = format(searchDate, context.getString(R.string.yyyyMdE))
        val currentDateTimeText = format(currentDateTime, context.getString(R.string.as_of_dMMM_Hmm))
        val depAirportCode = flightStatusInfo.depAirportCode ?: return null
        val arrAirportCode = flightStatusInfo.arrAirportCode ?: return null
        val depAirport = flightStatusInfo.depAirport ?: return null
        val arrAirport = flightStatusInfo.arrAirport ?: return null
        val skdDepTime =  flightStatusInfo.skdDepTime ?: return null
        val skdArrTime = flightStatusInfo.skdArrTime ?: return null
        val actDepTime = flightStatusInfo.actDepTime ?: return null
        val actArrTime = flightStatusInfo.actArrTime ?: return null
        val isRemarks = hasRemarks(flightStatusInfo)
        val remarks = convertRemarks(flightStatusInfo.remarks)
        val internationalStatus = flyingInternationalStatus(context, flightStatusInfo.airmark)

        return jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.DetailsViewModel(
            fltNo,
            searchTimeText,
            currentDateTimeText,
            depAirportCode,
            arrAirportCode,
            depAirport,
            arrAirport,
            skdDepDate ?: return null,
            skdDepTime,
            skdArrDate ?: return null,
            skdArrTime,
            actDepDate ?: return null,
            actDepTime,
            actArrDate ?: return null,
            actArrTime,
            isRemarks,
            remarks,
            airmarks,
            internationalStatus
        )
    }

    /**
     * The year is resolved by createDateTimeFromMonthAndDay against timeSource.localNow(), so the
     * result depends on the clock at call time. A null from that function is passed on as null.
     */
    private fun createDate(month: String?, day: String?): String? {
        val nowDateTime = timeSource.localNow()
        val date = createDateTimeFromMonthAndDay(month, day, nowDateTime)
        return date?.let { format(it, context.getString(R.string.MdE)) }
    }

    fun convertRemarks(remarksText: String?): String {
        // Blank text and the lone "-" placeholder both become "", so "  " and "-" each give "".
        // Any other text goes through removeHtmlTags.
        return remarksText?.takeIf { it.isNotBlank() && it != "-" }?.removeHtmlTags() ?: ""
    }

    /**
     * The codes TYO and SPK are shown as HND and CTS, and null becomes "". Every other code is
     * returned unchanged.
     */
    fun convertAirportCode(airportCode: String?): String =
        when (airportCode) {
            "TYO" -> "HND"
            "SPK" -> "CTS"
            else -> airportCode ?: ""
        }

    /**
     * Null, "" and "-" all display as "--". Any other text passes through unchanged.
     */
    private fun convertActualTime(actualTime: String?) =
        if (actualTime.isNullOrEmpty() || actualTime == "-") "--" else actualTime

    /**
     * An asterisk in either remarks text counts as an impact only when the current language is
     * Japanese. In every other language the result is false.
     */
    private fun hasFlightOperationImpact(remarks: String, detailRemarks: String): Boolean =
        Locale.currentLanguageIsJapanese().let {
            return if (!it) false else remarks.contains("*") || detailRemarks.contains("*")
        }

    private fun deleteAsterisk(remarks: String) =
        remarks.replace("*", "")

    /**
     * A null or empty gate shows as the long-vowel mark "ー", which is not an ASCII hyphen.
     */
    fun formatGate(gate: String?)= gate.takeIf { !it.isNullOrEmpty() } ?: "ー"
}
