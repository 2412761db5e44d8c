/*
 * Feeds a ListView with time offset areas taken from a fixed list. createItemView inflates each
 * row once and stores a TimeOffsetAreaViewHolder in the row's tag. getView reuses convertView when
 * one is given, then rebinds that holder with the area at the position and with the click
 * callback. Item ids are simply positions.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import app.binding.TimelineTimeOffsetAreaListItemBinding

/**
 * タイムラインの時差エリアを表示するリストのアダプター
 */

class TimelineTimeOffsetAreaAdapter(
    private val activity: Context,
    private val timeOffsetAreaList: List<TimelineTimeOffsetAreaEnum>,
    private val didClickTimeOffsetAreaItem: (TimelineTimeOffsetAreaEnum) -> Unit
) : BaseAdapter() {
    override fun getItem(position: Int): TimelineTimeOffsetAreaEnum {
        return timeOffsetAreaList[position]
    }

    override fun getCount(): Int {
        return timeOffsetAreaList.size
    }

    /**
     * Ids are positions, so they are not stable if the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The tag cast on the next line assumes every recycled view was made by createItemView.
        val itemView = convertView ?: createItemView(parent)
        val viewHolder = itemView.tag as TimeOffsetAreaViewHolder
        val timeOffsetAreaData = timeOffsetAreaList[position]
        viewHolder.bind(timeOffsetAreaData)
        // Rebound on every call, because a recycled row may have shown a different area before.
        viewHolder.bindClickListener(timeOffsetAreaData, didClickTimeOffsetAreaItem)
        return itemView
    }

    private fun createItemView(parent: ViewGroup?): View {
        // attachToRoot is false because the ListView adds the row itself; parent supplies only the
        // layout params.
        val binding = TimelineTimeOffsetAreaListItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val viewHolder = TimeOffsetAreaViewHolder(binding)
        return binding.root
                .apply { tag = viewHolder }
    }
}
