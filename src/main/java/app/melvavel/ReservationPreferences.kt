/*
 * Keeps the reservation list's screen state in named SharedPreferences keys, written with apply
 * and read with defaults, plus an in-memory pending-update count. onSegmentSelected stores the
 * chosen segment's flight number, formatted date and PNR under the delegate keys and raises the
 * count. The presenters read those keys to find a card position and then clear them, so each
 * stored target is used once. The segment list is not stored here; it is read from the
 * process-wide sorted set.
 */
package app.melvavel

import android.content.Context
import android.content.SharedPreferences
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

class ReservationPreferences(private val context: Context) {

    private val preferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)
    /**
     * The count lives only in this instance and is never persisted. onSegmentSelected adds one and
     * decrementPendingUpdate subtracts one, and nothing holds the count at zero or above.
     */
    private var pendingUpdateCount = 0

    fun setShouldShowReviewDialog(value: Boolean) {
        preferences.edit().putBoolean("SHOULD_SHOW_REVIEW_DIALOG", value).apply()
    }

    fun setSingleUpdateButtonFocus(isFocus: Boolean) {
        preferences.edit().putBoolean("IS_SINGLE_UPDATE_BUTTON_FOCUS", isFocus).apply()
    }

    /**
     * True only when exactly one selection is outstanding; a count of zero, two or a negative
     * number gives false.
     */
    fun isSingleUpdate() : Boolean {
        return pendingUpdateCount == 1
    }

    val isNonMemberMode : Boolean
        get() = preferences.getBoolean("NON_MEMBER_MODE", true)

    val segments: List<ReservationSegment>
        get() = SortedReservationSegmentTreeSet.getInstance().list

    fun isEmpty(): Boolean = segments.isEmpty()

    val departureDateTime: String
        get() = preferences.getString("DEPARTURE_DATE_TIME", "") ?: ""

    val flightId: String
        get() = preferences.getString("FLIGHT_ID", "") ?: ""

    val pnrRecordLocator: String
        get() = preferences.getString("PNR_RECORD_LOCATOR", "") ?: ""

    val delegateFlightDate: String
        get() = preferences.getString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE", "") ?: ""

    val delegateFlightNum: String
        get() = preferences.getString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM", "") ?: ""

    val delegatePnrRecordLocator: String
        get() = preferences.getString("RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR", "") ?: ""

    val isIrregularPushAllUpdate: Boolean
        get() {
            return preferences.getBoolean("IRREGULAR_PUSH_ALL_UPDATE", false)
        }

    fun shouldAutoRefresh(): Boolean {
        // The stored key is negative, so the result is its inverse; an absent key means auto
        // refresh is allowed.
        return !preferences.getBoolean("SHOULD_NOT_AUTO_REFRESH_FROM_IRGL_OR_SFDC_PUSH", false)
    }

    val isToReservationListButtonTapped: Boolean
        get() = preferences.getBoolean("TO_RESERVATION_LIST_BUTTON_TAPPED", false)

    val isTimelineDetailFocus: Boolean
        get() = preferences.getBoolean("TIMELINE_DETAIL_FOCUS", false)

    fun setDelegateFlightDate(flightDate: String) {
        preferences.edit().putString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE", flightDate).apply()
    }

    fun setDelegateFlightNum(flightNum: String) {
        preferences.edit().putString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM", flightNum).apply()
    }

    fun setDelegatePnrRecordLocator(pnrRecordLocator: String) {
        preferences.edit().putString("RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR", pnrRecordLocator)
            .apply()
    }

    fun decrementPendingUpdate() {
        pendingUpdateCount -= 1
    }

    fun onSegmentSelected(segment: ReservationSegment) {
        pendingUpdateCount += 1

        setSingleUpdateButtonFocus(true)

        setDelegateFlightNum(segment.flightId)

        // The departure time is turned into text with a pattern read from a string resource before
        // it is stored.
        val flightDate = segment.departureDateTime.format(
            context.getString(R.string.yyyyMMdd)
        )
        setDelegateFlightDate(flightDate)

        setDelegatePnrRecordLocator(
            segment.parentReservation.pnrRecordLocator
        )
    }

    fun clearDepartureDateTime() {
        // Each clear method removes its key, so the matching getter returns its default on the
        // next read.
        preferences.edit().remove("DEPARTURE_DATE_TIME").apply()
    }

    fun clearDelegateFlightDate() {
        preferences.edit().remove("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE").apply()
    }

    fun clearFlightId() {
        preferences.edit().remove("FLIGHT_ID").apply()
    }

    fun clearDelegateFlightNum() {
        preferences.edit().remove("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_NUM").apply()
    }

    fun clearToReservationListButton() {
        preferences.edit().remove("TO_RESERVATION_LIST_BUTTON_TAPPED").apply()
    }

    fun clearTimelineDetailFocus() {
        preferences.edit().remove("TIMELINE_DETAIL_FOCUS").apply()
    }

    fun clearDelegatePnrRecordLocator() {
        preferences.edit().remove("RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR").apply()
    }

    fun clearIrregularPushAllUpdate() {
        preferences.edit().remove("IRREGULAR_PUSH_ALL_UPDATE").apply()
    }

    fun setAutoRefresh(value: Boolean) {
        preferences.edit().putBoolean("AUTO_REFRESH", value).apply()
    }

    fun setIrregularPushFocus(value: Boolean) {
        preferences.edit().putBoolean("IS_IRREGULAR_PUSH_FOCUS", value).apply()
    }

    fun setPnrDeeplinkFocus(value: Boolean) {
        preferences.edit().putBoolean("IS_PNR_DEEPLINK_FOCUS", value).apply()
    }

}
