/*
 * Fetches, caches and tracks flight reservations, both domestic and international. The top-level
 * functions set the time rules: which segments are inside the check-in window, and when a
 * departure date counts as past, with international dates kept one day longer than domestic ones.
 * ReservationRepository sends list and single fetches to the Rx domestic or international APIs.
 * Its locator, ticket, confirmation-number and reservation-number searches run on coroutines and
 * report only through the Delegate, which initializeDelegate must set first. Deleted segment
 * identifiers, searched PNRs and displayed segments are stored as Gson JSON in one private
 * SharedPreferences file and are always read and written whole.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import airport.isSupportedSegment
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.executor.ApiResult
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DisplayedSegmentsInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationCacheAccessor
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSearchTypeForNonMemberEnum
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByConfirmationNumberRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByLocatorRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByReservationNumberRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationRepositoryDataPresenter
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRepositoryDataPresenter
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException
import jp.co.lanvelor.android.tabidachi.reservations.api.NotShowingPNRException
import jp.co.lanvelor.android.tabidachi.reservations.api.ReservationApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.format.DateTimeFormat
import io.reactivex.Single
import io.reactivex.Flowable
import app.galdevan.validation.DateInputHelper

/**
 * Returns the name of the first entry whose language is "ja" when the device locale is Japanese,
 * or "en" otherwise, and skips every other language. A null list, or a list with no match, gives
 * an empty string.
 */
fun getAirportNameForCurrentLanguage(airNameDetailsList: List<AirNameDetailsResponse>?): String {
    airNameDetailsList?.forEach { airNameDetails ->
        if (airNameDetails.language == "ja" && LocaleUtil.isJapaneseLocale()) {
            return airNameDetails.airName
        } else if (airNameDetails.language == "en" && !LocaleUtil.isJapaneseLocale()) {
            return airNameDetails.airName
        }
    }
    return ""
}

/**
 * True when the UTC time now is at or after the start and strictly before the close: a half-open
 * window [start, close).
 */
private fun isCheckinEligible(checkinStartTime: DateTime, checkinCloseTime: DateTime, timeSource: TimeSource): Boolean {
    val timeNow = timeSource.utcNow()
    return (timeNow.isEqual(checkinStartTime) || timeNow.isAfter(checkinStartTime)) && timeNow.isBefore(checkinCloseTime)
}

/**
 * True from midnight at the start of the second day after the departure's calendar date. A flight
 * leaving on day D at 23:00 counts as past from 00:00 on day D+2. That midnight is built in the
 * default zone and compared with timeSource.now().
 */
fun isPastBoardingDateWithDomesticFlight(departureDateTime: DateTime, timeSource: TimeSource): Boolean {
    return departureDateTime.toLocalDate().plusDays(2).toDateTime(LocalTime.MIDNIGHT) <= timeSource.now()
}

/**
 * Compares calendar dates only. It is true once today's date is at least three days after the
 * departure date, so a flight on day D is past from day D+3, one day later than the domestic rule.
 */
fun isPastBoardingDateWithInternationalFlight(departureDateTime: DateTime, timeSource: TimeSource): Boolean {
    return departureDateTime.toLocalDate().plusDays(2) < timeSource.now().toLocalDate()
}

/**
 * Returns true as soon as one segment is inside its check-in window and isSupportedSegment is
 * false for it. Segments are checked in list order, and the remaining ones are skipped.
 */
fun reservationHasCheckinEligibleSegments(updatedReservation: Reservation, timeSource: TimeSource): Boolean {
    // An estimated departure in the details takes precedence over the scheduled time. Both are
    // moved to UTC so the window is compared with utcNow inside isCheckinEligible.
    updatedReservation.segments.forEach { reservationSegment ->
        val departureDateTime: DateTime =
            (reservationSegment.details?.estimatedDepartureDateTime?.withZone(DateTimeZone.UTC)
                ?: reservationSegment.departureDateTime.withZone(DateTimeZone.UTC))
        // The window opens 24 hours before departure and closes 75 minutes before it. A 12:00 UTC
        // departure is eligible from 12:00 the day before until just before 10:45.
        val checkInStartTime =
            departureDateTime.minusHours(24)
        val checkInStopTime =
            departureDateTime.minusMinutes(75)
        if (isCheckinEligible(checkInStartTime, checkInStopTime, timeSource) && !isSupportedSegment(
                reservationSegment
            )
        ) {
            return true
        }
    }
    return false
}

