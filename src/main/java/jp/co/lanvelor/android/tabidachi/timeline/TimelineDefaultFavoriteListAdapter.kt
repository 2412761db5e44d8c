/*
 * Supplies a list widget with rows, one per timeline, each showing that timeline's first flight
 * and a selection mark. getView reuses a recycled row or inflates one through createView, which
 * keeps a view holder in the row's tag. The row is then filled from a view model built by the
 * mapper, marked according to the selection map, and given a click handler that reports the row's
 * timeline. Selection is looked up in the map on every getView call, so a redrawn row shows what
 * the map holds at that moment.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineAddableFavoriteItemBinding

class TimelineDefaultFavoriteListAdapter(
    private val activity: Activity,
    defaultTimelineList: List<Timeline>,
    private val viewModelFactory: TimelineEventMapper,
    private val selectedDefaultTimelineMap: Map<Timeline, Boolean>,
    private val didClickTimeline: (Timeline) -> Unit
) : BaseAdapter() {

    private var timelineList: List<Timeline> = defaultTimelineList

    private fun createView(parent: ViewGroup): View {
        val binding = TimelineAddableFavoriteItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val rowView = binding.root
        val holder = TimelineDefaultFavoriteListViewHolder(binding)
        // getView finds the holder again by casting this tag, so every row handed back as
        // convertView must have been created here.
        rowView.tag = holder

        return rowView
    }

    override fun getItem(position: Int): Timeline {
        return timelineList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so the same timeline gets a different id if its place in the list
        // changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return this.timelineList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val rowView = convertView ?: createView(parent)
        val holder = rowView.tag as TimelineDefaultFavoriteListViewHolder
        if (timelineList.isEmpty()) return rowView
        val timeline = timelineList[position]

        // Only the first FlightEvent is shown. A timeline without one gets a freshly created row
        // with nothing bound.
        val flightEvent = timeline.timelineEventList.firstOrNull { it is FlightEvent } as? FlightEvent
            ?: return if (convertView == null) rowView else createView(parent)
        val viewModel = viewModelFactory.createFlightEventViewModel(flightEvent)

        // A timeline missing from the map counts as unselected.
        val isSelected = selectedDefaultTimelineMap[timeline] ?: false
        holder.bind(viewModel, isSelected)
        // The listener is set again on every bind, so a recycled row reports the timeline it now
        // shows and not the one it showed before.
        holder.setClickListener(didClickTimeline, timeline)

        return rowView
    }
}
