/*
 * Holds an event that the user creates on the timeline. It keeps the UTC instant and display
 * offset from TimelineEvent, plus information about the zone to display, flags for showing the
 * date and time by default, a title, a memo, a URL and an optional image URL. Gson maps it by the
 * listed names, and Jackson writes the properties in alphabetical order. equals, hashCode and
 * toString are hand-written over all nine properties, so two events with the same values are
 * equal. Every property is a var, so do not mutate an event while it sits in a hash-based
 * collection.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.joda.time.DateTime

/**
 * ユーザーが任意で作成したイベントの情報
 *
 * @property eventUtcDateTime タイムラインが把握するUTC時間
 * @property eventDateTimeOffset タイムラインの表示をするタイムゾーンの差
 * @property eventDateTimeOffsetDisplayInfo タイムラインの表示をするタイムゾーン
 * @property defaultDateFlag タイムライン上で日付をデフォルトで表示するかのフラグ
 * @property defaultTimeFlag タイムライン上で時間をデフォルトで表示するかのフラグ
 * @property title イベントのタイトル
 * @property memo イベントのメモ
 * @property url イベントの関連URL
 * @property imageUrl イベントの画像URL
 */
@JsonPropertyOrder(alphabetic = true)
class OriginalEvent(
    @SerializedName("eventUtcDateTime") override var eventUtcDateTime: DateTime = DateTime(),
    @SerializedName("eventDateTimeOffset") override var eventDateTimeOffset: Float = 0f,
    @SerializedName("eventDateTimeOffsetDisplayInfo") var eventDateTimeOffsetDisplayInfo: TimelineTimeOffsetDisplayInfo = TimelineTimeOffsetDisplayInfo(),
    @SerializedName("defaultDateFlag") var defaultDateFlag: Boolean = true,
    @SerializedName("defaultTimeFlag") var defaultTimeFlag: Boolean = true,
    @SerializedName("title") var title: String = "",
    @SerializedName("memo") var memo: String = "",
    @SerializedName("url") var url: String = "",
    @SerializedName("imageUrl") var imageUrl: String? = null,
) : TimelineEvent, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass never equals an OriginalEvent.
        if (javaClass != other?.javaClass) return false

        other as OriginalEvent

        if (eventUtcDateTime != other.eventUtcDateTime) return false
        if (eventDateTimeOffset != other.eventDateTimeOffset) return false
        // Compares the display info through that type's own equals, so this result depends on how
        // that type defines equality.
        if (eventDateTimeOffsetDisplayInfo != other.eventDateTimeOffsetDisplayInfo) return false
        if (defaultDateFlag != other.defaultDateFlag) return false
        if (defaultTimeFlag != other.defaultTimeFlag) return false
        if (title != other.title) return false
        if (memo != other.memo) return false
        if (url != other.url) return false
        // imageUrl is the only nullable property, and the comparison treats two nulls as equal.
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Follows the same property order as equals, so equal events always hash alike.
        var result = eventUtcDateTime.hashCode()
        result = 31 * result + eventDateTimeOffset.hashCode()
        result = 31 * result + eventDateTimeOffsetDisplayInfo.hashCode()
        result = 31 * result + defaultDateFlag.hashCode()
        result = 31 * result + defaultTimeFlag.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + memo.hashCode()
        result = 31 * result + url.hashCode()
        // A null imageUrl adds 0 before the multiply-by-31 chain ends, so two events that both
        // lack an image still get the same hash, as equals requires.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Quotes the string properties but leaves imageUrl unquoted, so a missing image prints as null
     * rather than as an empty string.
     */
    override fun toString(): String {
        return "OriginalEvent(eventUtcDateTime=$eventUtcDateTime, eventDateTimeOffset=$eventDateTimeOffset, eventDateTimeOffsetDisplayInfo=$eventDateTimeOffsetDisplayInfo, defaultDateFlag=$defaultDateFlag, defaultTimeFlag=$defaultTimeFlag, title='$title', memo='$memo', url='$url', imageUrl=$imageUrl)"
    }
}
