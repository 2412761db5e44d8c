/*
 * Lists originating airports for a time-offset choice, one row per
 * TimelineOriginatingAirportTimeOffset showing its airportName, and hands the tapped entry to the
 * given callback. Rows are inflated once and keep their
 * TimelineTimeOffsetOriginatingAirportListViewHolder in the view tag. Each getView call rebinds
 * the name and the listener.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineTimeOffsetAreaListItemBinding

class TimeOffsetOriginatingAirportAdapter(
    private val activity: Context,
    private val originatingAirportList: List<TimelineOriginatingAirportTimeOffset>,
    private val didClickTimeOffsetOriginatingAirportItem: (TimelineOriginatingAirportTimeOffset) -> Unit
) : BaseAdapter() {
    override fun getItem(position: Int): TimelineOriginatingAirportTimeOffset {
        return originatingAirportList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return originatingAirportList.count()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = convertView ?: createView(parent)
        // This cast works only for views made by createView, which sets the tag.
        val holder = item.tag as TimelineTimeOffsetOriginatingAirportListViewHolder
        val originatingAirportItem = originatingAirportList[position]
        holder.setAirportName(originatingAirportItem.airportName)
        // This holder takes the entry first and the callback second. The listener is reset on
        // every bind, so a recycled row reports its current airport.
        holder.setOnClickListener(originatingAirportItem, didClickTimeOffsetOriginatingAirportItem)
        return item
    }

    private fun createView(parent: ViewGroup?): View {
        val binding =
            TimelineTimeOffsetAreaListItemBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
        val view = binding.root
        view.tag = TimelineTimeOffsetOriginatingAirportListViewHolder(binding)
        return view
    }
}
