/*
 * Common start-time contract for timeline events. Jackson chooses FlightEvent or OriginalEvent
 * from the type name in the JSON and falls back to FlightEvent when the type id is missing.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import org.joda.time.DateTime

/**
 * タイムラインのイベント
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = FlightEvent::class)
@JsonSubTypes(
    JsonSubTypes.Type(value = FlightEvent::class),
    JsonSubTypes.Type(value = OriginalEvent::class)
)
interface TimelineEvent {
    /** イベント開始日時オフセット */
    val eventDateTimeOffset: Float

    /** イベント開始（またはフライト出発）日時UTC */
    val eventUtcDateTime: DateTime
}
