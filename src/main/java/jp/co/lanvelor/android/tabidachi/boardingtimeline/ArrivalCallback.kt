/*
 * Receives whether the arrival option was chosen, as a boolean.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

interface ArrivalCallback {
    fun onArrivalSelected(isArrival: Boolean)
}
