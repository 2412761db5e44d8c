package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable

import org.joda.time.DateTime

/**
 * 搭乗時のプラン詳細で、タイムラインに遷移する際に必要な情報を保持しているクラス
 *
 * @property flightId            フライトID
 * @property departureUtcDateTime 出発日時(UTC)
 */
data class BoardingTimelineSegment(
    val flightId: String,
    val departureUtcDateTime: DateTime
) : Serializable
