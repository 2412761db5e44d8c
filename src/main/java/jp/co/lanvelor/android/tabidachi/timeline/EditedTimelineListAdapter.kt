/*
 * Feeds a ListView with edited timelines, showing each title, whether it is selected and whether
 * it is the first row. createView builds a row once and stores a holder in the view's tag. getView
 * then reuses rows through convertView, reads each timeline's selection from the map and wires the
 * click callback to that row's timeline.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.AddableFavoriteItemBinding

/**
 * 編集済み行程リストのアダプター
 *
 * @param activity アクティビティ
 * @param editedTimelineList 編集済み行程リスト
 * @param selectedEditedTimelineMap 選択済みの編集済み行程リスト
 * @param didClickTimeline タイムラインをクリックした際のコールバック
 */
class EditedTimelineListAdapter(
        private val activity: Activity,
        private val editedTimelineList: List<Timeline>,
        private val selectedEditedTimelineMap: Map<Timeline, Boolean>,
        private val didClickTimeline: (Timeline) -> Unit,
) : BaseAdapter() {

    /**
     * The holder goes into the root view's tag so getView can recover it when the row is recycled.
     */
    private fun createView(parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = AddableFavoriteItemBinding.inflate(layoutInflater, parent, false)
        return binding.root.apply {
            tag = AddableTimelineViewHolder(binding)
        }
    }

    override fun getItem(position: Int): Timeline = editedTimelineList[position]

    override fun getCount(): Int = editedTimelineList.size

    /**
     * Ids are plain positions, so they change when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createView(parent)

        view.apply {
            val viewHolder = tag as AddableTimelineViewHolder
            if (editedTimelineList.isEmpty()) {
                return view
            }

            val timeline = editedTimelineList[position]
            // A timeline missing from the map counts as not selected, and the lookup relies on
            // Timeline's own equality.
            val isThisTimeLineSelected = selectedEditedTimelineMap[timeline] ?: false
            // Only position 0 is marked first: in a list of three timelines, only the top row gets
            // isFirst true.
            val isFirst = (position == 0)

            viewHolder.bind(timeline.title, isThisTimeLineSelected, isFirst)
            // The listener is set on every bind so a recycled row calls back with its current
            // timeline, not the one it showed before.
            viewHolder.setOnClickListener(didClickTimeline, timeline)
        }

        return view
    }

}
