package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable

import org.joda.time.DateTime

/**
 * オリジナルイベントを修正した後のデータをまとめるDto
 */
data class TimelineUpdatedOriginalEventInfo(
    val selectedDateTime: DateTime,
    val dateTimeOffset: Float,
    val timeOffsetDisplayInfo: TimelineTimeOffsetDisplayInfo,
    val defaultDateFlag: Boolean,
    val defaultTimeFlag: Boolean,
    val title: String,
    val memo: String,
    val url: String
) : Serializable
