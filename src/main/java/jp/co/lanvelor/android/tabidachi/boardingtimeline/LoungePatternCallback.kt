/*
 * Receives the AnaLoungePattern the user picked.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

interface LoungePatternCallback {
    fun onLoungePatternSelected(loungePattern: AnaLoungePattern)
}
