/*
 * Feeds a fixed list of domestic airports to a list view. A row binding is inflated only when no
 * recycled view is offered, and its view holder is stored in the row's tag. getView then rebinds
 * that holder with the airport and its position.
 */
package airport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.AirportListItemBinding
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

internal class DomesticAirportAdapter(
    private val context: Context,
    private val airportList: List<DomesticAirport>
) : BaseAdapter() {

    private fun createView(parent: ViewGroup): View =
        AirportListItemBinding.inflate(LayoutInflater.from(context), parent, false).run {
            root.apply {
                tag = DomesticAirportViewHolder(this@run)
            }
        }

    override fun getItem(position: Int) = airportList[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getCount() = airportList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuse assumes every recycled view came from createView, since the tag cast fails
        // otherwise.
        val view = convertView ?: createView(parent)

        (view.tag as DomesticAirportViewHolder)
            .bind(airportList[position], position)

        return view
    }
}
