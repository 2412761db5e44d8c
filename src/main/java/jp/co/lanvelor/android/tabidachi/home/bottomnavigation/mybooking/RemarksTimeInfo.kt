package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import org.joda.time.DateTime

/**
 * Creates the remarks info showing changed departure and arrival times.
 * @param depTime Departure date and time
 * @param arrTime Arrival date and time
 * @param dayChangeIndicator The day change indicator of the arrival
 * @param timeFormat The time format to use for departure and arrival time display
 */
abstract class RemarksTimeInfo(
        private val depTime: DateTime,
        private val arrTime: DateTime,
        private val dayChangeIndicator: Int?,
        private val timeFormat: String) : BaseRemarksStatusPolicy() {
    /**
     * Always true, so every model built by a subclass asks for details to be included.
     */
    protected val isIncludeDetails = true

    /**
     * Create a view model from the given time fields
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun buildViewModel(latestDepTime: DateTime,
                       latestArrTime: DateTime,
                       latestDayChangeIndicator: Int?,
                       details: List<Remarks>?): RemarksInfoViewModel {
        // Arguments are positional; their order must match the RemarksInfoViewModel constructor,
        // with the leading true as its first field.
        return RemarksInfoViewModel(true,
                formatDepartureDate(latestDepTime),
                formatDepartureTime(latestDepTime),
                formatArrivalTime(latestArrTime, latestDayChangeIndicator),
                latestDayChangeIndicator,
                details,
                isIncludeDetails)
    }

    /**
     * Returns the arrival time formatted as a string in the given time format as long as it
     * has different, or null if it is unchanged.
     * @param latestArrTime The current latest arrival time of the segment.
     * @return The arrival time String formatted, or null if unchanged.
     */
    @VisibleForTesting
    fun formatArrivalTime(latestArrTime: DateTime, latestDayChangeIndicator: Int?): String? {
        // compareTo compares instants only, so the same moment in another time zone counts as
        // unchanged and yields null.
        val dateChanged: Boolean = latestArrTime.compareTo(arrTime) != 0
        // A changed indicator alone forces output, e.g. null to 1 with an identical arrival
        // instant still returns the formatted time.
        val dayChange = latestDayChangeIndicator != dayChangeIndicator

        return if (dateChanged || dayChange) {
            format(latestArrTime, timeFormat)
        } else {
            null
        }
    }

    /**
     * Returns the departure date formatted if the date has changed, null otherwise.
     */
    @VisibleForTesting
    fun formatDepartureDate(latestDepTime: DateTime): String? {
        // Compares calendar dates only, so a same-day time change returns null here while
        // formatDepartureTime still returns a value.
        return if (!isDateEqualTo(depTime, latestDepTime)) {
            DateFormatUtil.formatFullDate(latestDepTime)
        } else {
            null
        }
    }

    /**
     * Returns the departure time formatted as a string in the given time format as long as it
     * has different, or null if it is unchanged.
     * @param latestDepTime The current latest departure time of the segment.
     * @return The departure time String formatted, or null if unchanged.
     */
    @VisibleForTesting
    fun formatDepartureTime(latestDepTime: DateTime): String? {
        // Same instant comparison as the arrival time; the result is null whenever the departure
        // moment is unchanged.
        return if (latestDepTime.compareTo(depTime) != 0) {
            format(latestDepTime, timeFormat)
        } else {
            null
        }
    }
}
