/*
 * Caches one row's airport name view so a recycled row can be rebound; bind shows the airport's
 * name from its string resource id.
 */
package app.airport.list

import android.widget.TextView
import app.binding.HistoryAirportItemBinding
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport

class InternationalHistoryAirportListViewHolder(binding: HistoryAirportItemBinding) {

    private val airportNameView: TextView = binding.historyAirportItemAirportTextView

    fun bind(airport: InternationalAirport) {
        airportNameView.setText(airport.nameResourceId)
    }
}
