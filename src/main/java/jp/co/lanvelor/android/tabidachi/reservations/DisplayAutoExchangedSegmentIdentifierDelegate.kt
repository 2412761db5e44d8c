/*
 * Keeps a list of auto-exchanged segment keys in shared preferences, each a flight id plus a
 * yyyyMMdd departure date, with a flag for whether its bottom sheet was shown. The list is stored
 * as one Gson JSON string. Each read of identifierList decodes a fresh copy, so a method changes
 * that copy and must assign it back to persist it. A segment must be added and then marked by
 * updateShownBottomSheet before isPrioritizeStandbyAtTheAirport can return true.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

import org.joda.time.format.DateTimeFormat

class DisplayAutoExchangedSegmentIdentifierDelegate(context: Context) {

    private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)

    private var gson = Gson()

    companion object {
        private const val DISPLAY_AUTO_EXCHANGED_SEGMENTS_IDENTIFIER_LIST = "DISPLAY_AUTO_EXCHANGED_SEGMENTS_IDENTIFIER_LIST"
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var identifierList: MutableList<DisplayAutoExchangedSegmentIdentifier>
        get() {
            // A missing key yields a new empty list, not null.
            val jsonString = sharedPreferences.getString(DISPLAY_AUTO_EXCHANGED_SEGMENTS_IDENTIFIER_LIST, null) ?: return mutableListOf()

            val listType = object : TypeToken<List<DisplayAutoExchangedSegmentIdentifier>>() {}.type
            // If Gson decodes to null, for example from the JSON text null, the getter falls back
            // to an empty list.
            val identifierList = gson.fromJson<MutableList<DisplayAutoExchangedSegmentIdentifier>?>(jsonString, listType)
            return identifierList ?: mutableListOf()
        }
        set(value) {
            // Rewrites the whole list; apply() updates the in-memory preferences at once and saves
            // to disk asynchronously.
            sharedPreferences.edit().putString(DISPLAY_AUTO_EXCHANGED_SEGMENTS_IDENTIFIER_LIST, gson.toJson(value)).apply()
        }

    fun addIdentifierList(segment: ReservationSegment) {
        val dateFormat = DateTimeFormat.forPattern("yyyyMMdd")
        val identifierList = identifierList

        // A segment whose flight id and date key are already stored is skipped, so each key
        // appears at most once.
        identifierList.forEach { identifier ->
            if (segment.flightId == identifier.flightId && segment.departureDateTime.format("yyyyMMdd") == identifier.departureDateTime) {
                // Returning here leaves the stored list untouched.
                return
            }
        }

        identifierList.add(
                DisplayAutoExchangedSegmentIdentifier(
                        segment.flightId,
                        segment.departureDateTime.toString(dateFormat)
                )
        )

        // Without this reassignment the added entry would exist only in the local copy.
        this.identifierList = identifierList
    }

    fun clearIdentifierList() {
        // After removal the getter reads the key as missing and returns an empty list.
        sharedPreferences.edit().remove(DISPLAY_AUTO_EXCHANGED_SEGMENTS_IDENTIFIER_LIST).apply()
    }

    /**
     * 条件を満たすReservationSegmentがidentifierに含まれているかどうか
     * 含まれているならスタンバイを優先的に表示
     */
    fun isPrioritizeStandbyAtTheAirport(segment: ReservationSegment): Boolean {
        // True only for a segment that is waiting for a flight entry, not checked in and
        // auto-exchanged, and whose matching entry has shownBottomSheet set.
        identifierList.forEach { identifier ->
            if (segment.details.isWaitingFlightEntry &&
                !segment.details.isCheckedIn &&
                segment.details.isAutoExchanged &&
                segment.flightId == identifier.flightId &&
                segment.departureDateTime.format("yyyyMMdd") == identifier.departureDateTime &&
                identifier.shownBottomSheet
            ) {
                return true
            }
        }
        return false
    }

    fun removeIdentifierList(segment: ReservationSegment) {
        val identifierList = identifierList
        // Only the first match is removed; add keeps keys unique, so there is at most one.
        val identifier = identifierList.firstOrNull {
            segment.flightId == it.flightId && segment.departureDateTime.format("yyyyMMdd") == it.departureDateTime
        }
        // When nothing matches, nothing is written.
        if (identifier != null) {
            identifierList.remove(identifier)
            this.identifierList = identifierList
        }
    }

    fun updateShownBottomSheet(segment: ReservationSegment) {
        val identifierList = identifierList
        val identifier = identifierList.firstOrNull {
            segment.flightId == it.flightId && segment.departureDateTime.format("yyyyMMdd") == it.departureDateTime
        }

        if (identifier != null) {
            // The flag is changed on the decoded copy, so the whole list is saved again on the
            // next line.
            identifier.shownBottomSheet = true
            this.identifierList = identifierList
        }
    }
}
