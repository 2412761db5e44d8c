/*
 * Fills one flight-segment row of the international boarding timeline from an
 * InternationalReservationSegmentViewModel: the date, the flight number, the airports, the
 * departure and arrival times, a day-change label, the flight status and spoken accessibility
 * descriptions. bindSegment is the entry point and picks one of three paths: latest times from
 * remarks (bindRemarks), scheduled or estimated times (bindTimes), or a TBD display
 * (showTbdStatus). The other public methods are the steps those paths call. Every view is looked
 * up from the binding once, in the constructor, and the methods write to those fields directly.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.InternationalBoardingTimelineBinding
import app.melvavel.FlightStatusPresenter
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 *  国際線BPタイムラインのViewBinder
 */
class InternationalBoardingTimelineViewBinder(binding: InternationalBoardingTimelineBinding) {
    /**
     * Taken from the binding root and used for every string, colour and drawable lookup below.
     */
    private val context: Context = binding.root.context
    /**
     * Drives the status area inside the binding. bindSegment calls either showInformation or
     * updateStatus on it, never both.
     */
    private var flightStatusPresenter = FlightStatusPresenter(binding.flightStatusLayout.flightStatusLayout, context)

    /**
     * boardingDate holds the formatted scheduled date. estimatedDate and its arrow are made
     * visible only when an estimated or latest departure date exists.
     */
    private var boardingDateText: TextView = binding.boardingDate
    private var estimatedDateText: TextView = binding.estimatedDate
    private var estimatedDateArrowImage: ImageView = binding.estimatedDateDelayArrow
    private var flightIdText: TextView = binding.flightId

    /**
     * Each side has a "before" text for the scheduled time, shown through its Group, and an
     * "after" text for the new time. The after text holds the scheduled time itself when nothing
     * changed, and a TBD image takes its place on the TBD path.
     */
    private var afterChangeDepartureTimeText: TextView = binding.afterChangeDepartureTime
    private var beforeChangeDepartureTimeText: TextView = binding.beforeChangeDepartureTime
    private var departureTimeChangeGroup: Group = binding.beforeChangeDepartureTimeArea
    private var departureTbdImage: ImageView = binding.departureTbd
    private var departureAirportCodeText: TextView = binding.departureAirportCode
    private var departureAirportNameText: TextView = binding.departureAirportName
    /**
     * Carries the spoken description of the arrival time, including any day change, rather than
     * the arrival text views.
     */
    private var dayChangeArea: ConstraintLayout = binding.dayChangeArea
    private var afterChangeArrivalTimeText: TextView = binding.afterChangeArrivalTime
    private var dayChangeText: TextView = binding.dayChangeTextView
    private var beforeChangeArrivalTimeText: TextView = binding.beforeChangeArrivalTime
    private var arrivalTimeChangeGroup: Group = binding.beforeChangeArrivalTimeGroup
    private var arrivalTbdImage: ImageView = binding.arrivalTbd
    private var arrivalAirportCodeText: TextView = binding.arrivalAirportCode
    private var arrivalAirportNameText: TextView = binding.arrivalAirportName

