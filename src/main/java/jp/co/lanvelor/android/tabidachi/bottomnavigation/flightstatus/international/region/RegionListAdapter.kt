/*
 * Feeds a ListView one row per Region in regionList and labels each row with the region's name
 * string resource. A row is inflated from region_item only when no row is available for reuse.
 * Each new row gets a FlightStatusRegionViewHolder in its tag, and getView fills that holder for
 * the requested position.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

class RegionListAdapter(val context: Context) : BaseAdapter() {
    /**
     * Starts empty, so getCount is 0 until RegionSelectActivity assigns the regions; assigning
     * again later does not refresh a list already shown.
     */
    var regionList: List<Region> = emptyList()

    override fun getCount(): Int {
        return regionList.size
    }

    override fun getItem(position: Int): Region {
        return regionList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions: for example, the fourth row, EUR, gets id 3.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: inflateView(parent)
        (view.tag as FlightStatusRegionViewHolder).display(regionList[position])
        return view
    }

    private fun inflateView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.region_item, parent, false)
        view.tag = FlightStatusRegionViewHolder(view)
        return view
    }

    class FlightStatusRegionViewHolder(view: View) {
        @BindView(R.id.region_item_text_view)
        lateinit var regionItemTextView: TextView

        init {
            ButterKnife.bind(this, view)
        }

        fun display(region: Region) {
            regionItemTextView.setText(region.nameResourceId)
        }
    }
}
