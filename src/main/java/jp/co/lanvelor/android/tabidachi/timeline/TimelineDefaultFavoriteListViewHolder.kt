/*
 * Holds the views of one selectable favorite row and fills them from a flight view model. The
 * constructor looks up every child view from the binding once, so bind can run again and again on
 * recycled rows. bind sets each field on every call, so nothing from a previously shown flight is
 * left behind. Domestic flights show airport names in the main slots and hide the international
 * area. Other flights show IATA codes in the main slots and the full names in the international
 * area. The click target is the whole favorite area, not the radio image.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TimelineAddableFavoriteItemBinding
import jp.co.lanvelor.android.tabidachi.R

open class TimelineDefaultFavoriteListViewHolder(binding: TimelineAddableFavoriteItemBinding) {

    /**
     * Needed only to resolve the accessibility strings in bind.
     */
    private val context: Context = binding.root.context
    private val addableFavoriteArea: LinearLayout = binding.timelineAddableFavoriteArea
    private val flightIdTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.flightId
    private val boardingDateTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.boardingDate
    private val departureAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.departureAirport
    private val departureSmallAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.departureSmallAirport
    private val arrivalAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.arrivalAirport
    private val arrivalSmallAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.arrivalSmallAirport
    private val internationalAirportArea: LinearLayout = binding.timelineAddableFavoriteDefaultTimelineItem.internationalAirportArea
    private val internationalDepartureAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.internationalDepartureAirport
    private val internationalArrivalAirportTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.internationalArrivalAirport
    private val departureTimeTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.departureTime
    private val arrivalTimeTextView: TextView = binding.timelineAddableFavoriteDefaultTimelineItem.arrivalTime
    /**
     * The radio mark is a plain image whose drawable is swapped, not a checkable widget, so its
     * state lives only in the selection map passed to bind.
     */
    private val selectionRadioButton: ImageView = binding.timelineAddableFavoriteRadioButton

    fun bind(viewModel: TimelineFlightEventViewModel, isSelected: Boolean) {
        flightIdTextView.text = viewModel.flightId
        boardingDateTextView.text = viewModel.departureDate
        // For a non-domestic flight the main slot gets the IATA code, and the full name goes to
        // the international area, which is filled further down.
        departureAirportTextView.text = if (viewModel.isDomestic) {
            viewModel.departureAirportName
        } else {
            viewModel.departureAirportIataCode
        }
        // An empty small-airport name collapses the line with GONE, so it takes no space. The text
        // is still assigned afterwards.
        departureSmallAirportTextView.visibility = when {
            viewModel.departureSmallAirportName.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        departureSmallAirportTextView.text = viewModel.departureSmallAirportName
        arrivalAirportTextView.text = if (viewModel.isDomestic) {
            viewModel.arrivalAirportName
        } else {
            viewModel.arrivalAirportIataCode
        }
        arrivalSmallAirportTextView.visibility = when {
            viewModel.arrivalSmallAirportName.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        arrivalSmallAirportTextView.text = viewModel.arrivalSmallAirportName

        internationalAirportArea.visibility = if (viewModel.isDomestic) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // These names are set even for domestic flights, where the area stays hidden.
        internationalDepartureAirportTextView.text = viewModel.departureAirportName
        internationalArrivalAirportTextView.text = viewModel.arrivalAirportName

        departureTimeTextView.text = viewModel.departureTime
        arrivalTimeTextView.text = viewModel.arrivalTime

        // The icon and the spoken description both follow isSelected, so a screen reader announces
        // the same state the icon shows.
        selectionRadioButton.setImageResource(if (isSelected) R.drawable.ic_050_icon_ringcheck_on else R.drawable.ic_050_icon_ringcheck_off)
        selectionRadioButton.contentDescription = context.getString(if (isSelected) R.string.accessibility_selected else R.string.accessibility_unselected)
    }

    /**
     * A view keeps one click listener, so each call replaces the handler from the previous bind.
     */
    open fun setClickListener(didClickTimeline: (Timeline) -> Unit, defaultTimeline: Timeline) {
        addableFavoriteArea.setOnClickListener {
            didClickTimeline(defaultTimeline)
        }
    }
}
