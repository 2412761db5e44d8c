/*
 * Holds one flight's entry on the timeline: its UTC instant, the zone offset used for display, its
 * TimelineSegment and whether the entry is active. Gson reads and writes it by the listed names,
 * and Jackson orders the properties alphabetically. Hand-written equals, hashCode and toString
 * cover all four properties, so events compare by value. Because every property is a var, do not
 * change an event while it is a key in a hash-based set or map.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.joda.time.DateTime

/**
 * 航空機の搭乗時間とフライト番号と共にイベントを保持します．
 *
 * @property eventUtcDateTime タイムラインが把握するUTC時間
 * @property eventDateTimeOffset タイムラインの表示をするタイムゾーンの差
 * @property segment フライトの情報
 * @property activateFlag FlightEvent自体の有効/無効
 */
@JsonPropertyOrder(alphabetic = true)
class FlightEvent(
    @SerializedName("eventUtcDateTime") override var eventUtcDateTime: DateTime = DateTime(),
    @SerializedName("eventDateTimeOffset") override var eventDateTimeOffset: Float = 0f,
    @SerializedName("segment") var segment: TimelineSegment = TimelineSegment(),
    @SerializedName("activateFlag") var activateFlag: Boolean = true,
) : TimelineEvent, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so a subclass instance is never equal to a FlightEvent, even
        // with the same values.
        if (javaClass != other?.javaClass) return false

        other as FlightEvent

        if (eventUtcDateTime != other.eventUtcDateTime) return false
        if (eventDateTimeOffset != other.eventDateTimeOffset) return false
        if (segment != other.segment) return false
        return activateFlag == other.activateFlag
    }

    override fun hashCode(): Int {
        // Hashes the same four properties in the same order as equals, each step multiplying by
        // 31. For example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810. Int overflow
        // simply wraps around.
        var result = eventUtcDateTime.hashCode()
        result = 31 * result + eventDateTimeOffset.hashCode()
        result = 31 * result + segment.hashCode()
        result = 31 * result + activateFlag.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlightEvent(eventUtcDateTime=$eventUtcDateTime, eventDateTimeOffset=$eventDateTimeOffset, segment=$segment, activateFlag=$activateFlag)"
    }
}
