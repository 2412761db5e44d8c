package jp.co.lanvelor.android.tabidachi.baggagetracking

import jp.co.lanvelor.android.tabidachi.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * State of the baggage search form (BaggageTrackingSearchViewImpl). As the view fills it,
 * [flightNumber] holds the bag tag number field and [familyName] the flight number field.
 * The previous search is kept by BaggageTrackingPreferenceStore as a
 * [CachedBaggageTrackingSearchConfiguration]; its lastSearchTime uses R.string.yyyyMMddHHmmss,
 * as BaggageTrackingPresenter.refresh writes it.
 */
class BaggageTrackingSearchForm(private val baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses) {
    var airline: StarAllianceMemberAirlineEnum? = null
    var boardingDate: DateTime = baggageTrackingGlobalClasses.timeSource.now()
    var flightNumber: String = ""
    var familyName: String = ""
    private var lastSearchTime: String? = null

    private val context = baggageTrackingGlobalClasses.context

    private fun searchTimePattern() = context.getString(R.string.yyyyMMddHHmmss)

    fun applyCachedConfiguration(cached: CachedBaggageTrackingSearchConfiguration?) {
        if (cached == null) return
        flightNumber = cached.bagTagNumber
        boardingDate = DateTimeFormat.forPattern(BOARDING_DATE_PATTERN).parseDateTime(cached.boardingDate)
        familyName = cached.flightNumber
        airline = cached.airlineEnum
        lastSearchTime = cached.lastSearchTime
    }

    fun hasSearchTime(): Boolean = !lastSearchTime.isNullOrEmpty()

    /**
     * A previous search counts as fresh for [CACHE_HOURS] hours after it was made.
     */
    fun isCacheFresh(): Boolean {
        val searchTime = lastSearchTime ?: return false
        val searchedAt = DateTimeFormat.forPattern(searchTimePattern()).parseDateTime(searchTime)
        return !baggageTrackingGlobalClasses.timeSource.localNow().isAfter(searchedAt.plusHours(CACHE_HOURS))
    }

    fun isComplete(): Boolean = flightNumber.isNotEmpty() && familyName.isNotEmpty() && airline != null

    fun createCachedConfiguration(): CachedBaggageTrackingSearchConfiguration =
        CachedBaggageTrackingSearchConfiguration(
            flightNumber,
            DateTimeFormat.forPattern(BOARDING_DATE_PATTERN).print(boardingDate),
            familyName,
            airline!!,
            DateTimeFormat.forPattern(searchTimePattern()).print(baggageTrackingGlobalClasses.timeSource.localNow())
        )

    /**
     * Null while no airline is chosen.
     */
    fun createRequestConfiguration(): BaggageTrackingSearchBaggageRequestConfiguration? {
        val chosenAirline = airline ?: return null
        return BaggageTrackingSearchBaggageRequestConfiguration(
            flightNumber,
            DateTimeFormat.forPattern(BOARDING_DATE_PATTERN).print(boardingDate),
            familyName,
            chosenAirline.name
        )
    }

    companion object {
        const val BOARDING_DATE_PATTERN = "yyyy-MM-dd"
        const val CACHE_HOURS = 24
    }
}
