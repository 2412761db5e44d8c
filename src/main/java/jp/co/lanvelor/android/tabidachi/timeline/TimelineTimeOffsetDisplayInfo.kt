/*
 * Carries a nullable zone ID, a major-city entry that defaults to JAPAN, and a nullable airport
 * name; instances compare by all three values and serialize with Jackson in alphabetical property
 * order.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import java.io.Serializable

@JsonPropertyOrder(alphabetic = true)
class TimelineTimeOffsetDisplayInfo(

        val timeZoneId: String? = null,
        val majorCityEnum: TimelineTimeOffsetMajorCityEnum? = TimelineTimeOffsetMajorCityEnum.JAPAN,
        val airportName: String? = null

) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimelineTimeOffsetDisplayInfo

        if (timeZoneId != other.timeZoneId) return false
        if (majorCityEnum != other.majorCityEnum) return false
        if (airportName != other.airportName) return false

        return true
    }

    /**
     * Folds the three fields together with the usual multiplier of 31, counting null as 0, so
     * equal instances under equals always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = timeZoneId?.hashCode() ?: 0
        result = 31 * result + (majorCityEnum?.hashCode() ?: 0)
        result = 31 * result + (airportName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimelineTimeOffsetDisplayInfo(timeZoneId=$timeZoneId, majorCityEnum=$majorCityEnum, airportName=$airportName)"
    }
}
