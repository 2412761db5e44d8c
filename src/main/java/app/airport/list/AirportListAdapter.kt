/*
 * Feeds a fixed list of international airports to a list widget. getView reuses a recycled row
 * when one is passed in; otherwise createView inflates a new row and stores its holder in the
 * row's tag. Either way, getView then binds the airport at that position through the holder.
 */
package app.airport.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.HistoryAirportItemBinding
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport

class AirportListAdapter(private val context: Context, airportList: List<InternationalAirport>) : BaseAdapter() {

    /**
     * Holds the list reference the caller passed in. The adapter has no way to change it.
     */
    private val airports: List<InternationalAirport> = airportList

    private fun createView(parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        val airportItemBinding = HistoryAirportItemBinding.inflate(layoutInflater, parent, false)
        val view = airportItemBinding.root
        view.tag = InternationalHistoryAirportListViewHolder(airportItemBinding)

        return view
    }

    override fun getCount() = airports.size

    override fun getItem(position: Int) = airports[position]

    /**
     * The row id is just the position, so an id follows the slot rather than the airport.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: createView(parent)

        // The cast assumes every row came from createView. A recycled view without this holder in
        // its tag would throw ClassCastException.
        val viewHolder = view.tag as InternationalHistoryAirportListViewHolder
        val airport = airports[position]
        viewHolder.bind(airport)

        return view
    }
}
