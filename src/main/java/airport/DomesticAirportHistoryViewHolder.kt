/*
 * Holds the history row's text view and fills it with the airport's name string resource on each
 * bind.
 */
package airport

import android.widget.TextView
import app.binding.HistoryAirportItemBinding
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

internal class DomesticAirportHistoryViewHolder(private val binding: HistoryAirportItemBinding) {
    private val airportNameTextView: TextView = binding.historyAirportItemAirportTextView

    fun bind(airport: DomesticAirport) {
        airportNameTextView.setText(airport.nameResourceId)
    }
}
