/*
 * Single-method callback that passes a TransitNextSegmentInfo to its implementer when clicked.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

interface TransitNextSegmentClickListener {
    fun onTransitNextSegmentClicked(transitNextSegmentInfo: TransitNextSegmentInfo)
}
