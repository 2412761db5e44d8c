/*
 * Single-method callback invoked to request a refresh.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

fun interface RefreshCallback {
    fun onRefresh()
}
