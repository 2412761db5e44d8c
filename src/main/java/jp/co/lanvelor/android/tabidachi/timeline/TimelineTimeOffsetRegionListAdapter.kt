/*
 * Feeds a ListView of region strings, binding each row with whether that region is marked selected
 * in the shared map. Rows are recycled through convertView, with their view holder kept in the
 * view's tag. Every tap reports the row's region string to the caller's callback.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineTimeOffsetRegionItemBinding

class TimelineTimeOffsetRegionListAdapter(
    private val activity: Context,
    private val selectedRegionList: List<String>,
    private val didClickRegionItem: (String) -> Unit,
    private val selectedRegionMap: MutableMap<String, Boolean>
) : BaseAdapter() {

    private fun createView(parent: ViewGroup): View {
        val binding = TimelineTimeOffsetRegionItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val view = binding.root
        val holder = TimelineRegionListItemViewHolder(binding)
        view.tag = holder
        return view
    }

    override fun getItem(position: Int) = selectedRegionList[position]

    override fun getCount() = selectedRegionList.count()

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row still holds an earlier position's holder state, so it is fully rebound
        // below with this position's region and flag.
        val view = convertView ?: createView(parent)
        val holder = view.tag as TimelineRegionListItemViewHolder

        val region = selectedRegionList[position]
        // Regions missing from the map count as unselected, e.g. an empty map binds every row as
        // unselected.
        val isSelected = selectedRegionMap[region] ?: false
        holder.bind(region, isSelected)
        holder.setOnRegionItemClickListener(didClickRegionItem, region)
        return view
    }
}
