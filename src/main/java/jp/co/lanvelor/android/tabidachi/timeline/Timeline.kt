package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID
import org.joda.time.DateTime

/**
 * Model class representing a timeline with events.
 * Used for timeline management and marshalling.
 *
 * @property timelineId Unique identifier for the timeline
 * @property title Title of the timeline
 * @property timelineEventList List of events in the timeline
 * @property defaultFlag Flag to determine if the timeline is a default timeline
 * @property timelineUtcDateTime Date and time of the timeline (UTC)
 * @property lastSelectedOriginalEventTimeOffset Latest original event time offset selected in the timeline
 * @property lastSelectedOriginalEventTimeOffsetDisplayInfo Latest original event time offset selected display info for the selected event time offset
 */
@JsonPropertyOrder(alphabetic = true)
class Timeline(
    @SerializedName("timelineId") var timelineId: String,
    @SerializedName("title") var title: String,
    @SerializedName("timelineEventList") var timelineEventList: List<TimelineEvent>,
    @SerializedName("defaultFlag") var defaultFlag: Boolean,
    @SerializedName("timelineUtcDateTime") var timelineUtcDateTime: DateTime,
    @SerializedName("lastSelectedOriginalEventTimeOffset") var lastSelectedOriginalEventTimeOffset: Float?,
    @SerializedName("lastSelectedOriginalEventTimeOffsetDisplayInfo") var lastSelectedOriginalEventTimeOffsetDisplayInfo: TimelineTimeOffsetDisplayInfo?

) : Serializable, Comparable<Timeline> {
    
    /**
     * Constructs a default Timeline object with a unique timelineId, an empty title and an empty list
     * for timelineEventList. The timelineUtcDateTime is initialized to the current date and time.
     */
    constructor() :
            this (
                timelineId = UUID.randomUUID().toString(),
                title = "",
                timelineEventList = emptyList(),
                defaultFlag = true,
                timelineUtcDateTime = DateTime(),
                null,
                null,
            )
    
    /**
     * Compares two Timeline objects based on their timelineUtcDateTime.
     * Returns -1 if this timeline is older than the other, 1 if it is newer,
     * and 0 otherwise.
     *
     * @param other The Timeline object to compare with.
     * @return Integer representing the comparison result.
     */
    override fun compareTo(other: Timeline): Int {
        // Joda DateTime == also compares chronology and zone, but compareTo compares instants
        // only. So the same instant in two zones falls through to 0, as do identical values.
        return if (timelineUtcDateTime.compareTo(other.timelineUtcDateTime) < 0) -1
        else if (timelineUtcDateTime.compareTo(other.timelineUtcDateTime) > 0) 1
        else 0
    }
    
    /**
     * Every field takes part, and the class check means a subclass instance is never equal to a
     * Timeline. The event list is compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as Timeline
        if (this.timelineId != other.timelineId) return false
        if (this.title != other.title) return false
        if (this.timelineEventList != other.timelineEventList) return false
        if (this.defaultFlag != other.defaultFlag) return false
        if (this.timelineUtcDateTime != other.timelineUtcDateTime) return false
        if (this.lastSelectedOriginalEventTimeOffset != other.lastSelectedOriginalEventTimeOffset) return false
        if (this.lastSelectedOriginalEventTimeOffsetDisplayInfo != other.lastSelectedOriginalEventTimeOffsetDisplayInfo) return false
        return true
    }
    
    /**
     * This must use the same fields as equals, so a field added to one must be added to the other.
     * A null offset or display info contributes 0, so those two fields only change the hash when
     * set.
     */
    override fun hashCode(): Int {
        var result: Int = this.timelineId.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.timelineEventList.hashCode()
        result = 31 * result + this.defaultFlag.hashCode()
        result = 31 * result + this.timelineUtcDateTime.hashCode()
        result = 31 * result + (this.lastSelectedOriginalEventTimeOffset?.hashCode() ?: 0)
        result = 31 * result + (this.lastSelectedOriginalEventTimeOffsetDisplayInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * The whole event list is printed, so the output grows with the number of events.
     */
    override fun toString(): String {
        return "Timeline(" +
            "timelineId='$timelineId', " +
            "title='$title', " +
            "timelineEventList=$timelineEventList, " +
            "defaultFlag=$defaultFlag, " +
            "timelineUtcDateTime=$timelineUtcDateTime, " +
            "lastSelectedOriginalEventTimeOffset=$lastSelectedOriginalEventTimeOffset, " +
            "lastSelectedOriginalEventTimeOffsetDisplayInfo=$lastSelectedOriginalEventTimeOffsetDisplayInfo" +
        ")"
    }
}
