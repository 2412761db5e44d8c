/*
 * Binds a TimelineFlightEventViewModel to one selectable flight row. Every child view is looked up
 * once from the binding when the holder is built. bind fills those views, chooses between airport
 * names and IATA codes by isDomestic, sets the day-change indicator and its spoken text, and sets
 * the radio image and description from isSelected. The click handler is attached separately
 * through setOnFlightEventClickListener.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.text.SpannableStringBuilder
import android.view.View
import app.binding.TimelineAddableFlightListItemBinding
import jp.co.lanvelor.android.tabidachi.R
import formatter.DayChangeFormatter

class TimelineFlightEventViewHolder(binding : TimelineAddableFlightListItemBinding) {
    private val context = binding.root.context

    private val addableFlightArea = binding.timelineAddableFlightArea

    private val addableRadioButton = binding.timelineAddableFlightRadioButton

    private val flightIdView = binding.timelineAddableFlightItem.flightId

    private val boardingDateView = binding.timelineAddableFlightItem.boardingDate

    private val departureAirportView = binding.timelineAddableFlightItem.departureAirport

    private val departureSmallAirportView = binding.timelineAddableFlightItem.departureSmallAirport

    private val arrivalAirportView = binding.timelineAddableFlightItem.arrivalAirport

    private val arrivalSmallAirportView = binding.timelineAddableFlightItem.arrivalSmallAirport

    private val internationalAirportArea = binding.timelineAddableFlightItem.internationalAirportArea

    private val internationalDepartureAirportView = binding.timelineAddableFlightItem.internationalDepartureAirport

    private val internationalArrivalAirportView = binding.timelineAddableFlightItem.internationalArrivalAirport

    private val departureTimeView = binding.timelineAddableFlightItem.departureTime

    private val arrivalTimeView = binding.timelineAddableFlightItem.arrivalTime

    private val dayChangeIndicatorView = binding.timelineAddableFlightItem.dayChangeIndicator

    /**
     * Builds the spoken text for the arrival time as the formatted day-change status, an
     * accessibility comma, and then the arrival time. It reads arrivalTimeView.text, so it must
     * run after bind has set that text.
     */
    private fun setDayChangeContentDescription(dayChangeCount: Int?) {
        val totalStatusBuilder = SpannableStringBuilder()

        val statusStr = DayChangeFormatter.format(dayChangeCount, context)
        // When the formatter returns null or empty, only the arrival time is spoken, without a
        // leading comma.
        if (!statusStr.isNullOrEmpty()) {
            val statusWithComma =
                "$statusStr${context.getString(R.string.accessibility_comma)}"
            totalStatusBuilder.append(statusWithComma)
        }

        totalStatusBuilder.append(arrivalTimeView.text.toString())

        arrivalTimeView.contentDescription = totalStatusBuilder
    }

    fun bind(viewModel: TimelineFlightEventViewModel, isSelected: Boolean) {
        flightIdView.text = viewModel.flightId
        boardingDateView.text = viewModel.departureDate

        // Domestic rows show full names in the main views. International rows show IATA codes
        // there and put the full names in internationalAirportArea.
        departureAirportView.text = if (viewModel.isDomestic)
            viewModel.departureAirportName
        else
            viewModel.departureAirportIataCode
        departureSmallAirportView.visibility = if (viewModel.departureSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        departureSmallAirportView.text = viewModel.departureSmallAirportName

        arrivalAirportView.text = if (viewModel.isDomestic)
            viewModel.arrivalAirportName
        else
            viewModel.arrivalAirportIataCode
        arrivalSmallAirportView.visibility = if (viewModel.arrivalSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        arrivalSmallAirportView.text = viewModel.arrivalSmallAirportName

        // The international name views are filled even when the area is hidden, so they never keep
        // stale text from an earlier bind.
        internationalAirportArea.visibility = if (viewModel.isDomestic) View.GONE else View.VISIBLE
        internationalDepartureAirportView.text = viewModel.departureAirportName
        internationalArrivalAirportView.text = viewModel.arrivalAirportName

        departureTimeView.text = viewModel.departureTime
        arrivalTimeView.text = viewModel.arrivalTime

        setDayChangeContentDescription(viewModel.targetDayChangeIndicatorExcludeEstimated)
        // A null count hides the indicator. A positive count uses the future format, and zero or a
        // negative count uses the past format. The value is passed unchanged, so 2 gives the
        // future format with 2 and -1 gives the past format with -1.
        viewModel.targetDayChangeIndicatorExcludeEstimated?.let { days ->
            val dayChangeStringId = if (days > 0) {
                R.string.day_change_indicator_future_day_display_format
            } else {
                R.string.day_change_indicator_past_day_display_format
            }
            dayChangeIndicatorView.visibility = View.VISIBLE
            dayChangeIndicatorView.text = context.getString(dayChangeStringId, days)
        }
            ?: run { dayChangeIndicatorView.visibility = View.GONE }

        // 選択状態／非選択状態のラジオボタン画像
        addableRadioButton.setImageResource(
            if (isSelected) {
                2131231419
            } else {
                2131231420
            }
        )
        addableRadioButton.contentDescription = context.getString(
            if (isSelected) {
                R.string.accessibility_selected
            } else {
                R.string.accessibility_unselected
            }
        )
    }

    /**
     * setOnClickListener replaces any earlier listener, so a click reports the timeline from the
     * most recent call.
     */
    fun setOnFlightEventClickListener(
        didClickFlightEvent: (Timeline) -> Unit,
        selectedTimeline: Timeline
    ) {
        addableFlightArea.setOnClickListener {
            didClickFlightEvent(selectedTimeline)
        }
    }
}
