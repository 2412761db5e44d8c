/*
 * Supplies a list widget with rows for plain default timelines, one per timeline, showing that
 * timeline's first flight with no selection state. Each row is drawn by a TimelineFlightEventView
 * kept in the row's tag. getView reuses or inflates a row, builds a view model from the first
 * flight event, binds it, and attaches the click handler for that timeline.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineDefaultTimelineItemBinding

class TimelineDefaultTimelineListAdapter(
    private val activity: Activity,
    defaultTimelineList: List<Timeline>,
    private val viewModelFactory: TimelineEventMapper,
    private val didClickTimelineItem: (Timeline) -> Unit
) : BaseAdapter() {
    /**
     * Public and reassignable. After a reassignment, notifyDataSetChanged must be called before
     * the list shows the new contents.
     */
    var timelineList: List<Timeline> = defaultTimelineList

    private fun createView(parent: ViewGroup): View {
        val binding = TimelineDefaultTimelineItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val rowView = binding.root
        // The event view gets the binding and the activity, and is stored so recycled rows can
        // skip inflation.
        val eventView = TimelineFlightEventView(binding, activity)
        rowView.tag = eventView

        return rowView
    }

    override fun getItem(position: Int): Timeline {
        return timelineList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return this.timelineList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val rowView = convertView ?: createView(parent)

        val eventView = rowView.tag as TimelineFlightEventView

        if (timelineList.isEmpty()) return rowView
        val timeline = timelineList[position]

        // Only the first FlightEvent is shown. A timeline without one gets a freshly created row
        // with nothing bound.
        val flightEvent = timeline.timelineEventList.firstOrNull { it is FlightEvent } as FlightEvent?
            ?: return if (convertView == null) rowView else createView(parent)
        val viewModel = viewModelFactory.createFlightEventViewModel(flightEvent)

        eventView.bind(viewModel)

        // The click handler is bound again on each getView call, so a reused row passes its
        // current timeline.
        eventView.bindClickListener(didClickTimelineItem, timeline)

        return rowView
    }
}
