/*
 * Uses the same recycling pattern with the history row layout. A row is inflated once, its holder
 * is kept in the tag, and each getView call rebinds it with the airport only.
 */
package airport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.HistoryAirportItemBinding
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

internal class DomesticAirportHistoryAdapter(
    private val context: Context,
    private val airportList: List<DomesticAirport>
) : BaseAdapter() {

    private fun createView(parent: ViewGroup): View =
        HistoryAirportItemBinding.inflate(LayoutInflater.from(context), parent, false).run {
            root.apply {
                // run's receiver is the binding, so the holder wraps the binding while apply
                // returns the root view.
                tag = DomesticAirportHistoryViewHolder(this@run)
            }
        }

    override fun getItem(position: Int) = airportList[position]
    /**
     * Ids are just positions, so they change whenever the list order does.
     */
    override fun getItemId(position: Int) = position.toLong()
    override fun getCount() = airportList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createView(parent)

        (view.tag as DomesticAirportHistoryViewHolder)
            .bind(airportList[position])

        return view
    }
}
