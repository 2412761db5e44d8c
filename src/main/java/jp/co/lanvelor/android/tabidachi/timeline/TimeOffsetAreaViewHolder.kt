/*
 * Holds the views of one region row in the time offset list. bind shows the region's string
 * resource as its label, and bindClickListener makes a tap anywhere on the row area report that
 * region. It is a plain holder, not a RecyclerView one.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import app.binding.TimelineTimeOffsetAreaListItemBinding

/**
 * 行程の時差表示の地方のViewHolderの実装
 */
class TimeOffsetAreaViewHolder(
        binding: TimelineTimeOffsetAreaListItemBinding
) {

    private val context = binding.root.context
    private val itemArea = binding.timelineTimeOffsetAreaListItemArea
    private val labelView = binding.timelineTimeOffsetAreaListItem

    fun bind(timeOffsetArea: TimelineTimeOffsetAreaEnum) {
        labelView.text = context.getString(timeOffsetArea.resourceId)
    }

    fun bindClickListener(
            timeOffsetArea: TimelineTimeOffsetAreaEnum,
            didClickTimeOffsetAreaItem: (TimelineTimeOffsetAreaEnum) -> Unit
    ) {
        itemArea.setOnClickListener {
            didClickTimeOffsetAreaItem(timeOffsetArea)
        }
    }

}
