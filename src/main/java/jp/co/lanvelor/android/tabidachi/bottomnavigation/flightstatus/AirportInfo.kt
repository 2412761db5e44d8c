package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import java.io.Serializable

/**
 *  空港に関するお知らせ
 */
data class AirportInfo(
    // メイン情報_タイトル情報１
    val titleText: String?,
    // メイン情報
    val mainText: String?
) : Serializable
