/*
 * Maps a failure to a string resource ID: UnknownHostException gives the no-connection message,
 * and every other throwable gives the generic search error.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.R

object ErrorMessageMapper {

    /**
     * エラーに対応するメッセージのリソースIDを取得する
     */
    @JvmStatic
    fun getErrorMessageResId(throwable: Throwable): Int {
        return if (throwable is UnknownHostException) R.string.no_network_connection
        else R.string.baggage_tracking_search_search_error_text
    }
}
