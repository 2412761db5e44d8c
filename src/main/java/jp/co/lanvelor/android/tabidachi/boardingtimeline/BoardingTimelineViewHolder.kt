package jp.co.lanvelor.android.tabidachi.boardingtimeline

/**
 * The view holder ServiceLocator keeps beside BoardingTimelineViewHolder2; the open class holds all
 * of the timeline's views, and nothing reads more than the instance.
 */
class BoardingTimelineViewHolder : BoardingTimelineViewHolder2()
