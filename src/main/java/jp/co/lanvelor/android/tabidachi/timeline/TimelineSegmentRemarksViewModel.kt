/*
 * Builds the remarks view model for one timeline segment by overriding createRemarksInfo of
 * RemarksTimeInfo, using the segment's remarksInfo and flight status. The result is one of three
 * forms: a bare model, a model built from the latest departure and arrival times, or a model that
 * carries only the remarks details.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RemarksInfoViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RemarksTimeInfo

import org.joda.time.DateTime

class TimelineSegmentRemarksViewModel(
    depTime: DateTime,
    arrTime: DateTime,
    dayChangeIndicator: Int?,
    timeFormat: String,
    private val segment: TimelineSegment
) : RemarksTimeInfo(depTime, arrTime, dayChangeIndicator, timeFormat) {

    override fun createRemarksInfo(): RemarksInfoViewModel {
        val remarksInfo = segment.remarksInfo

        // If the remarks are missing or the status is not displayable, the model sets only
        // isInternational, and the details are dropped as well.
        if (remarksInfo == null || !isFlightStatusDisplayable(segment.flightStatus)) {
            return RemarksInfoViewModel(
                isInternational = isIncludeDetails
            )
        }

        // Both latest times must be present. If only one of them exists, the else branch runs. The
        // times are converted with the segment's own departure and arrival offsets.
        return if (remarksInfo.latestDeparture != null && remarksInfo.latestArrival != null) {
            // 最新の出発・到着時刻が存在する場合は最新の時刻で表示する
            buildViewModel(
                toZonedDateTime(remarksInfo.latestDeparture, segment.departureDateTimeOffset),
                toZonedDateTime(remarksInfo.latestArrival, segment.arrivalDateTimeOffset),
                remarksInfo.latestDayChangeIndicator,
                null
            )
        } else {
            // Without both latest times, the model carries only the remarks details, with no time
            // values.
            RemarksInfoViewModel(
                details = remarksInfo.details,
                isInternational = isIncludeDetails
            )
        }
    }
}
