/*
 * Time helpers for the timeline: a one-second tap debounce, a choice between planned and UTC
 * departure or arrival times, and conversion of a UTC DateTime to a fixed offset given as
 * fractional hours. The float offset is split into hours and minutes before Joda builds the zone.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.reservations.convertTimeOffsetToHoursAndMinutes
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource

// 前回の押下から1秒を超えて経過している場合のみ現在時刻を返す
internal fun timeIfDebounceElapsed(timeSource: TimeSource, lastTapedTime: Long): Long? = timeSource.now().millis.takeIf {
    // The gap must be strictly above 1000 ms. With a last tap at 5000, a time of 6000 gives null
    // and 6001 returns 6001.
    val now: Long = it
    (now - lastTapedTime) > 1000L
}

// 予定時刻を使う場合は予定到着時刻（なければUTC到着時刻）、それ以外はUTC到着時刻を返す
internal fun getPlannedOrUtcArrivalDateTime(
    segment: TimelineSegment,
    hasPlannedDateTime: Boolean
): DateTime = if (hasPlannedDateTime) {
    segment.plannedArrivalDateTime ?: segment.arrivalUtcDateTime
} else {
    segment.arrivalUtcDateTime
}

// UTC日時を指定の時差のタイムゾーンに変換する
internal fun toZonedDateTime(utcDateTime: DateTime, timeOffset: Float): DateTime {
    // withZone keeps the same instant and changes only the zone used for the field values.
    return utcDateTime.withZone(timeOffset.toDateTimeZone())
}

// タイムゾーンをセットするためJodaTimeオブジェクトを返す
internal fun Float.toDateTimeZone(): DateTimeZone {
    // Joda's forOffsetHoursMinutes throws IllegalArgumentException when the hours or minutes are
    // out of its accepted range.
    val (hour, min) = convertTimeOffsetToHoursAndMinutes(this)
    return DateTimeZone.forOffsetHoursMinutes(hour, min)
}

// 予定時刻を使う場合は予定出発時刻（なければUTC出発時刻）、それ以外はUTC出発時刻を返す
internal fun getPlannedOrUtcDepartureDateTime(
    segment: TimelineSegment,
    hasPlannedDateTime: Boolean
): DateTime = if (hasPlannedDateTime) {
    segment.plannedDepartureDateTime ?: segment.departureUtcDateTime
} else {
    segment.departureUtcDateTime
}

// 予定出発・到着時刻が両方あり、国内線区間でない場合にtrue
internal fun isInternationalWithPlannedTimes(segment: TimelineSegment) = !(
    segment.plannedDepartureDateTime == null ||
        segment.plannedArrivalDateTime == null ||
        segment.domesticSegmentFlag
    )
