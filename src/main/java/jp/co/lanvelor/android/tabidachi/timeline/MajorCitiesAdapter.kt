/*
 * Feeds a ListView with major cities for the time offset screen. getView reuses rows built by
 * createView and looks up whether each city is selected in selectedMajorRegionMap. It then binds
 * the city, its selection state and the click callback through the holder stored in the row's tag.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineTimeOffsetMajorCitiesListItemBinding

/**
 * 行程の主要都市リストのアダプター
 */
class MajorCitiesAdapter(
        private val activity: Activity,
        private val majorCitiesList: List<TimelineTimeOffsetMajorCityEnum>,
        private val didClickMajorCityItem: (TimelineTimeOffsetMajorCityEnum) -> Unit,
        private val selectedMajorRegionMap: Map<TimelineTimeOffsetMajorCityEnum, Boolean>
) : BaseAdapter() {

    /**
     * The holder is stored as the row's tag when the row is created, so getView can reuse it
     * without searching the view tree.
     */
    private fun createView(parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = TimelineTimeOffsetMajorCitiesListItemBinding.inflate(layoutInflater, parent, false)
        return binding.root.apply {
            tag = TimeOffsetMajorCityViewHolder(binding)
        }
    }

    override fun getItem(position: Int): TimelineTimeOffsetMajorCityEnum = majorCitiesList[position]

    override fun getCount(): Int = majorCitiesList.size

    /**
     * The position doubles as the id, so ids are not stable if the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A convertView here came from createView, so its tag is always a
        // TimeOffsetMajorCityViewHolder.
        val view = convertView ?: createView(parent)
        view.apply {
            val viewHolder = tag as TimeOffsetMajorCityViewHolder
            val majorCity = majorCitiesList[position]

            // Cities missing from the map are shown as unselected.
            val isCitySelected = selectedMajorRegionMap[majorCity] ?: false
            viewHolder.bind(majorCity, isCitySelected)
            // The listener is set again on each bind so a reused row reports the city it now
            // shows.
            viewHolder.setOnMajorCityClickListener(didClickMajorCityItem, majorCity)
        }
        return view
    }

}
