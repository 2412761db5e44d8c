/*
 * Feeds a ListView of addable timelines, one row per Timeline showing its first flight. getView
 * reuses or inflates a row and takes the view holder from the row's tag. It turns the flight into
 * a view model through the mapper and binds it with the row's flag from the shared selection map.
 * Taps hand that row's Timeline to the caller's callback.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineAddableFlightListItemBinding

/**
 * スケジュールに追加予定・非追加予定のフライト用リストアダプター
 */
class TimelineAddableFlightListAdapter(
    private val activity: Activity,
    private val addableTimelineList: List<Timeline>,
    private val viewModelFactory: TimelineEventMapper,
    private val didClickFlightEvent: (Timeline) -> Unit,
    private val selectedTimelineMap: MutableMap<Timeline, Boolean>
) : BaseAdapter() {

    /**
     * The holder is stored in the root's tag so getView can recover it from a recycled row without
     * looking up the views again.
     */
    private fun createView(parent: ViewGroup): View {
        val binding = TimelineAddableFlightListItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val view = binding.root
        val viewHolder = TimelineFlightEventViewHolder(binding)
        view.tag = viewHolder
        return view
    }

    override fun getItem(position: Int) = addableTimelineList[position]

    override fun getCount() = addableTimelineList.size

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: createView(parent)

        val viewHolder = view.tag as TimelineFlightEventViewHolder
        val timeline = addableTimelineList[position]
        // A timeline without any FlightEvent returns a fresh view without binding it. Otherwise only
        // the first FlightEvent is shown.
        val flightEvent = timeline.timelineEventList.filterIsInstance<FlightEvent>().also {
            // A recycled row is not returned here, so its earlier contents are never shown for a
            // timeline that has no flight.
            if (it.isEmpty()) return if (convertView == null) view else createView(parent)
        }.first()
        val flightEventViewModel = viewModelFactory.createFlightEventViewModel(flightEvent)

        // Timelines missing from the map count as unselected. The map is read at bind time rather
        // than copied, so the caller's edits appear the next time rows are drawn.
        val isSelected = selectedTimelineMap[timeline] ?: false
        viewHolder.bind(flightEventViewModel, isSelected)
        viewHolder.setOnFlightEventClickListener(didClickFlightEvent, timeline)

        return view
    }
}
