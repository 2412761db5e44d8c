/*
 * Supplies a replaceable list of regions to a list widget. It inflates a region row on demand and
 * keeps a FlightStatusRegionViewHolder in each row's tag, so recycled rows skip the view lookup.
 * The list starts empty, so the widget shows no rows until setRegions is called.
 */
package app.airport.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.Region

class RegionListAdapter(private val context: Context) : BaseAdapter() {
    private var regions: List<Region> =
        emptyList()

    /**
     * Only swaps the list reference and does not notify the widget. The caller must trigger a
     * refresh, such as notifyDataSetChanged, before the new count and rows appear.
     */
    fun setRegions(regions: List<Region>) {
        this.regions = regions
    }

    override fun getCount() = regions.size

    override fun getItem(position: Int) = regions[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, itemView: View?, parent: ViewGroup?): View {
        val view: View = itemView ?: createView(parent)

        // This follows the same tag rule as createView: a recycled row without this holder fails
        // the cast.
        val viewHolder = view.tag as FlightStatusRegionViewHolder
        val region = regions[position]
        viewHolder.bind(region)

        return view
    }

    private fun createView(parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.international_region_list_region_item, parent, false)
        view.tag = FlightStatusRegionViewHolder(view)

        return view
    }

    class FlightStatusRegionViewHolder(view: View) {

        /**
         * The view is looked up once per inflated row, not on every bind.
         */
        private val regionTextView: TextView = view.findViewById(R.id.region_item_text_view)

        fun bind(region: Region) {
            regionTextView.setText(region.nameResourceId)
        }
    }
}
