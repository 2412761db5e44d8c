/*
 * Shows one major city as a selectable row with its localized name, a time-zone label built by
 * DayChangeFormatter, and a marker shown only when the row is selected. bind applies the selection
 * look, and setOnMajorCityClickListener routes taps on the whole row area to a callback with the
 * city.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import formatter.DayChangeFormatter
import app.binding.TimelineTimeOffsetMajorCitiesListItemBinding

class TimeOffsetMajorCityViewHolder(binding: TimelineTimeOffsetMajorCitiesListItemBinding) {
    private val context: Context = binding.root.context
    private val areaView: RelativeLayout = binding.majorCitiesAndRegionArea
    private val radioButton: ImageView = binding.radioButton
    private val cityNameText: TextView = binding.cityName
    private val timeZoneNameText: TextView = binding.timeZoneName

    fun bind(majorCity: TimelineTimeOffsetMajorCityEnum, isSelected: Boolean) {
        cityNameText.text = context.getString(majorCity.resourceId)

        // The bold name and the visible marker both follow isSelected, so a selected row differs
        // in both typeface and marker.
        cityNameText.typeface = when (isSelected) {
            true -> Typeface.DEFAULT_BOLD
            false -> Typeface.DEFAULT
        }

        // The enum's timeZoneId is a string resource, so it is resolved to its text before
        // formatting.
        val timeZoneId = context.getString(majorCity.timeZoneId)
        timeZoneNameText.text = DayChangeFormatter.format(timeZoneId)
        radioButton.visibility = when (isSelected) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun handleCityClick(didClickMajorCityItem: (TimelineTimeOffsetMajorCityEnum) -> Unit, majorCity: TimelineTimeOffsetMajorCityEnum, view: View) {
        // The bold typeface is applied at once on tap, before the callback runs. A row that loses
        // selection returns to normal only when bind is called on it again.
        cityNameText.typeface = Typeface.DEFAULT_BOLD
        didClickMajorCityItem(majorCity)
    }

    fun setOnMajorCityClickListener(
        didClickMajorCityItem: (TimelineTimeOffsetMajorCityEnum) -> Unit,
        majorCity: TimelineTimeOffsetMajorCityEnum,
    ) {
        areaView.setOnClickListener { view ->
            handleCityClick(didClickMajorCityItem, majorCity, view)
        }
    }
}
