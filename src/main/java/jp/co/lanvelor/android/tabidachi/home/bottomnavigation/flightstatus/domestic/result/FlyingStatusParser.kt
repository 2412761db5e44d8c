/*
 * Maps a free-form flying status text, in Japanese or English, to a FlyingStatus by substring
 * search. The checks run in a fixed order and the first hit wins, so text containing both 出発予定 and
 * 到着予定 gives ESTIMATED_DEPARTURE. A null input, or text matching none of the phrases, gives
 * UNKNOWN. The English phrases are matched case-sensitively, so "landed" in lower case falls
 * through to UNKNOWN.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlyingStatus

/**
 * 飛行状況ステータス文字列解析
 *
 * @param flyingStatusString 飛行状況ステータス文字列
 */
fun parse(flyingStatusString: String?): FlyingStatus =
    flyingStatusString
        ?.run {
            // Departure states are tested before arrival states. Keep this order when adding
            // phrases, because an earlier match hides any later one.
            if (contains("出発予定") ||
                contains("Estimated departure")
            ) {
                // 出発予定
                FlyingStatus.ESTIMATED_DEPARTURE
            } else if (contains("離陸待ち") ||
                contains("Taxiing")
            ) {
                // 離陸待ち
                FlyingStatus.TAXIING
            } else if (contains("出発済み") ||
                contains("Departed")
            ) {
                // 出発済み
                FlyingStatus.DEPARTED
            } else if (contains("飛行中") ||
                contains("In flight")
            ) {
                // 飛行中
                FlyingStatus.IN_FLIGHT
            } else if (contains("到着予定") ||
                contains("Estimated arrival")
            ) {
                // 到着予定
                FlyingStatus.ESTIMATED_ARRIVAL
            } else if (contains("着陸済み") ||
                contains("Landed")
            ) {
                // 着陸済み
                FlyingStatus.LANDED
            } else if (contains("到着済み") ||
                contains("Arrived")
            ) {
                // 到着済み
                FlyingStatus.ARRIVED
            } else {
                // 不明
                FlyingStatus.UNKNOWN
            }
        } ?: FlyingStatus.UNKNOWN
