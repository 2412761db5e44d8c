/*
 * Turns an error key or a server message into the text shown to the user. The three companion keys
 * pick localized string resources through the held Context, and any other string is treated as
 * message text and passed through removeHtmlTags.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.removeHtmlTags

/**
 * API通信で表示するメッセージ処理
 *
 * 各API通信でエラー時に表示するメッセージの処理を行う
 *
 */
class FlightStatusMessageHandler (val context: Context) {
    companion object {
        // デフォルトのエラーメッセージ
        const val DEFAULT = "DEFAULT"
        // 非コードシェア便
        const val NON_CODE_SHARE = "NON_CODE_SHARE"
        // ネット接続エラー
        const val NO_NETWORK_CONNECTION = "NO_NETWORK_CONNECTION"
    }

    /**
     * メッセージの取得
     *
     * @param message メッセージテンプレート
     * @return 表示するメッセージ
     */
    fun getDisplayMessage(message: String): String {
        // Matching is exact string equality, so message text that happens to equal a key name is
        // shown as that key's resource text.
        return when(message) {
            DEFAULT             -> { context.getString(R.string.flight_status_default_error) }
            NON_CODE_SHARE      -> { context.getString(R.string.flight_status_non_code_share) }
            NO_NETWORK_CONNECTION   -> { context.getString(R.string.no_network_connection) }
            else                -> { removeHtmlTags(message) }
        }
    }

}
