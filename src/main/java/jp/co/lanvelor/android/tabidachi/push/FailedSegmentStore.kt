/*
 * Keeps a list of PermissionRegistrationRecord entries as one JSON string in shared preferences,
 * and every change reads and rewrites the whole list. load decodes the stored string. addOrUpdate
 * merges one record, keyed on locator, departure date-time, flight id and both passenger names.
 * removeMatching drops records that correspond to given reservation segments. Both write back
 * through saveList only when something changed, and clear deletes the key.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class FailedSegmentStore(context: Context) {
    private val preferences: SharedPreferences = SharedPreferencesProvider(context)
    private var gson = Gson()

    fun load(): List<PermissionRegistrationRecord> {
        val data = preferences.getString(KEY_FAILED_SEGMENTS, null)
        val type = object : TypeToken<List<PermissionRegistrationRecord>>() {}.type
        // With no stored value, data is null and Gson yields null, so an empty list is returned
        // and callers never get null.
        return gson.fromJson(data, type) ?: ArrayList()
    }

    /**
     * A cached record is removed only if some non-null segment matches it on all five keys; when
     * nothing is cached or nothing matches, the stored string is left untouched.
     */
    fun removeMatching(segmentList: List<ReservationSegment?>) {
        val cachedSegmentList = load().toMutableList()
        if (cachedSegmentList.isEmpty()) {
            return
        }
        val removeList = cachedSegmentList.filter { matchesSegment(it, segmentList) }
        if (removeList.isEmpty()) {
            return
        }
        removeList.forEach { cachedSegmentList.remove(it) }
        saveList(cachedSegmentList)
    }

    fun clear() {
        preferences.edit()
            .remove(KEY_FAILED_SEGMENTS)
            .apply()
    }

    /**
     * Identity is the five key fields; only permission is copied onto an existing entry, and an
     * equal permission returns without writing, so repeated identical calls cost one read each.
     */
    fun addOrUpdate(failedSegmentIdentifier: PermissionRegistrationRecord) {
        val cachedSegmentList = load().toMutableList()
        val existingIdentifier = cachedSegmentList.firstOrNull {
            it.pnrRecordLocator == failedSegmentIdentifier.pnrRecordLocator &&
                it.departureDateTime == failedSegmentIdentifier.departureDateTime &&
                it.flightId == failedSegmentIdentifier.flightId &&
                it.paxLastName == failedSegmentIdentifier.paxLastName &&
                it.paxFirstName == failedSegmentIdentifier.paxFirstName
        }
        if (existingIdentifier != null) {
            if (existingIdentifier.permission == failedSegmentIdentifier.permission) {
                return
            }
            // The record is mutated inside cachedSegmentList itself, so saving that same list
            // persists the new permission.
            existingIdentifier.permission = failedSegmentIdentifier.permission
        } else {
            cachedSegmentList.add(failedSegmentIdentifier)
        }
        saveList(cachedSegmentList)
    }

    private fun matchesSegment(
        cachedFailedSegmentIdentifier: PermissionRegistrationRecord,
        segmentList: List<ReservationSegment?>
    ): Boolean {
        for (segment in segmentList) {
            if (segment == null) {
                continue
            }
            if (cachedFailedSegmentIdentifier.pnrRecordLocator != segment.parentReservation.pnrRecordLocator) {
                continue
            }
            // The segment's date is cut to yyyyMMdd, so matching is by day: any departure time on
            // that day formats to the same eight-digit string as the cached one.
            if (cachedFailedSegmentIdentifier.departureDateTime != segment.departureDateTime.format("yyyyMMdd")) {
                continue
            }
            if (cachedFailedSegmentIdentifier.flightId != segment.flightId) {
                continue
            }
            if (cachedFailedSegmentIdentifier.paxLastName != segment.parentReservation.paxLastName) {
                continue
            }
            if (cachedFailedSegmentIdentifier.paxFirstName != segment.parentReservation.paxFirstName) {
                continue
            }
            return true
        }
        return false
    }

    /**
     * Serializes the full list and replaces the previous value under the single key.
     */
    private fun saveList(list: List<PermissionRegistrationRecord>) {
        preferences.edit()
            .putString(KEY_FAILED_SEGMENTS, gson.toJson(list))
            .apply()
    }

    companion object {
        const val KEY_FAILED_SEGMENTS = "PERMISSION_REGISTRATION_FAILED_SEGMENT_IDENTIFIER"
    }
}
