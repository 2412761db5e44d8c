/*
 * Callback contract that hands a transit's next-segment info to a listener.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

interface TransitNextSegmentListener {
  fun onTransitNextSegment(transitNextSegmentInfo: InternationalBoardingTimelineTransitNextSegmentInfo)
}
