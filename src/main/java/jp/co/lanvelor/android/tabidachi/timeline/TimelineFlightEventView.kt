/*
 * Binds one flight event into the default timeline row. bind copies the view model's flight
 * number, date, airports and times into views, choosing names or IATA codes by whether the flight
 * is domestic and hiding empty optional parts. It then sets the arrival time's accessibility text
 * and the day change badge. bindClickListener makes the whole row report its timeline when tapped.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View
import app.binding.TimelineDefaultTimelineItemBinding
import formatter.DayChangeFormatter
import jp.co.lanvelor.android.tabidachi.R

class TimelineFlightEventView(
    binding: TimelineDefaultTimelineItemBinding,
    private val activity: Activity
) {

    private val defaultItemArea = binding.timelineDefaultTimelineItemArea
    private val flightIdView = binding.timelineFlightEventItem.flightId
    private val boardingDateView = binding.timelineFlightEventItem.boardingDate
    private val departureAirportView = binding.timelineFlightEventItem.departureAirport
    private val departureSmallAirportView = binding.timelineFlightEventItem.departureSmallAirport
    private val arrivalAirportView = binding.timelineFlightEventItem.arrivalAirport
    private val arrivalSmallAirportView = binding.timelineFlightEventItem.arrivalSmallAirport
    private val internationalAirportArea = binding.timelineFlightEventItem.internationalAirportArea
    private val internationalDepartureAirportView = binding.timelineFlightEventItem.internationalDepartureAirport
    private val internationalArrivalAirportView = binding.timelineFlightEventItem.internationalArrivalAirport
    private val departureTimeView = binding.timelineFlightEventItem.departureTime
    private val arrivalTimeView = binding.timelineFlightEventItem.arrivalTime
    private val dayChangeIndicatorView = binding.timelineFlightEventItem.dayChangeIndicator

    /**
     * Builds the arrival time's spoken description from the day change text, the comma string and
     * the shown time. If the formatter gives null or empty text, only the time is used. It reads
     * arrivalTimeView.text, so it must run after that text is set.
     */
    private fun applyDayChangeDescription(dayChangeCount: Int?) {
        val arrivalTimeContentDescription = SpannableStringBuilder()
        DayChangeFormatter.getDayChangeText(
            dayChangeCount, activity
        ).let {
            if (!it.isNullOrEmpty()) {
                arrivalTimeContentDescription.append(it + activity.getString(R.string.accessibility_comma))
            }
        }
        arrivalTimeContentDescription.append(arrivalTimeView.text.toString())
        arrivalTimeView.contentDescription = arrivalTimeContentDescription
    }

    fun bind(viewModel: TimelineFlightEventViewModel) {
        flightIdView.text = viewModel.flightId
        boardingDateView.text = viewModel.departureDate
        // Domestic flights show airport names in the main row. International ones show IATA codes
        // there and full names in internationalAirportArea, which is visible only for them.
        departureAirportView.text =
            if (viewModel.isDomestic) viewModel.departureAirportName else viewModel.departureAirportIataCode
        // Small airport lines are hidden when their name is empty, so they take no space.
        departureSmallAirportView.visibility =
            if (viewModel.departureSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        departureSmallAirportView.text = viewModel.departureSmallAirportName
        arrivalAirportView.text =
            if (viewModel.isDomestic) viewModel.arrivalAirportName else viewModel.arrivalAirportIataCode
        arrivalSmallAirportView.visibility =
            if (viewModel.arrivalSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        arrivalSmallAirportView.text = viewModel.arrivalSmallAirportName
        internationalAirportArea.visibility =
            if (viewModel.isDomestic) View.GONE else View.VISIBLE
        internationalDepartureAirportView.text = viewModel.departureAirportName
        internationalArrivalAirportView.text = viewModel.arrivalAirportName
        departureTimeView.text = viewModel.departureTime
        arrivalTimeView.text = viewModel.arrivalTime
        applyDayChangeDescription(viewModel.targetDayChangeIndicatorExcludeEstimated)
        // A null count hides the badge. Positive counts use the future day format, and zero or
        // negative counts use the past format, with the count as the argument: 1 gives the future
        // format with 1, and -1 gives the past format with -1.
        viewModel.targetDayChangeIndicatorExcludeEstimated?.let {
            val dayChangeIndicatorFormatResId = if (it > 0) {
                R.string.day_change_indicator_future_day_display_format
            } else {
                R.string.day_change_indicator_past_day_display_format
            }
            dayChangeIndicatorView.visibility = View.VISIBLE
            dayChangeIndicatorView.text = activity.getString(dayChangeIndicatorFormatResId, it)
        } ?: run {
            dayChangeIndicatorView.visibility = View.GONE
        }
    }

    fun bindClickListener(didClickTimelineItem: (Timeline) -> Unit, timeline: Timeline) {
        // The listener is attached to the whole default item area, and a later call replaces the
        // earlier listener.
        defaultItemArea.setOnClickListener {
            didClickTimelineItem(timeline)
        }
    }
}
