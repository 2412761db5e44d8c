/*
 * Merges connecting-gate flight-info responses into the cached reservation segments held by
 * SortedReservationSegmentTreeSet. handleFlightInfoResponse first picks the cached segments that
 * match the response by date, flight number, request and route. For each match,
 * updateSegmentWithFlightInfo rebuilds the parent Reservation, and the result is written back
 * through ReservationSegmentCache and passed to the mobile-ticket manager. When nothing matches,
 * clearConnectingGates records a failed update time instead. Both paths add an entry to the
 * segment's update-time history, reset its loading status to NONE and then post the header and
 * footer through LiveDataPoster.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentCache
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import jp.co.lanvelor.android.tabidachi.reservations.RemarksInfo
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.reservations.formatDateString
import jp.co.lanvelor.android.tabidachi.timeline.toZonedDateTime
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import kotlin.comparisons.compareValues

class ConnectingGateUpdater(
    private val treeSetUpdater: ReservationSegmentCache,
    private val timeSource: TimeSource,
    private val liveDataUpdater: LiveDataProvider.LiveDataPoster,
    private val context: Context,
    private val mobileTicketRegistrationManager: MobileTicketRegistrationManager
) {
    /**
     * Builds a copy of the parent reservation in which only targetSegment is replaced. The
     * replacement carries a new failed (isSuccess=false) update-time entry and loading status
     * NONE, and the other segments are kept as they are. The result is null only when the parent's
     * segment list is empty.
     */
    fun withConnectingGateUpdateTime(targetSegment: ReservationSegment): Reservation? {
        val newReservationSegmentList =
            targetSegment
                .parentReservation
                .segments
                .map { segment ->
                    if (segment == targetSegment) {
                        val newUpdateTimeList = appendConnectingGateUpdateTime(targetSegment, false)
                        ReservationSegment.reservationSegmentBuilder()
                            .copy(targetSegment)
                            .connectingGateLastUpdateTimeList(newUpdateTimeList)
                            .connectingGateLoadingStatus(LoadingStatus.NONE)
                            .build()
                    } else segment
                }

        return if (newReservationSegmentList.isEmpty()) null
        else Reservation.reservationBuilder()
            .copy(targetSegment.parentReservation)
            .segments(newReservationSegmentList)
            .build()
    }

    fun clearConnectingGates(connectingGateRequest: ConnectingGateRequest) {
        // Takes one snapshot of the shared segment list. Each segment matching a requested flight
        // gets a failed timestamp, and its rebuilt reservation is written back through
        // treeSetUpdater.
        val cachedSegments = SortedReservationSegmentTreeSet.getInstance().list
        connectingGateRequest.flightInfoList.forEach { requestFlightInfo ->
            filterSegmentsByFlight(cachedSegments, requestFlightInfo).forEach { segment ->
                withConnectingGateUpdateTime(segment)?.let { treeSetUpdater.updateReservation(it) }
            }
        }
        // Posted once, after all cache writes, so observers refresh the header and footer a single
        // time.
        liveDataUpdater.postHeaderAndFooter()
    }

    /**
     * Unlike clearConnectingGates, this only sets the loading status of the requested segments
     * back to NONE and adds no update-time entry.
     */
    fun resetLoadingStatus(connectingGateRequest: ConnectingGateRequest) {
        val cachedSegments = SortedReservationSegmentTreeSet.getInstance().list
        connectingGateRequest.flightInfoList.forEach { requestFlightInfo ->
            filterSegmentsByFlight(cachedSegments, requestFlightInfo).forEach { segment ->
                treeSetUpdater.setConnectingGateLoadingStatus(LoadingStatus.NONE, segment)
            }
        }
        liveDataUpdater.postHeaderAndFooter()
    }

    fun handleFlightInfoResponse(
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        connectingGateRequest: ConnectingGateRequest
    ) {
        val cachedSegments = SortedReservationSegmentTreeSet.getInstance().list
        // A segment matches when its departure day formatted as yyyyMMdd equals flightDate and its
        // flightId without the "ANA" prefix equals flightNum (for example "ANA123" gives "123").
        // It must also be one of the requested flights and pass the route check.
        val targetSegments =
            cachedSegments
                .filter { cachedSegment ->
                    cachedSegment.departureDateTime.toString("yyyyMMdd") == responseFlightInfo.flightDate
                        && cachedSegment.flightId.removePrefix("ANA") == responseFlightInfo.flightNum
                }
                .filter { segment -> isSegmentRequested(segment, connectingGateRequest) }
                .filter { segment -> isSameRoute(segment, responseFlightInfo) }
        // With no matching segment the whole request is treated as failed. clearConnectingGates
        // posts the header and footer itself, so the method returns early.
        if (targetSegments.isEmpty()) {
            clearConnectingGates(connectingGateRequest)
            return
        } else {
            targetSegments.forEach { targetSegment ->
                updateSegmentWithFlightInfo(targetSegment, responseFlightInfo)?.let {
                    // The rebuilt reservation goes into the cache first, and the same reservation
                    // is then passed on to refresh the mobile-ticket view model.
                    treeSetUpdater.updateReservation(it)

                    // MT連携の更新
                    mobileTicketRegistrationManager.updateMobileTicketViewModel(
                        it, timeSource, context
                    )
                }
            }
        }
        liveDataUpdater.postHeaderAndFooter()
    }

    fun updateSegmentWithFlightInfo(
        targetSegment: ReservationSegment,
        responseFlightInfo: ConnectingGateResponseFlightInfo
    ): Reservation? {
        val newReservationSegmentList =
            targetSegment
                .parentReservation
                .segments
                .map { segment ->
                    if (segment == targetSegment) {
                        // Each value below falls back to the segment's current value when the
                        // response lacks the field or it cannot be parsed. The exceptions are the
                        // two estimates, which become null for non-delayed statuses, and the
                        // terminals, which come from fixed airport rules.
                        val status: Status = getFlightStatus(responseFlightInfo, targetSegment)
                        val estimatedDepartureTime: DateTime? =
                            getEstimatedDepartureDateTime(status, responseFlightInfo, targetSegment)
                        val estimatedArrivalTime: DateTime? =
                            getEstimatedArrivalDateTime(status, responseFlightInfo, targetSegment)
                        val departureDateTime = getDepartureDateTime(responseFlightInfo, targetSegment)
                        val arrivalDateTime = getArrivalDateTime(responseFlightInfo, targetSegment)
                        val departureGate = getDepartureGate(responseFlightInfo, targetSegment)
                        val departureTerminal = getDepartureTerminalNumber(targetSegment)
                        val arrivalTerminal = getArrivalTerminalNumber(targetSegment)
                        // true marks this entry as a successful refresh.
                        val newUpdateTimeList = appendConnectingGateUpdateTime(targetSegment, true)
                        val remarksInfo = buildRemarksInfo(responseFlightInfo);

                        val newDetails =
                            ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                .copy(targetSegment.details)
                                .departureGate(departureGate)
                                .flightStatus(status)
                                .estimatedDepartureDateTime(estimatedDepartureTime)
                                .estimatedArrivalDateTime(estimatedArrivalTime)
                                .departureTerminalNumber(departureTerminal)
                                .arrivalTerminalNumber(arrivalTerminal)
                                .remarksInfo(remarksInfo)
                                .build()

                        ReservationSegment.reservationSegmentBuilder()
                            .copy(targetSegment)
                            .details(newDetails)
                            .departureDateTime(departureDateTime)
                            .arrivalDateTime(arrivalDateTime)
                            .connectingGateLastUpdateTimeList(newUpdateTimeList)
                            .connectingGateLoadingStatus(LoadingStatus.NONE)
                            .build()
                    } else segment
                }

        return if (newReservationSegmentList.isEmpty()) null
        else Reservation.reservationBuilder()
            .copy(targetSegment.parentReservation)
            .segments(newReservationSegmentList)
            .build()
    }

    fun getFlightStatus(
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ): Status {
        // Maps response status codes to Status. A null or unknown code falls through to null and
        // keeps the segment's existing status, so "X" leaves it unchanged.
        return responseFlightInfo.flightStatus?.let {
            when (it) {
                "OT" -> Status.ON_TIME
                "D" -> Status.DELAYED
                "CNL" -> Status.CANCELLED
                "LEG_CHANGED" -> Status.LEG_CHANGED
                "TBD" -> Status.TBD
                "W" -> Status.CONDITIONAL
                else -> null
            }
        } ?: targetSegment.details.flightStatus
    }

    fun getEstimatedDepartureDateTime(
        status: Status,
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ): DateTime? {
        // A missing depDate keeps the existing estimate. Otherwise only DELAYED yields an
        // estimate, and every other status clears it to null.
        val depDate = responseFlightInfo.depDate
            ?: return targetSegment.details.estimatedDepartureDateTime
        return when (status) {
            Status.DELAYED -> {
                val departureDate =
                    parseDateTime(depDate, targetSegment.departureDateTime)
                if (departureDate == null) targetSegment.details.estimatedDepartureDateTime
                else {
                    // An estimate equal to the scheduled departure is dropped as null, so no delay
                    // time is shown. For example, depDate ending in "1030" with a 10:30 departure
                    // gives null.
                    if (departureDate.compareTo(targetSegment.departureDateTime) == 0) null
                    else departureDate
                }
            }
            else -> null
        }
    }

    fun getEstimatedArrivalDateTime(
        status: Status,
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ): DateTime? {
        val arrDate = responseFlightInfo.arrDate
            ?: return targetSegment.details.estimatedArrivalDateTime
        return when (status) {
            Status.DELAYED -> {
                val arrivalDate =
                    parseDateTime(arrDate, targetSegment.departureDateTime)
                if (arrivalDate == null) targetSegment.details.estimatedArrivalDateTime
                else {
                    // parseDateTime always places the time on the departure day. So when arrDate's
                    // yyyyMMdd part differs from the departure day, the arrival is moved one day
                    // later. Either way, a result equal to the scheduled arrival becomes null.
                    if (targetSegment.departureDateTime.toString("yyyyMMdd") != arrDate.substring(
                            0,
                            8
                        )
                    ) {
                        val nextDayArrivalDate = arrivalDate.plusDays(1)
                        if (nextDayArrivalDate.compareTo(targetSegment.arrivalDateTime) == 0
                        ) null else nextDayArrivalDate
                    } else {
                        if (arrivalDate.compareTo(targetSegment.arrivalDateTime) == 0
                        ) null else arrivalDate
                    }
                }
            }
            else -> null
        }
    }

    /**
     * The hour and minute of skdDepDateTime are applied to the segment's current departure day. A
     * null or malformed string keeps the original departure.
     */
    fun getDepartureDateTime(
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ): DateTime =
        parseDateTime(responseFlightInfo.skdDepDateTime, targetSegment.departureDateTime)
            ?: targetSegment.departureDateTime


    fun getArrivalDateTime(
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ): DateTime =
        responseFlightInfo
            .skdArrDateTime
            ?.let { skdArrDateTime ->
                parseDateTime(skdArrDateTime, targetSegment.departureDateTime)?.let {
                    // The same next-day rule as for estimated arrival applies: a different
                    // yyyyMMdd prefix adds one day to the parsed time.
                    if (targetSegment.departureDateTime.toString("yyyyMMdd") != skdArrDateTime.substring(0, 8)) {
                        it.plusDays(1)
                    } else {
                        it
                    }
                }
            }
            ?: targetSegment.arrivalDateTime

    /**
     * The gate from the response is used when present, otherwise the existing gate is kept.
     */
    fun getDepartureGate(
        responseFlightInfo: ConnectingGateResponseFlightInfo,
        targetSegment: ReservationSegment
    ) =
        responseFlightInfo.depGate ?: targetSegment.details.departureGate

    /**
     * The terminal is fixed per airport: NRT and KIX give "1", and HND gives "2" unless
     * operationCompanyId is "SFJ", which gives "1". Any other airport gives null, and that null is
     * written into the details.
     */
    fun getDepartureTerminalNumber(targetSegment: ReservationSegment) =
        when {
            targetSegment.departureIATACode == "NRT" -> "1"
            targetSegment.departureIATACode == "KIX" -> "1"
            targetSegment.departureIATACode == "HND" -> {
                if (targetSegment.operationCompanyId != "SFJ") "2"
                else "1"
            }
            else -> null
        }

    fun getArrivalTerminalNumber(targetSegment: ReservationSegment) =
        when {
            targetSegment.arrivalIATACode == "NRT" -> "1"
            targetSegment.arrivalIATACode == "KIX" -> "1"
            targetSegment.arrivalIATACode == "HND" -> {
                if (targetSegment.operationCompanyId != "SFJ") "2"
                else "1"
            }
            else -> null
        }

    // Takes the hour and minute of a 12-character date-time string and applies them to the original date
    fun parseDateTime(dateTimeString: String?, originalDateTime: DateTime): DateTime? {
        if (dateTimeString == null) return null
        // Only 12-character strings are used. Characters 8–9 are read as the hour and 10–11 as the
        // minute, and the leading date part is ignored, so "…1745" gives 17:45 on
        // originalDateTime's day. toInt throws on non-digit characters.
        if (dateTimeString.length != 12) return null

        val hour = dateTimeString.substring(8, 10).toInt()
        val minute = dateTimeString.substring(10, 12).toInt()
        val formattedDateTimeString = formatDateString(originalDateTime, hour, minute)
        return DateTime.parse(formattedDateTimeString)
    }

    /**
     * now() must not be null, because !! throws. The instant is converted with a fixed offset of 9
     * hours.
     */
    fun getCurrentUpdateTime(): DateTime {
        // JST offset in hours
        return toZonedDateTime(
            timeSource.now()!!,
            9.0f
        )
    }

    fun appendConnectingGateUpdateTime(
        targetSegment: ReservationSegment, isSuccess: Boolean
    ): List<ConnectingGateLastUpdateTime> {
        // The existing history is copied, or a new list is started when it is null, and the new
        // entry is appended. The list is never trimmed, so it grows by one on every refresh or
        // clear.
        val newUpdateTime = ConnectingGateLastUpdateTime(getCurrentUpdateTime(), isSuccess)
        val oldUpdateTimeList = targetSegment.connectingGateLastUpdateTimeList?.toMutableList()
            ?: mutableListOf()

        oldUpdateTimeList.add(newUpdateTime)
        // The list is sorted newest first, and a single entry needs no sorting.
        if (oldUpdateTimeList.size > 1) {
            oldUpdateTimeList.sortWith(LastUpdateTimeComparator())
        }

        return oldUpdateTimeList
    }

    fun isSegmentRequested(
        segment: ReservationSegment,
        connectingGateRequest: ConnectingGateRequest
    ): Boolean {
        // True if any requested flight has the same boarding date, formatted with the
        // date_format_with_hyphen string resource, and the same flight number without "ANA".
        connectingGateRequest.flightInfoList.forEach { requestFlightInfo ->
            if (segment.departureDateTime.toString(context.getString(R.string.date_format_with_hyphen)) == requestFlightInfo.boardingDate
                && segment.flightId.removePrefix("ANA") == requestFlightInfo.flightNum
            ) {
                return true
            }
        }
        return false
    }

    fun isSameRoute(
        segment: ReservationSegment,
        responseFlightInfo: ConnectingGateResponseFlightInfo
    ): Boolean {
        // When the response carries neither airport code, the route cannot be checked and every
        // segment is accepted.
        if (responseFlightInfo.depAirCode.isNullOrEmpty() && responseFlightInfo.arrAirCode.isNullOrEmpty()) {
            return true
        }

        // A response code of "CTS" is compared as "SPK" against the segment's IATA codes. If only
        // one response code is missing, that side only matches a segment code that is also null.
        val depAirCode =
            if (responseFlightInfo.depAirCode == "CTS") "SPK"
            else responseFlightInfo.depAirCode
        val arrAirCode =
            if (responseFlightInfo.arrAirCode == "CTS") "SPK"
            else responseFlightInfo.arrAirCode

        return depAirCode == segment.departureIATACode && arrAirCode == segment.arrivalIATACode
    }

    /**
     * Returns null for a non-Japanese locale, a null list, any item missing remarksDetail or
     * boardingGateChange, an item whose three texts are all empty, or an empty result. Any
     * exception, such as remarks!! on a null remarks, also yields null.
     */
    fun buildRemarksInfo(responseFlightInfo: ConnectingGateResponseFlightInfo): RemarksInfo? {

        //  日本語以外の場合は「未対応」
        if (!LocaleUtil.isJapaneseLocale()) {
            return null;
        }

        val connectingGateRemarksInfo = responseFlightInfo.remarksDetailList;
        if (connectingGateRemarksInfo == null) {
            return null;
        }

        return try {
            val remarksList : MutableList<Remarks> = mutableListOf();

            //  詰め替え
            for (remarksItem in connectingGateRemarksInfo) {
                if (remarksItem.remarksDetail == null || remarksItem.boardingGateChange == null) {
                    //  情報が欠如してnull
                    return null;
                }

                if (
                    remarksItem.remarks!!.isEmpty() &&
                    remarksItem.remarksDetail!!.isEmpty() &&
                    remarksItem.boardingGateChange!!.isEmpty()) {
                    //  情報が欠如してnull
                    return null;
                }

                //  Remarks作成
                val remarks = Remarks(
                    remarksItem.remarks,
                    "",
                    "",
                    remarksItem.remarksDetail,
                    remarksItem.boardingGateChange
                );
                remarksList.add(remarks);
            }

            if (remarksList.isNotEmpty()) {
                // Only the remarks list is filled, and the other three RemarksInfo fields are
                // null.
                RemarksInfo(remarksList, null, null, null);
            } else {
                null;
            }
        } catch (e: Exception) {
            //  予期しない例外が発生したらRemarks非表示
            null;
        }
    }

    private class LastUpdateTimeComparator : Comparator<ConnectingGateLastUpdateTime> {
        override fun compare(
            o1: ConnectingGateLastUpdateTime,
            o2: ConnectingGateLastUpdateTime
        ): Int {
            // The arguments are swapped (o2 before o1), so the sort puts the latest lastUpdateTime
            // first.
            return compareValues(o2.lastUpdateTime, o1.lastUpdateTime)
        }
    }

    private fun filterSegmentsByFlight(
        segmentList: List<ReservationSegment>,
        requestFlightInfo: ConnectingGateRequestFlightInfo
    ): List<ReservationSegment> {
        // This is the same date and flight-number match as isSegmentRequested, but against a
        // single requested flight.
        return segmentList.filter { segment ->
            segment.departureDateTime.toString(
                context.getString(R.string.date_format_with_hyphen)
            ) == requestFlightInfo.boardingDate
                && segment.flightId.removePrefix("ANA") == requestFlightInfo.flightNum
        }
    }
}
