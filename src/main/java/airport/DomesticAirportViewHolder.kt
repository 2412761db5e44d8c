/*
 * Binds an airport list row: the name comes from the airport's string resource, and the separator
 * shows only at index 10. The separator is hidden at every other position because recycled rows
 * keep their last visibility.
 */
package airport

import android.view.View
import android.widget.TextView
import app.binding.AirportListItemBinding
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

internal class DomesticAirportViewHolder(private val binding: AirportListItemBinding) {
    private val separatorLine: View = binding.airportListAirportItemSeparatorLine
    private val airportNameTextView: TextView = binding.airportListAirportItemTextView

    fun bind(airport: DomesticAirport, position: Int) {
        airportNameTextView.setText(airport.nameResourceId)
        separatorLine.visibility = if (position == 10) View.VISIBLE else View.GONE
    }
}
