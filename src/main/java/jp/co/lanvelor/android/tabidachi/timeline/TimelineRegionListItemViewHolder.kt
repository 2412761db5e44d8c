/*
 * Binds a time-zone region identifier to a selectable row and reports taps on it. bind shows the
 * city part in bold with a visible radio button when the row is selected, and in the default face
 * with the button gone otherwise. A tap makes the city bold at once and then passes the region
 * string to the callback.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.graphics.Typeface
import android.view.View
import app.binding.TimelineTimeOffsetRegionItemBinding
import formatter.DayChangeFormatter

class TimelineRegionListItemViewHolder(binding: TimelineTimeOffsetRegionItemBinding) {
    private val area = binding.majorCitiesAndRegionArea

    private val radioButton = binding.regionRadioButton

    private val cityNameView = binding.regionCityNameText

    private val timeZoneNameView = binding.regionTimeZoneNameText

    private fun onRegionItemClicked(
        holder: TimelineRegionListItemViewHolder,
        didClickRegionItem: (String) -> Unit,
        selectedRegion: String,
        @Suppress("UnusedPrivateMember") view: View
    ) {
        // This makes only this row bold. No other row's typeface is reset here, and only bind sets
        // the normal face again.
        holder.cityNameView.typeface = Typeface.DEFAULT_BOLD
        didClickRegionItem(selectedRegion)
    }

    fun bind(selectedRegion: String, isSelected: Boolean) {
        // "Asia/Tokyo" becomes "Tokyo". "America/Argentina/Buenos_Aires" becomes
        // "Argentina/Buenos_Aires", because the text is cut at the first slash. A string with no
        // slash is shown whole.
        cityNameView.text = selectedRegion.substringAfter("/")
        cityNameView.typeface = if (isSelected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        timeZoneNameView.text = DayChangeFormatter.formatTimeZone(selectedRegion)

        radioButton.visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setOnRegionItemClickListener(
        didClickRegionItem: (String) -> Unit,
        selectedRegion: String
    ) {
        val holder = this
        area.setOnClickListener {
            onRegionItemClicked(holder, didClickRegionItem, selectedRegion, it)
        }
    }
}