    /**
     * Path choice: exclamation area plus isInternational goes to bindRemarks; exclamation area
     * without isInternational goes to bindTimes; no exclamation area with Status.TBD goes to
     * showTbdStatus after updateStatus; no exclamation area with any other status goes to
     * bindTimes after updateStatus.
     */
    fun bindSegment(viewModel: InternationalReservationSegmentViewModel) {
        boardingDateText.text = BoardingTimelineDateFormatter.formatDepartureDate(viewModel.departureDate, context)
        flightIdText.text = viewModel.flightId
        departureAirportCodeText.text = viewModel.departureIATACode
        departureAirportNameText.text = viewModel.departureAirportName
        arrivalAirportCodeText.text = viewModel.arrivalIATACode
        arrivalAirportNameText.text = viewModel.arrivalAirportName

        // While the exclamation area is shown, the presenter shows information and the flight
        // status itself is never passed to it.
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            flightStatusPresenter.showInformation()
            if (viewModel.remarksInfoViewModel.isInternational) {
                bindRemarks(viewModel)
            } else {
                bindTimes(viewModel)
            }
        } else {
            flightStatusPresenter.updateStatus(viewModel.flightStatus)
            when (viewModel.flightStatus) {
                Status.TBD -> showTbdStatus(viewModel)
                else -> bindTimes(viewModel)
            }
        }
    }

    fun hideDayChangeIndicator() {
        dayChangeText.visibility = View.GONE
    }

    fun showDayChangeIndicator(dayChangeCount: Int) {
        val context = context
        // A positive count picks the future format, and zero or a negative count picks the past
        // format. For example, 1 picks the future format and -1 the past one.
        val format = if (dayChangeCount > 0) {
            R.string.day_change_indicator_future_day_display_format
        } else {
            R.string.day_change_indicator_past_day_display_format
        }
        // The count goes to the format unchanged, so a negative value is formatted as negative.
        dayChangeText.text = context.getString(format, dayChangeCount)
        dayChangeText.visibility = View.VISIBLE
    }

    fun showEstimatedDepartureDate(estimatedDepartureDate: String) {
        // Called from showEstimatedDepartureDate's caller only when estimatedDepartureDate is
        // non-null, so the date line keeps its previous state otherwise.
        val display = BoardingTimelineDateFormatter.formatDepartureDate(estimatedDepartureDate, context)
        estimatedDateText.text = display
        estimatedDateText.visibility = View.VISIBLE
        estimatedDateArrowImage.visibility = View.VISIBLE
        // The label and the shown text are joined with no separator between them.
        estimatedDateText.contentDescription = context.getString(R.string.accessibility_after_change) + estimatedDateText.text
    }

    fun showEstimatedArrivalTime(viewModel: InternationalReservationSegmentViewModel) {
        arrivalTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeArrivalTimeText.text = viewModel.arrivalTime
        // Hides the TBD image that showTbdStatus makes visible, so only the estimated text shows.
        arrivalTbdImage.visibility = View.GONE
        afterChangeArrivalTimeText.visibility = View.VISIBLE
        afterChangeArrivalTimeText.text = viewModel.estimatedArrivalTime

        // The after-change description combines the label, the day-change wording and the
        // estimated time, and it goes on dayChangeArea rather than on the after text.
        val dayChange = BoardingTimelineDateFormatter.getDayChangeDescription(viewModel.dayChangeIndicator, context)
        val beforeChangeArrivalTime: String = context.getString(R.string.accessibility_scheduled_time_of_arrival) + beforeChangeArrivalTimeText.text
        val afterChangeArrivalTime: String = context.getString(R.string.accessibility_after_change) + dayChange + afterChangeArrivalTimeText.text

        beforeChangeArrivalTimeText.contentDescription = beforeChangeArrivalTime
        dayChangeArea.contentDescription = afterChangeArrivalTime
    }

    fun showEstimatedDepartureTime(viewModel: InternationalReservationSegmentViewModel) {
        // Runs before the time views are set and only when an estimated date exists.
        viewModel.estimatedDepartureDate?.let(::showEstimatedDepartureDate)
        departureTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeDepartureTimeText.text = viewModel.departureTime
        departureTbdImage.visibility = View.GONE
        afterChangeDepartureTimeText.text = viewModel.estimatedDepartureTime
        afterChangeDepartureTimeText.visibility = View.VISIBLE

        val beforeChangeDepartureDate = context.getString(R.string.accessibility_scheduled_time_of_departure) + beforeChangeDepartureTimeText.text
        val afterChangeDepartureDate = context.getString(R.string.accessibility_after_change) + afterChangeDepartureTimeText.text

        beforeChangeDepartureTimeText.contentDescription = beforeChangeDepartureDate
        afterChangeDepartureTimeText.contentDescription = afterChangeDepartureDate
    }

    /**
     * Departure and arrival are decided separately. For example, an estimated departure of 10:30
     * with no estimated arrival shows the scheduled time next to 10:30 for departure, while
     * arrival shows only its scheduled time in the after text. A null dayChangeIndicator hides the
     * label.
     */
    fun bindTimes(viewModel: InternationalReservationSegmentViewModel) {
        if (viewModel.estimatedDepartureTime != null) showEstimatedDepartureTime(viewModel) else showScheduledDepartureTime(viewModel)
        if (viewModel.estimatedArrivalTime != null) showEstimatedArrivalTime(viewModel) else showScheduledArrivalTime(viewModel)
        viewModel.dayChangeIndicator?.let(::showDayChangeIndicator) ?: hideDayChangeIndicator()
        updateTextColors(viewModel)
    }

    fun updateTextColors(viewModel: InternationalReservationSegmentViewModel) {
        // Only the two after texts are recoloured. CANCELLED gets the precautions colour and every
        // other status gets the primary colour.
        val textColorId = when (viewModel.flightStatus) {
            Status.CANCELLED -> R.color.boarding_timeline_precautions_text_color
            else -> R.color.boarding_timeline_primary_text_color
        }

        afterChangeDepartureTimeText.setTextColor(ColorResolver.getColor(textColorId, context))
        afterChangeArrivalTimeText.setTextColor(ColorResolver.getColor(textColorId, context))
    }

    fun showTbdStatus(viewModel: InternationalReservationSegmentViewModel) {
        // The locale picks the Japanese or English TBD image, and the one drawable is set on both
        // the departure and the arrival image.
        val id = if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_flight_status_tbd_ja else R.drawable.ic_flight_status_tbd_en
        val image = DrawableUtils.getDrawable(id, context)
        // On this path the scheduled times stay in the before texts, the TBD image replaces both
        // after texts and the day-change label is hidden.
        departureTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeDepartureTimeText.text = viewModel.departureTime
        departureTbdImage.setImageDrawable(image)
        departureTbdImage.visibility = View.VISIBLE
        afterChangeDepartureTimeText.visibility = View.GONE

        arrivalTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeArrivalTimeText.text = viewModel.arrivalTime
        arrivalTbdImage.setImageDrawable(image)
        arrivalTbdImage.visibility = View.VISIBLE
        afterChangeArrivalTimeText.visibility = View.GONE
        dayChangeText.visibility = View.GONE

        val beforeChangeDepartureTime: String = context.getString(R.string.accessibility_scheduled_time_of_departure) + beforeChangeDepartureTimeText.text
        val beforeChangeArrivalTime: String = context.getString(R.string.accessibility_scheduled_time_of_arrival) + beforeChangeArrivalTimeText.text
        // Both TBD images get the same "after change" plus TBD description.
        val afterChangeTime: String = context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_flight_status_tbd_label)

        beforeChangeDepartureTimeText.contentDescription = beforeChangeDepartureTime
        beforeChangeArrivalTimeText.contentDescription = beforeChangeArrivalTime
        departureTbdImage.contentDescription = afterChangeTime
        arrivalTbdImage.contentDescription = afterChangeTime
    }

    fun bindRemarks(viewModel: InternationalReservationSegmentViewModel) {
        // A latest time is used on each side if present, and scheduled time is used otherwise. The
        // latest date line appears only when latestDepartureDate is non-null.
        viewModel.remarksInfoViewModel.latestDepartureDate?.let(::showLatestDepartureDate)
        if (viewModel.remarksInfoViewModel.latestDepartureDateTime != null) showLatestDepartureTime(viewModel) else showScheduledDepartureTime(viewModel)
        if (viewModel.remarksInfoViewModel.latestArrivalDateTime != null) showLatestArrivalTime(viewModel) else showScheduledArrivalTime(viewModel)
        // A non-null latest indicator shows the day-change label and a null one hides it, so the
        // label never keeps an earlier segment's value.
        viewModel.remarksInfoViewModel.latestDayChangeIndicator?.let(::showDayChangeIndicator) ?: hideDayChangeIndicator()
        updateTextColors(viewModel)
    }


    /**
     * Unlike showEstimatedDepartureDate, this sets no content description.
     */
    fun showLatestDepartureDate(departureDate: String) {
        val display = BoardingTimelineDateFormatter.formatDepartureDate(departureDate, context)
        estimatedDateText.text = display
        estimatedDateText.visibility = View.VISIBLE
        estimatedDateArrowImage.visibility = View.VISIBLE
    }

    /**
     * Shows the scheduled time as before and the latest time as after, but it sets no content
     * descriptions, unlike showEstimatedDepartureTime.
     */
    fun showLatestDepartureTime(viewModel: InternationalReservationSegmentViewModel) {
        departureTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeDepartureTimeText.text = viewModel.departureTime
        departureTbdImage.visibility = View.GONE
        afterChangeDepartureTimeText.text = viewModel.remarksInfoViewModel.latestDepartureDateTime
        afterChangeDepartureTimeText.visibility = View.VISIBLE
    }

    /**
     * Mirrors showLatestDepartureTime for arrival. It also sets no content descriptions.
     */
    fun showLatestArrivalTime(viewModel: InternationalReservationSegmentViewModel) {
        arrivalTimeChangeGroup.visibility = View.VISIBLE
        beforeChangeArrivalTimeText.text = viewModel.arrivalTime
        arrivalTbdImage.visibility = View.GONE
        afterChangeArrivalTimeText.text = viewModel.remarksInfoViewModel.latestArrivalDateTime
        afterChangeArrivalTimeText.visibility = View.VISIBLE
    }

    /**
     * Writes the scheduled time into the after text and leaves the before text, its Group and the
     * TBD image untouched.
     */
    fun showScheduledDepartureTime(viewModel: InternationalReservationSegmentViewModel) {
        afterChangeDepartureTimeText.text = viewModel.departureTime
        afterChangeDepartureTimeText.contentDescription = context.getString(R.string.accessibility_scheduled_time_of_departure) +
                afterChangeDepartureTimeText.text
    }

    fun showScheduledArrivalTime(viewModel: InternationalReservationSegmentViewModel) {
        afterChangeArrivalTimeText.text = viewModel.arrivalTime

        // Uses the segment's dayChangeIndicator even when called from bindRemarks, where the
        // visible label comes from latestDayChangeIndicator.
        val dayChange = BoardingTimelineDateFormatter.getDayChangeDescription(viewModel.dayChangeIndicator, context)
        val afterChangeTime = context.getString(R.string.accessibility_scheduled_time_of_arrival) + dayChange + afterChangeArrivalTimeText.text
        dayChangeArea.contentDescription = afterChangeTime
    }
}