/**
 * The cache accessor holds saved reservations and their update time. The two Rx APIs serve list
 * and single fetches, reservationApi serves the one-off searches, and the context opens the
 * preference file and is handed to both presenters.
 */
open class ReservationRepository(
    private val cacheReservationApi: ReservationCacheAccessor,
    private val domesticReservationsApi: Rx2DomesticReservationsApi,
    private val internationalReservationsApi: Rx2InternationalReservationsApi,
    private val reservationApi: ReservationApi,
    private val timeSource: TimeSource,
    private val boardingInfoAssigner: BoardingInfoAssigner,
    private val context: Context,
) {

    /**
     * Receives every coroutine search result. It is lateinit, so a search or parse method that
     * reports before initializeDelegate has run throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Delegate
    /**
     * One private preference file stores every JSON list handled here, under the companion keys or
     * under a key the caller supplies.
     */
    private val sharedPreferences = context.getSharedPreferences(
        "jp.co.lanvelor.android.tabidachi",
        Context.MODE_PRIVATE,
    )
    /**
     * One Gson instance serializes every stored list; each list is kept as a single JSON string
     * per key.
     */
    private var gson = Gson()
    /**
     * Both presenters are built during construction through open factory methods and receive this
     * repository. Tests can therefore swap them by overriding the factories.
     */
    internal val internationalReservationRepositoryDataPresenter =
        createInternationalReservationRepositoryDataPresenter(context)
    private val domesticReservationRepositoryDataPresenter =
        createDomesticReservationRepositoryDataPresenter(context)

    /**
     * Callbacks for the coroutine searches. Both are invoked on the main dispatcher, because the
     * launching coroutines run on Dispatchers.Main and return there after any background parse.
     */
    interface Delegate {
        // domesticSearchType tells the receiver which domestic search produced the result.
        // International results always arrive with the default, PNR_LOCATOR.
        fun onFetchSuccess(
            reservation: Reservation,
            domesticSearchType: DomesticSearchTypeForNonMemberEnum = DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR,
        )

        // Only the domestic locator parse passes fromDeepLink, and only when it yields no
        // reservation. Every other failure uses the default false.
        fun onFetchFailure(t: Throwable, fromDeepLink: Boolean = false)
    }

    // Convert the old data which searched by ticket number into the list of SegmentIdentifier
    private fun convertTicketNumberFromObjectToArray(deletedSegmentsIdentifierListString: String?): List<SegmentIdentifier> {
        // Legacy records held a single ticket number. Each one becomes a SegmentIdentifier whose
        // ticketNumber is a one-element list, with the other fields copied unchanged. A missing
        // stored string makes Gson return null, which falls back to an empty list.
        val listType = object : com.google.gson.reflect.TypeToken<List<LegacySegmentIdentifier>>() {}.type
        val deletedSegmentsIdentifierListObject: List<LegacySegmentIdentifier> = gson.fromJson(
            deletedSegmentsIdentifierListString,
            listType,
        ) ?: listOf()

        return deletedSegmentsIdentifierListObject.map {
            SegmentIdentifier(
                pnrRecordLocator = it.pnrRecordLocator,
                ticketNumber = listOf(it.ticketNumber),
                flightId = it.flightId,
                departureDateTime = it.departureDateTime,
            )
        }
    }

    /**
     * Must be called before any search reports back. A later call replaces the receiver, also for
     * searches still in flight, because the delegate is read only when a callback fires.
     */
    fun initializeDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    /**
     * Results from both APIs are interleaved in arrival order, not grouped by source. The merged
     * stream completes only after both sources complete, and an error from either source ends it.
     */
    fun fetchAllReservations(): Flowable<ApiResult<Reservation>> {
        return Flowable.merge(
            domesticReservationsApi.fetchReservations(),
            internationalReservationsApi.fetchReservations(),
        )
    }

    fun fetchCachedReservationList(): List<Reservation>? {
        return cacheReservationApi.getReservations()
    }

    fun fetchCachedReservationsUpdatedTime(): UpdatedTime? {
        return cacheReservationApi.getUpdatedTime()
    }

    /**
     * An absent key gives an empty list. A mutable copy is returned so callers can edit it and
     * write it back whole. Unlike the other two lists, this one is not pruned by date when read.
     */
    fun fetchSearchedConfirmationNumberPnrList(): MutableList<String> {
        val searchedConfirmationNumberPnrListString = sharedPreferences.getString(
            SEARCHED_CONFIRMATION_NUMBER_PNR_LIST,
            null,
        )
        val listType = object : com.google.gson.reflect.TypeToken<List<String>>() {}.type
        val searchedConfirmationNumberPnrListObject: List<String> = gson.fromJson(
            searchedConfirmationNumberPnrListString,
            listType,
        ) ?: listOf()

        return searchedConfirmationNumberPnrListObject.toMutableList()
    }

    /**
     * Routes by isDomestic(); any reservation that is not domestic goes to the international API.
     */
    fun fetchSingleReservation(reservation: Reservation): Single<ApiResult<Reservation>> =
        if (reservation.isDomestic()) {
            domesticReservationsApi.fetchSingleReservation(reservation)
        } else {
            internationalReservationsApi.fetchSingleReservation(reservation)
        }

    /**
     * Overwrites the whole stored list with the given one. apply() writes to disk asynchronously,
     * but later reads of the preferences see the new value at once.
     */
    private fun putDeletedSegmentsIdentifierList(deletedSegmentsIdentifierList: List<SegmentIdentifier>) {
        val json = gson.toJson(deletedSegmentsIdentifierList)
        sharedPreferences.edit().putString(
            DELETED_SEGMENTS_IDENTIFIER_LIST,
            json,
        ).apply()
    }

    private fun putSearchedConfirmationNumberPnrList(searchedConfirmationNumberPnrList: List<String>) {
        val json = gson.toJson(searchedConfirmationNumberPnrList)
        sharedPreferences.edit().putString(
            SEARCHED_CONFIRMATION_NUMBER_PNR_LIST,
            json,
        ).apply()
    }

    /**
     * Reads the set stored under the given key and drops entries that are past by the domestic
     * rule. The pruned set is only returned here; storeDisplayedSegmentsInfoSet persists it on the
     * next write.
     */
    fun fetchDisplayedSegmentsInfoSet(saveSharedPreferencesKey: String): MutableSet<DisplayedSegmentsInfo> {
        val listType = object : com.google.gson.reflect.TypeToken<Set<DisplayedSegmentsInfo>>() {}.type
        val displayedSegmentsInfoListString = sharedPreferences.getString(
            saveSharedPreferencesKey,
            null,
        )
        val displayedSegmentsInfoListObject: Set<DisplayedSegmentsInfo> = gson.fromJson(
            displayedSegmentsInfoListString,
            listType,
        ) ?: setOf()

        return removePastBoardingDateDisplayedSegment(displayedSegmentsInfoListObject.toMutableSet())
    }

    // Stored data in the legacy format is migrated to the current format on first read
    fun fetchDeletedSegmentIdentifierList(): MutableList<SegmentIdentifier> {
        val deletedSegmentsIdentifierListString = sharedPreferences.getString(
            DELETED_SEGMENTS_IDENTIFIER_LIST,
            null,
        )
        // The current format is tried first. Any JsonSyntaxException is treated as legacy data:
        // the data is converted, the key is cleared and rewritten in the new format, and the next
        // read takes the normal path.
        val deletedSegmentsIdentifierList = try {
            val listType = object : com.google.gson.reflect.TypeToken<List<SegmentIdentifier>>() {}.type
            val deletedSegmentsIdentifierListObject: MutableList<SegmentIdentifier> = gson.fromJson(
                deletedSegmentsIdentifierListString,
                listType,
            ) ?: mutableListOf()
            deletedSegmentsIdentifierListObject
        } catch (e: JsonSyntaxException) {
            val list = convertTicketNumberFromObjectToArray(deletedSegmentsIdentifierListString)
            clearDeletedSegmentsIdentifierList()
            putDeletedSegmentsIdentifierList(list)
            list.toMutableList()
        }

        // Entries that are past by the international rule are dropped from the returned list. They
        // leave storage only when a later store or remove call writes the list back.
        return removePastBoardingDateDeletedSegment(deletedSegmentsIdentifierList)
    }

    // Drops identifiers whose departure date has already passed
    private fun removePastBoardingDateDeletedSegment(segmentIdentifierList: MutableList<SegmentIdentifier>) = segmentIdentifierList.apply {
        // An explicit iterator lets entries be removed while walking the list. The list is changed
        // in place and returned through apply.
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            val segmentIdentifier = iterator.next()
            // departureDateTime must be an eight-digit yyyyMMdd string. Any other format makes
            // parseDateTime throw IllegalArgumentException, which aborts the whole read.
            val departureDateTime = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(segmentIdentifier.departureDateTime)
            if (isPastBoardingDateWithInternationalFlight(departureDateTime, timeSource)) {
                iterator.remove()
            }
        }
    }

    // Drops displayed segments whose departure date has already passed
    private fun removePastBoardingDateDisplayedSegment(displayedSegmentsInfoSet: MutableSet<DisplayedSegmentsInfo>): MutableSet<DisplayedSegmentsInfo> {
        // Removes entries in place through the iterator and returns the same set instance.
        val iterator = displayedSegmentsInfoSet.iterator()
        while (iterator.hasNext()) {
            val displayedSegmentsInfo = iterator.next()
            // Expects an ISO-8601 date-time string. DateTime.parse throws IllegalArgumentException
            // on anything else, which aborts the whole fetch.
            val departureDateTime = DateTime.parse(displayedSegmentsInfo.departureDateTime)
            if (isPastBoardingDateWithDomesticFlight(departureDateTime, timeSource)) {
                iterator.remove()
            }
        }
        return displayedSegmentsInfoSet
    }

    /**
     * Open so tests can return a stub. It is called from a property initializer, so it runs while
     * this repository is still being constructed.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun createInternationalReservationRepositoryDataPresenter(context: Context) = InternationalReservationRepositoryDataPresenter(
        timeSource = timeSource,
        boardingInfoAssigner = boardingInfoAssigner,
        reservationRepository = this,
        context = context,
    )

    /**
     * Open for the same reason as the international factory and, like it, is called during
     * construction with this repository passed in.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun createDomesticReservationRepositoryDataPresenter(context: Context) = DomesticReservationRepositoryDataPresenter(
        timeSource = timeSource,
        context = context,
        reservationRepository = this,
    )

    /**
     * Stored PNRs are kept only while some domestic segment in the shared
     * SortedReservationSegmentTreeSet still carries them. The new PNR is then appended, even if no
     * such segment holds it, unless it is already present, so the order is kept and the append
     * never adds a duplicate. Example: stored [A, B], domestic PNRs [B, C] and new C give [B, C].
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createSearchedConfirmationNumberPnrList(pnrRecordLocator: String): MutableList<String> {
        val searchedConfirmationNumberPnrList = fetchSearchedConfirmationNumberPnrList()
        val allDomesticReservationSegmentList = SortedReservationSegmentTreeSet.getInstance().list.filter {
            it.parentReservation.isDomestic()
        }
        val currentHaveReserveDomesticPnrRecordLocatorList = allDomesticReservationSegmentList.map { it.parentReservation.pnrRecordLocator }
            .distinct()
        // drop PNRs that no longer belong to a current domestic reservation
        searchedConfirmationNumberPnrList.removeAll { !currentHaveReserveDomesticPnrRecordLocatorList.contains(it) }

        if (!searchedConfirmationNumberPnrList.contains(pnrRecordLocator)) {
            searchedConfirmationNumberPnrList.add(pnrRecordLocator)
        }

        return searchedConfirmationNumberPnrList
    }

    /**
     * Snapshots the shared SortedReservationSegmentTreeSet into the reservation cache, with the
     * current local time as its update time. Domestic reservations are saved as fetched;
     * international ones are checked segment by segment below.
     */
    fun storeRetrievedReservationsInCache() {
        val sortedReservationSegmentTreeSet = SortedReservationSegmentTreeSet.getInstance().convertToReservationList()
        val reservationsFromRecordLocatorSearch: MutableList<Reservation> = arrayListOf()
        sortedReservationSegmentTreeSet.forEach { reservation ->
            if (reservation.isDomestic()) {
                // 国内１件PNR検索はそのgatewayで取得したデータをキャッシュに保存
                reservationsFromRecordLocatorSearch.add(reservation)
            } else {
                // 国際１件PNR検索は以下の場合、セグメント毎の判定を行う
                val segmentsForbuildSegmentList: MutableList<ReservationSegment> = arrayListOf()
                reservation.segments.forEach { reservationSegment ->
                    val boardingPatternInfo = reservationSegment.details.boardingPatternInfo
                    // When boardingPatternInfo is null or hasReservationDetails is true, the
                    // cached copy with the same flight and date replaces the fetched segment. If
                    // there is no cache or no match, the segment is left out. Any other segment is
                    // saved as fetched.
                    if (boardingPatternInfo == null || DateInputHelper.hasReservationDetails(boardingPatternInfo)) {
                        // The cache is read again for each such segment. Every lookup therefore
                        // sees the cache as it was before this save.
                        val savedReservations = cacheReservationApi.getReservations()
                        if (savedReservations != null) {
                            // only the first matching cached segment is taken
                            run searchCache@{
                                savedReservations.forEach { savedReservation ->
                                    savedReservation.segments.forEach { savedReservationSegment ->
                                        if (isSegmentSavedInCache(reservationSegment, savedReservationSegment)) {
                                            // キャッシュされているsegmentをキャッシュに保存
                                            segmentsForbuildSegmentList.add(savedReservationSegment)
                                            // The labeled return leaves both nested loops but
                                            // moves on to the next fetched segment.
                                            return@searchCache
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        segmentsForbuildSegmentList.add(reservationSegment)
                    }
                }
                // An international reservation left with no segments is not saved at all.
                // Otherwise a copy carrying only the kept segments is built, and those may include
                // cached segment objects taken from other saved reservations.
                if (!segmentsForbuildSegmentList.isEmpty()) {
                    val r = Reservation.reservationBuilder()
                        .copy(reservation)
                        .segments(segmentsForbuildSegmentList)
                        .build()
                    reservationsFromRecordLocatorSearch.add(r)
                }
            }
        }
        cacheReservationApi.saveReservations(reservationsFromRecordLocatorSearch, timeSource.localNow())
    }

    /**
     * Two segments match when flightId is equal and their departures fall on the same yyyyMMdd
     * date. The time of day is ignored, so a departure moved within the same date still matches.
     */
    private fun isSegmentSavedInCache(
        reservationSegment: ReservationSegment,
        savedReservationSegment: ReservationSegment,
    ): Boolean {
        val reservationSegmentDate = reservationSegment.departureDateTime.format("yyyyMMdd")
        val savedReservationSegmentDate = savedReservationSegment.departureDateTime.format("yyyyMMdd")
        return savedReservationSegment.flightId == reservationSegment.flightId && savedReservationSegmentDate == reservationSegmentDate
    }

    fun deleteReservationInCache() = cacheReservationApi.clearCache()

    fun clearUpdatedTime() = cacheReservationApi.clearUpdatedTime()

    /**
     * Open so tests can intercept it. It rebuilds the list through
     * createSearchedConfirmationNumberPnrList, which also drops PNRs no domestic segment holds any
     * more, then overwrites the stored value.
     */
    open fun storeSearchedConfirmationNumberPnrList(pnrRecordLocator: String) = putSearchedConfirmationNumberPnrList(
        createSearchedConfirmationNumberPnrList(
            pnrRecordLocator,
        ),
    )

    /**
     * Removes every occurrence, not just the first, and writes the list back even when nothing
     * matched.
     */
    fun removeMatchedPnrFromSearchedConfirmationNumberPnrList(pnrRecordLocator: String) {
        val searchedConfirmationNumberPnrList = fetchSearchedConfirmationNumberPnrList()
        searchedConfirmationNumberPnrList.removeAll { it == pnrRecordLocator }
        putSearchedConfirmationNumberPnrList(searchedConfirmationNumberPnrList)
    }

    /**
     * Goes through fetchDeletedSegmentIdentifierList, so migration and pruning of past entries are
     * saved along with the new entry. There is no duplicate check, so storing an equal identifier
     * twice keeps two entries.
     */
    fun storeDeletedSegmentIdentifierList(segmentIdentifier: SegmentIdentifier) {
        val deletedSegmentsIdentifierList = fetchDeletedSegmentIdentifierList()
        deletedSegmentsIdentifierList.add(segmentIdentifier)
        putDeletedSegmentsIdentifierList(deletedSegmentsIdentifierList)
    }

    /**
     * The key is removed asynchronously by apply(), though reads right after already see it gone.
     */
    fun clearDeletedSegmentsIdentifierList() {
        sharedPreferences.edit().remove(DELETED_SEGMENTS_IDENTIFIER_LIST).apply()
    }

    fun clearSearchedConfirmationNumberPnrList() {
        sharedPreferences.edit().remove(SEARCHED_CONFIRMATION_NUMBER_PNR_LIST).apply()
    }

    /**
     * Keeps every identifier whose PNR differs and writes the result back. This also persists the
     * migrated and pruned list.
     */
    fun removeSegmentIdentifierByLocator(pnrRecordLocator: String) {
        val deletedSegmentIdentifierList = fetchDeletedSegmentIdentifierList()
        val returnDeletedSegmentIdentifierList: MutableList<SegmentIdentifier> = arrayListOf()
        deletedSegmentIdentifierList.forEach { deletedSegmentIdentifier ->
            if (pnrRecordLocator != deletedSegmentIdentifier.pnrRecordLocator) {
                returnDeletedSegmentIdentifierList.add(deletedSegmentIdentifier)
            }
        }
        putDeletedSegmentsIdentifierList(returnDeletedSegmentIdentifierList)
    }

    /**
     * Drops identifiers whose ticket list contains the number. Entries with a null ticket list are
     * always kept, because the safe call yields null, which is not equal to true.
     */
    fun removeSegmentIdentifierByTicket(ticketNumber: String) {
        val deletedSegmentIdentifierList = fetchDeletedSegmentIdentifierList()
        val returnDeletedSegmentIdentifierList: MutableList<SegmentIdentifier> = arrayListOf()
        deletedSegmentIdentifierList.forEach { deletedSegmentIdentifier ->
            if (deletedSegmentIdentifier.ticketNumber?.contains(ticketNumber) != true) {
                returnDeletedSegmentIdentifierList.add(deletedSegmentIdentifier)
            }
        }
        putDeletedSegmentsIdentifierList(returnDeletedSegmentIdentifierList)
    }

    /**
     * The fetched set is already pruned, so past entries leave storage on this write. Adding an
     * entry equal to one already present leaves the set unchanged.
     */
    fun storeDisplayedSegmentsInfoSet(displayedSegmentsInfo: DisplayedSegmentsInfo, saveSharedPreferencesKey: String) {
        val displayedSegmentsInfoSet = fetchDisplayedSegmentsInfoSet(saveSharedPreferencesKey)
        displayedSegmentsInfoSet.add(displayedSegmentsInfo)
        val json = gson.toJson(displayedSegmentsInfoSet)
        sharedPreferences.edit().putString(saveSharedPreferencesKey, json).apply()
    }

    /**
     * Launched in GlobalScope on the main dispatcher, so this returns at once and the outcome
     * arrives only through the delegate. The outer runCatching covers the network call: a thrown
     * error is forwarded unchanged, and a failed result becomes a plain Exception.
     */
    fun fetchInternationalReservationDetailsByTicket(request: InternationalReservationRequests.InternationalReservationByTicketRequest) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                reservationApi.fetchInternationalReservationByTicketNumber(request).await()
            }.onSuccess { maybeResultBody ->
                if (maybeResultBody.isSuccess) {
                    // NoFeeRefundException from parsing is re-created without details, and any
                    // other throwable becomes a plain Exception. A null parse result is reported
                    // as NotShowingPNRException.
                    runCatching {
                        // parsing runs off the main thread
                        withContext(Dispatchers.Default) {
                            internationalReservationRepositoryDataPresenter.parseReservation(
                                body = maybeResultBody.getOrNull(),
                                firstName = request.givenName,
                                surName = request.surname,
                            )
                        }
                    }.onSuccess {
                        if (it != null) {
                            delegate.onFetchSuccess(it)
                        } else {
                            delegate.onFetchFailure(NotShowingPNRException())
                        }
                    }.onFailure {
                        if (it is NoFeeRefundException) {
                            delegate.onFetchFailure(NoFeeRefundException())
                        } else {
                            delegate.onFetchFailure(Exception())
                        }
                    }
                } else if (maybeResultBody.isFailure) {
                    delegate.onFetchFailure(Exception())
                }
            }.onFailure {
                delegate.onFetchFailure(it)
            }
        }
    }

    /**
     * Follows the same flow as the ticket search, but the presenter is told this is a locator
     * search and every reported exception carries the PNR. Only an UnknownHostException from the
     * call passes through unchanged; every other call or result failure becomes
     * InternationalRetrievalException.
     */
    fun fetchInternationalReservationDetailsByLocator(request: InternationalReservationRequests.InternationalReservationByLocatorRequest) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                reservationApi.fetchInternationalReservationByRecordLocator(request).await()
            }.onSuccess { maybeResultBody ->
                if (maybeResultBody.isSuccess) {
                    runCatching {
                        // parsing runs off the main thread
                        withContext(Dispatchers.Default) {
                            internationalReservationRepositoryDataPresenter.parseReservation(
                                body = maybeResultBody.getOrNull(),
                                firstName = request.givenName,
                                surName = request.surname,
                                fromLocatorSearch = true,
                            )
                        }
                    }.onSuccess {
                        if (it != null) {
                            delegate.onFetchSuccess(it)
                        } else {
                            delegate.onFetchFailure(NotShowingPNRException(request.pnrRecordLocator))
                        }
                    }.onFailure {
                        if (it is NoFeeRefundException) {
                            delegate.onFetchFailure(NoFeeRefundException(request.pnrRecordLocator))
                        } else {
                            delegate.onFetchFailure(InternationalRetrievalException(request.pnrRecordLocator))
                        }
                    }
                } else if (maybeResultBody.isFailure) {
                    delegate.onFetchFailure(InternationalRetrievalException(request.pnrRecordLocator))
                }
            }.onFailure {
                if (it is UnknownHostException) {
                    delegate.onFetchFailure(it)
                } else {
                    delegate.onFetchFailure(InternationalRetrievalException(request.pnrRecordLocator))
                }
            }
        }
    }

    /**
     * Unlike the international searches, parsing runs on the main thread inside onSuccess. A
     * failed result, or any thrown error except UnknownHostException, is reported as
     * DomesticRetrievalException with the PNR. fromDeepLink and domesticSearchType go only to the
     * parse step.
     */
    fun fetchDomesticReservationByLocator(
        request: DomesticReservationByLocatorRequest,
        firstName: String?,
        lastName: String?,
        amcNumber: String?,
        fromDeepLink: Boolean = false,
        domesticSearchType: DomesticSearchTypeForNonMemberEnum = DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                reservationApi.fetchDomesticReservationByLocator(request).await()
            }.onSuccess { result ->
                if (result.exceptionOrNull() != null) {
                    delegate.onFetchFailure(DomesticRetrievalException(request.pnrRecordLocator))
                } else {
                    parseReservationForDomesticReservationByLocator(
                        responseBodyOrNull = result.getOrNull(),
                        firstName = firstName,
                        lastName = lastName,
                        amcNumber = amcNumber,
                        request = request,
                        isFromDeeplink = fromDeepLink,
                        domesticSearchType = domesticSearchType,
                    )
                }
            }.onFailure {
                if (it is UnknownHostException) {
                    delegate.onFetchFailure(it)
                } else {
                    delegate.onFetchFailure(DomesticRetrievalException(request.pnrRecordLocator))
                }
            }
        }
    }

    /**
     * Failures are forwarded unchanged, whether they come as a failed result or a thrown error. On
     * success the body is parsed on the main thread.
     */
    fun fetchDomesticReservationByConfirmationNumber(request: DomesticReservationByConfirmationNumberRequest) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                reservationApi.fetchDomesticReservationByConfirmationNumber(request).await()
            }.onSuccess { result ->
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    delegate.onFetchFailure(exception)
                } else {
                    parseReservationForDomesticReservationByConfirmationNumber(
                        responseBodyOrNull = result.getOrNull(),
                        request = request,
                    )
                }
            }.onFailure {
                delegate.onFetchFailure(it)
            }
        }
    }

    /**
     * Handles results the same way as the confirmation-number search, differing only in the API
     * call and the parse method.
     */
    fun fetchDomesticReservationByReservationNumber(request: DomesticReservationByReservationNumberRequest) {
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                reservationApi.fetchDomesticReservationByReservationNumber(request).await()
            }.onSuccess { result ->
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    delegate.onFetchFailure(exception)
                } else {
                    parseReservationForDomesticReservationByReservationNumber(
                        responseBodyOrNull = result.getOrNull(),
                        request = request,
                    )
                }
            }.onFailure {
                delegate.onFetchFailure(it)
            }
        }
    }

    /**
     * Parses without a membership number and with shouldRemoveSegmentIdentifier set. A non-null
     * reservation is reported as a CONFIRMATION_NUMBER search; null becomes NotShowingPNRException
     * without a PNR.
     */
    fun parseReservationForDomesticReservationByConfirmationNumber(
        responseBodyOrNull: DomesticReservationDetailsCallable.DomesticDetailsResponseBody?,
        request: DomesticReservationByConfirmationNumberRequest,
    ) {
        val reservation = domesticReservationRepositoryDataPresenter.parseReservation(
            responseBody = responseBodyOrNull,
            firstName = request.paxFirstName,
            lastName = request.paxLastName,
            amcNumber = null,
            shouldRemoveSegmentIdentifier = true,
        )
        if (reservation != null) {
            delegate.onFetchSuccess(
                reservation = reservation,
                domesticSearchType = DomesticSearchTypeForNonMemberEnum.CONFIRMATION_NUMBER,
            )
        } else {
            delegate.onFetchFailure(NotShowingPNRException())
        }
    }

    /**
     * Works like the confirmation-number parse, except that success is tagged RESERVATION_NUMBER.
     */
    fun parseReservationForDomesticReservationByReservationNumber(
        responseBodyOrNull: DomesticReservationDetailsCallable.DomesticDetailsResponseBody?,
        request: DomesticReservationByReservationNumberRequest,
    ) {
        val reservation = domesticReservationRepositoryDataPresenter.parseReservation(
            responseBody = responseBodyOrNull,
            firstName = request.paxFirstName,
            lastName = request.paxLastName,
            amcNumber = null,
            shouldRemoveSegmentIdentifier = true,
        )
        if (reservation != null) {
            delegate.onFetchSuccess(
                reservation = reservation,
                domesticSearchType = DomesticSearchTypeForNonMemberEnum.RESERVATION_NUMBER,
            )
        } else {
            delegate.onFetchFailure(NotShowingPNRException())
        }
    }

    /**
     * Identifier removal is requested only for deep-link searches, and the presenter is told this
     * is a locator search. When the result is null, the deep-link flag is passed to onFetchFailure
     * along with the PNR.
     */
    fun parseReservationForDomesticReservationByLocator(
        responseBodyOrNull: DomesticReservationDetailsCallable.DomesticDetailsResponseBody?,
        firstName: String?,
        lastName: String?,
        amcNumber: String?,
        request: DomesticReservationByLocatorRequest,
        isFromDeeplink: Boolean = false,
        domesticSearchType: DomesticSearchTypeForNonMemberEnum = DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR,
    ) {
        val reservation = domesticReservationRepositoryDataPresenter.parseReservation(
            responseBody = responseBodyOrNull,
            firstName = firstName,
            lastName = lastName,
            amcNumber = amcNumber,
            shouldRemoveSegmentIdentifier = isFromDeeplink,
            fromLocatorSearch = true,
        )
        if (reservation != null) {
            delegate.onFetchSuccess(reservation = reservation, domesticSearchType = domesticSearchType)
        } else {
            delegate.onFetchFailure(NotShowingPNRException(request.pnrRecordLocator), isFromDeeplink)
        }
    }

    /**
     * Keys in the preference file. The deleted-list and searched-PNR keys are used directly here.
     * The displayed-set methods take their key as a parameter, so the same set logic can serve
     * each DISPLAYED_ key.
     */
    companion object {
        const val DISPLAYED_SEAT_ALLOCATION_SEGMENTS_INFO_SET = "DISPLAYED_SEAT_ALLOCATION_SEGMENTS_INFO_SET"
        const val DISPLAYED_SEGMENTS_INFO_SET = "DISPLAYED_SEGMENTS_INFO_SET"
        const val DELETED_SEGMENTS_IDENTIFIER_LIST = "DELETED_SEGMENTS_IDENTIFIER_LIST"
        const val SEARCHED_CONFIRMATION_NUMBER_PNR_LIST = "SEARCHED_CONFIRMATION_NUMBER_PNR_LIST"
    }
}
