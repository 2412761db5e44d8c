/*
 * Holds the views of one originating-airport row. setAirportName writes the label, and
 * setOnClickListener makes a tap on the row area call back with the airport entry it was given.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TimelineTimeOffsetAreaListItemBinding

class TimelineTimeOffsetOriginatingAirportListViewHolder(binding: TimelineTimeOffsetAreaListItemBinding) {
    private val context: Context = binding.root.context
    /**
     * The click goes on this container, so the tap target is the row area rather than only the
     * text.
     */
    private var area: LinearLayout = binding.timelineTimeOffsetAreaListItemArea
    private var airportNameText: TextView = binding.timelineTimeOffsetAreaListItem

    fun setAirportName(airportName: String) {
        airportNameText.text = airportName
    }

    private fun handleClick(
        didClickTimeOffsetOriginatingAirportItem: (TimelineOriginatingAirportTimeOffset) -> Unit,
        originatingAirportTimeOffset: TimelineOriginatingAirportTimeOffset,
        view: View
    ) {
        didClickTimeOffsetOriginatingAirportItem(originatingAirportTimeOffset)
    }

    /**
     * Called on every getView, and each call replaces the previous listener so a recycled row
     * reports its current entry.
     */
    fun setOnClickListener(
        originatingAirportTimeOffset: TimelineOriginatingAirportTimeOffset,
        didClickTimeOffsetOriginatingAirportItem: (TimelineOriginatingAirportTimeOffset) -> Unit
    ) {
        area.setOnClickListener { view ->
            handleClick(
                didClickTimeOffsetOriginatingAirportItem,
                originatingAirportTimeOffset,
                view
            )
        }
    }
}
