/*
 * Picks the booked flights that need a fresh connecting gate lookup, sends them in one batched
 * request and applies the answer to the reservation cache. The flow starts in refresh.
 * collectFlightsToRequest chooses the due segments and marks them loading. Their flight numbers go
 * into pendingFlightIds, and sendRequest runs the call in a coroutine. handleResult or handleError
 * passes the outcome to ConnectingGateUpdater, and completeRequest either resets loading for a
 * retry or clears the gates.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import android.content.Context

import androidx.annotation.VisibleForTesting

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentCache
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo

import jp.co.lanvelor.android.tabidachi.time.TimeSource

class ConnectingGateFetcher(
    private val timeSource: TimeSource,
    private val connectingGateApi: ConnectingGateRepository,
    private val connectingGateSegmentUpdater: ConnectingGateUpdater,
    private val treeSetUpdater: ReservationSegmentCache,
    private val connectivityInfo: ConnectivityInfo,
    private val liveDataUpdater: LiveDataProvider.LiveDataPoster,
    private val context: Context
) {

    /**
     * Flight numbers, without the "ANA" prefix, that refresh has sent and that no answer has
     * removed yet; collectFlightsToRequest skips them.
     */
    private val pendingFlightIds = arrayListOf<String>()

    /**
     * This is a side effect of selection: it marks the segment as loading in the cache and asks
     * for the header and footer to be posted before any request is sent.
     */
    private fun updateSegment(segment: ReservationSegment): ConnectingGateRequestFlightInfo {
        treeSetUpdater.setConnectingGateLoadingStatus(LoadingStatus.SINGLE_UPDATE, segment)
        liveDataUpdater.postHeaderAndFooter()
        return toRequestFlightInfo(segment)
    }

    /**
     * Returns null when nothing qualifies. Otherwise it returns one request holding every due
     * segment that is not pending, and those segments are already marked loading.
     */
    @VisibleForTesting
    fun collectFlightsToRequest(): ConnectingGateRequest? {
        val segments = SortedReservationSegmentTreeSet.getInstance().list

        // Only segments of domestic reservations whose flightId contains "ANA" take part.
        val domesticAnaSegments = segments.filter {
            it.parentReservation.isDomestic && it.flightId.contains("ANA")
        }

        if (domesticAnaSegments.isEmpty()) {
            return null
        }

        val segmentsToRequest = domesticAnaSegments.mapNotNull {
            val flightId = it.flightId.removePrefix("ANA")

            // The check uses the prefix-stripped number, which is the same form refresh stores
            // from flightNum.
            if (pendingFlightIds.contains(flightId)) {
                null
            } else if (isDueForEarlyUpdate(it) || isDueForFinalUpdate(it)) {
                updateSegment(it)
            } else {
                null
            }
        }

        if (segmentsToRequest.isEmpty()) {
            return null
        }

        return ConnectingGateRequest(segmentsToRequest)
    }

    fun toRequestFlightInfo(segment: ReservationSegment): ConnectingGateRequestFlightInfo {
        // Example: a flightId of "ANA123" gives flightNum "123".
        val flightNum = segment.flightId.removePrefix("ANA")
        // The boarding date uses the scheduled departureDateTime, not the estimated time that the
        // due checks prefer.
        val boardingDate = DateTimeFormat.forPattern(context.getString(R.string.date_format_with_hyphen))
            .print(segment.departureDateTime)
        val departureCode = segment.departureIATACode
        val arrivalCode = segment.arrivalIATACode
        return ConnectingGateRequestFlightInfo(
            boardingDate = boardingDate,
            carrierCode = "NH",
            flightNum = flightNum,
            departureAirportCode = departureCode,
            arrivalAirportCode = arrivalCode
        )
    }

    @VisibleForTesting
    fun sendRequest(requestFlightInfo: ConnectingGateRequest) {
        // The body runs on the main dispatcher, so handleResult, handleError and their changes to
        // pendingFlightIds run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // An exception from the call or from await goes to onFailure. A successful await
            // yields a Result that handleResult unpacks again.
            runCatching { connectingGateApi.requestConnectingGate(requestFlightInfo).await() }.apply {
                onSuccess { handleResult(it, requestFlightInfo) }
                onFailure { handleError(it, requestFlightInfo) }
            }
        }
    }

    fun refresh() {
        if (!connectivityInfo.isConnected) {
            return
        }

        val requestFlightId = collectFlightsToRequest()

        requestFlightId?.let {
            // Numbers are marked pending before the call starts, so a refresh during the call does
            // not request them again.
            it.flightInfoList.forEach { flightInfo ->
                pendingFlightIds.add(flightInfo.flightNum)
            }
            sendRequest(requestFlightId)
        }
    }

    // Due from 30 minutes before departure until departure, at most every 3 minutes.
    fun isDueForFinalUpdate(segment: ReservationSegment): Boolean {
        val now = timeSource.currentLocalDateTime()

        // Prefers the estimated departure and falls back to the scheduled one.
        val flightDate = segment.details.estimatedDepartureDateTime ?: segment.departureDateTime
        val updateDate = flightDate.withZone(DateTimeZone.UTC).minusMinutes(30)

        // Example: a departure at 10:00 gives a window from 09:30 inclusive to 10:00 exclusive.
        if (now.isBefore(updateDate) || !now.isBefore(flightDate.withZone(DateTimeZone.UTC))) {
            return false
        }

        // Only the first last-update entry counts, and a null or empty list means the segment is
        // due. Example: a last update at 09:40 makes it due again from 09:43.
        return segment.connectingGateLastUpdateTimeList?.firstOrNull()?.let {
            !now.isBefore(it.lastUpdateTime.withZone(DateTimeZone.UTC).plusMinutes(3))
        } ?: true
    }

    // Due from 60 until 30 minutes before departure, at most every 10 minutes.
    fun isDueForEarlyUpdate(segment: ReservationSegment): Boolean {
        val now = timeSource.currentLocalDateTime()

        val flightDate = segment.details.estimatedDepartureDateTime ?: segment.departureDateTime
        // Example: a departure at 10:00 gives a window from 09:00 inclusive to 09:30 exclusive.
        val updateDate = flightDate.withZone(DateTimeZone.UTC).minusMinutes(60)
        val earlyUpdateDate = updateDate.plusMinutes(30)

        if (now.isBefore(updateDate) || !now.isBefore(earlyUpdateDate)) {
            return false
        }

        // Example: a last update at 09:05 makes the segment due again from 09:15.
        return segment.connectingGateLastUpdateTimeList?.firstOrNull()?.let {
            !now.isBefore(it.lastUpdateTime.withZone(DateTimeZone.UTC).plusMinutes(10))
        } ?: true
    }

    fun handleError(
        throwable: Throwable,
        requestFlightInfo: ConnectingGateRequest
    ) {
        // Only ConnectingGateRetryException leads to a retry reset; any other error clears the
        // gates.
        val shouldRetry = throwable is ConnectingGateRetryException
        completeRequest(shouldRetry, requestFlightInfo)
    }

    @VisibleForTesting
    fun handleResult(
        result: Result<ConnectingGateResponse>,
        requestFlightInfo: ConnectingGateRequest
    ) {
        // A response is applied; failing that, an exception inside the Result goes to handleError;
        // a Result with neither ends in completeRequest without retry.
        result.getOrNull()?.let { response ->
            val flightInfoList = response.responseFlightInfoList
            // A response with no flight entries counts as a failed lookup for every requested
            // flight.
            if (flightInfoList.isNullOrEmpty()) {
                completeRequest(false, requestFlightInfo)
                return
            }
            // Flights missing from the response are removed from the pending list and their gates
            // are cleared after the answered entries are handled.
            flightInfoList.forEach { flightInfoResponse ->
                pendingFlightIds.remove(flightInfoResponse.flightNum)

                connectingGateSegmentUpdater.handleFlightInfoResponse(
                    flightInfoResponse,
                    requestFlightInfo
                )
            }
            val answeredFlightNums = flightInfoList.map { it.flightNum }
            val unanswered = requestFlightInfo.flightInfoList.filter { it.flightNum !in answeredFlightNums }
            if (unanswered.isNotEmpty()) {
                pendingFlightIds.removeAll(unanswered.map { it.flightNum })
                connectingGateSegmentUpdater.clearConnectingGates(ConnectingGateRequest(unanswered))
            }
        } ?: result.exceptionOrNull()?.let {
            handleError(it, requestFlightInfo)
        } ?: completeRequest(false, requestFlightInfo)
    }

    fun completeRequest(shouldRetry: Boolean, requestFlightInfo: ConnectingGateRequest) {
        // This empties the whole pending list, not only this request's numbers, so every flight
        // becomes eligible again on the next refresh.
        pendingFlightIds.clear()

        if (shouldRetry) {
            connectingGateSegmentUpdater.resetLoadingStatus(requestFlightInfo)
        } else {
            connectingGateSegmentUpdater.clearConnectingGates(requestFlightInfo)
        }
    }
}
