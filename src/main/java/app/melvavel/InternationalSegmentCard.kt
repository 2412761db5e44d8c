/*
 * Fills one international flight segment card from an InternationalReservationSegmentViewModel and
 * implements the InternationalSegmentListener callbacks that change its status, time and
 * day-change display. bind writes the dates, flight id and airports itself, and hands flight
 * status, day change and flight state to a ReservationSegmentPresenter that is built with this
 * card as its listener. Each status callback pairs one FlightStatusPresenter method with a text
 * colour for the two main time views. Each time callback chooses which views of the paired
 * scheduled and changed views, separators and TBD images are visible. All views come from one
 * FlightStatusBinding and share the one Context used for strings, colours and drawables.
 */
package app.melvavel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.binding.FlightStatusBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class InternationalSegmentCard(
    binding: FlightStatusBinding,
    private val context: Context
) : InternationalSegmentListener {

    /**
     * Presenter constructed with this card as its InternationalSegmentListener. bindDates and
     * bindRemarks route flight status, day change and flight state through it, and the show and
     * hide overrides below are the listener methods it has to work with.
     */
    private var viewModelBinder: InternationalSegmentActions = ReservationSegmentPresenter(this)


    /**
     * Drives the status label inside binding.flightStatusLayout. Other code can read it but only
     * this class can assign it, and resetStatus hides it.
     */
    var statusController = FlightStatusPresenter(binding.flightStatusLayout, context)
        private set

    /**
     * Card container. bind changes only its elevation.
     */
    private val cardLayout = binding.topReservationAreaInternationalSegmentCardLayout
    val clickableAreaLayout: LinearLayout = binding.topReservationAreaInternationalSegmentCardLayoutClickableArea
    /**
     * Main departure date view. It shows the scheduled date, or a changed (latest or estimated)
     * date when one exists, and the scheduled date then moves to secondDepartureDateTextView
     * behind departureDateSeparator.
     */
    val departureDateTextView: TextView = binding.topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView
    val secondDepartureDateTextView: TextView = binding.topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView
    private val departureDateSeparator = binding.topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator
    val flightIdTextView: TextView = binding.topReservationAreaInternationalSegmentFlightIdTextView
    val departureIataCodeTextView: TextView = binding.topReservationAreaInternationalSegmentDepartureIataCodeTextView
    val departureAirportNameTextView: TextView = binding.topReservationAreaInternationalSegmentDepartureAirportNameTextView
    val arrivalIataCodeTextView: TextView = binding.topReservationAreaInternationalSegmentArrivalIataCodeTextView
    val arrivalAirportNameTextView: TextView = binding.topReservationAreaInternationalSegmentArrivalAirportNameTextView
    /**
     * Main departure time view. It shows the changed time when one is known, with the scheduled
     * time beside it in estimatedDepartureTimeTextView behind departureDelaySeparator; the arrival
     * views follow the same pattern.
     */
    val departureTimeTextView: TextView = binding.topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView
    private val departureDelaySeparator = binding.topReservationAreaInternationalSegmentDepartureDelaySeparator
    val departureTbdImageView: ImageView = binding.topReservationAreaInternationalSegmentDepartureTbdImageView
    /**
     * Receives the scheduled departureTime whenever a changed, estimated or TBD time is shown, and
     * is hidden otherwise.
     */
    val estimatedDepartureTimeTextView: TextView = binding.topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView
    val arrivalTimeTextView: TextView = binding.topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView
    /**
     * Day-change indicator. showDayChange shows it, and hideDayChange hides it and clears its
     * description.
     */
    val dayChangeTextView: TextView = binding.topReservationAreaInternationalSegmentDayChangeTextView
    private val arrivalDelaySeparator = binding.topReservationAreaInternationalSegmentArrivalDelaySeparator
    val arrivalTbdImageView: ImageView = binding.topReservationAreaInternationalSegmentArrivalTbdImageView
    val estimatedArrivalTimeTextView: TextView = binding.topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView

    /**
     * The order matters: bindDates resets the time and TBD views and only then calls the presenter
     * for status and day change. Flight id and airports follow, and bindRemarks runs last.
     * Elevation 8 is set only for the reservation list; when the flag is false the elevation is
     * left as it was.
     */
    fun bind(viewModel: InternationalReservationSegmentViewModel, isReservationList: Boolean) {

        if (isReservationList) {
            cardLayout.elevation = 8f
        }

        bindDates(viewModel)

        bindFlightId(viewModel)

        bindAirports(viewModel)

        bindRemarks(viewModel)
    }

    /**
     * The departed state maps to statusController.showDelayed with the primary time colour. The
     * status callbacks differ only in which FlightStatusPresenter method they call, and only
     * showLabelStatus uses a different colour.
     */
    override fun showDepartedStatus() {
        statusController.showDelayed()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
    }

    /**
     * Shows the cancelled status and draws both main times in the label text colour. That colour
     * stays until another status callback sets the primary colour again.
     */
    override fun showLabelStatus() {
        statusController.showCancelled()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_label_text_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_label_text_color, context))
    }

    /**
     * Picks the future or past format string and fills in the count. For example, "1" with
     * isFutureDay true is formatted with day_change_indicator_future_day_display_format. It then
     * makes the view visible and sets a matching accessibility description.
     */
    override fun showDayChange(dayChangeCount: String, isFutureDay: Boolean) {
        val dayChangeResId = if (isFutureDay) {
            R.string.day_change_indicator_future_day_display_format
        } else {
            R.string.day_change_indicator_past_day_display_format
        }
        dayChangeTextView.text = context.getString(dayChangeResId, dayChangeCount)
        dayChangeTextView.visibility = View.VISIBLE
        setDayChangeDescription(dayChangeCount, isFutureDay)
    }

    override fun showBoardingStatus() {
        statusController.showInformation()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
    }

    /**
     * Marks both times as to be determined. The scheduled times go into the estimated views, the
     * main time views are hidden, and the TBD image for the locale (Japanese or English) is shown
     * after each separator. Dates are left unchanged.
     */
    override fun showTbdTimes(viewModel: InternationalReservationSegmentViewModel) {
        val tbdImage: Drawable
        if (LocaleUtil.isJapaneseLocale())
            tbdImage = DrawableUtils.getDrawable(R.drawable.ic_flight_status_tbd_ja, context)
        else
            tbdImage = DrawableUtils.getDrawable(R.drawable.ic_flight_status_tbd_en, context)

        estimatedDepartureTimeTextView.text = viewModel.departureTime
        estimatedDepartureTimeTextView.visibility = View.VISIBLE
        departureTimeTextView.visibility = View.GONE
        departureDelaySeparator.visibility = View.VISIBLE
        departureTbdImageView.visibility = View.VISIBLE
        departureTbdImageView.setImageDrawable(tbdImage)

        estimatedArrivalTimeTextView.text = viewModel.arrivalTime
        estimatedArrivalTimeTextView.visibility = View.VISIBLE
        arrivalTimeTextView.visibility = View.GONE
        arrivalDelaySeparator.visibility = View.VISIBLE
        arrivalTbdImageView.visibility = View.VISIBLE
        arrivalTbdImageView.setImageDrawable(tbdImage)
    }

    override fun showCheckInStatus() {
        statusController.showOnTime()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
    }

    override fun showDelayedStatus() {
        statusController.showLegChanged()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
    }

    override fun showScheduledStatus() {
        statusController.showConditional()
        departureTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        arrivalTimeTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
    }

    /**
     * Uses the remarks' latest values when they are present. With latestDepartureDate set, the
     * main date shows it in the MdE pattern and the scheduled date is shown second in the yyyyMdE
     * pattern with the separator. When it is null, only the scheduled date shows. Departure and
     * arrival times are decided independently, so one can show a change while the other shows the
     * schedule.
     */
    override fun showDepartureTimes(viewModel: InternationalReservationSegmentViewModel) {

        val departureDate = formatDate(viewModel.departureDate, R.string.yyyyMdE_for_flight_info)

        val latestDate = viewModel.remarksInfoViewModel.latestDepartureDate
        if (latestDate != null) {

            val latestDepartureDate = formatDate(latestDate, R.string.MdE_for_flight_info)
            departureDateTextView.text = latestDepartureDate
            secondDepartureDateTextView.text = departureDate
            secondDepartureDateTextView.visibility = View.VISIBLE
            departureDateSeparator.visibility = View.VISIBLE

        } else {

            departureDateTextView.text = departureDate
            secondDepartureDateTextView.visibility = View.GONE
            departureDateSeparator.visibility = View.GONE
        }

        if (viewModel.remarksInfoViewModel.latestDepartureDateTime != null) {
            departureTimeTextView.text = viewModel.remarksInfoViewModel.latestDepartureDateTime
            estimatedDepartureTimeTextView.text = viewModel.departureTime
            estimatedDepartureTimeTextView.visibility = View.VISIBLE
            departureDelaySeparator.visibility = View.VISIBLE

        } else {

            departureTimeTextView.text = viewModel.departureTime
            estimatedDepartureTimeTextView.visibility = View.GONE
            departureDelaySeparator.visibility = View.GONE
        }

        if (viewModel.remarksInfoViewModel.latestArrivalDateTime != null) {
            arrivalTimeTextView.text = viewModel.remarksInfoViewModel.latestArrivalDateTime
            estimatedArrivalTimeTextView.text = viewModel.arrivalTime
            estimatedArrivalTimeTextView.visibility = View.VISIBLE
            arrivalDelaySeparator.visibility = View.VISIBLE

        } else {

            arrivalTimeTextView.text = viewModel.arrivalTime
            estimatedArrivalTimeTextView.visibility = View.GONE
            arrivalDelaySeparator.visibility = View.GONE
        }

        // Enforce hide of "TBD"
        departureTbdImageView.visibility = View.GONE
        arrivalTbdImageView.visibility = View.GONE
    }

    /**
     * Works like showDepartureTimes but uses the estimated fields. The date pair appears only when
     * estimatedDepartureDate is non-null, but both time pairs are always shown:
     * estimatedDepartureTime and estimatedArrivalTime go in the main views, with the scheduled
     * times beside them. This method does not set main time visibility, which bindDates made
     * visible.
     */
    override fun showEstimatedTimes(viewModel: InternationalReservationSegmentViewModel) {
        val departureDate = formatDate(viewModel.departureDate, R.string.yyyyMdE_for_flight_info)

        val estimatedDate = viewModel.estimatedDepartureDate
        if (estimatedDate != null) {
            val estimatedDepartureDate = formatDate(estimatedDate, R.string.MdE_for_flight_info)
            secondDepartureDateTextView.text = departureDate
            secondDepartureDateTextView.visibility = View.VISIBLE
            departureDateTextView.text = estimatedDepartureDate
            departureDateSeparator.visibility = View.VISIBLE
        } else {
            secondDepartureDateTextView.visibility = View.GONE
            departureDateTextView.text = departureDate
            departureDateSeparator.visibility = View.GONE
        }

        estimatedDepartureTimeTextView.text = viewModel.departureTime
        estimatedDepartureTimeTextView.visibility = View.VISIBLE
        departureTimeTextView.text = viewModel.estimatedDepartureTime
        departureDelaySeparator.visibility = View.VISIBLE
        departureTbdImageView.visibility = View.GONE

        estimatedArrivalTimeTextView.text = viewModel.arrivalTime
        estimatedArrivalTimeTextView.visibility = View.VISIBLE
        arrivalTimeTextView.text = viewModel.estimatedArrivalTime
        arrivalDelaySeparator.visibility = View.VISIBLE
        arrivalTbdImageView.visibility = View.GONE
    }

    /**
     * Also clears the content description set by showDayChange, so no stale text stays on the
     * hidden view.
     */
    override fun hideDayChange() {
        dayChangeTextView.visibility = View.GONE
        dayChangeTextView.contentDescription = null
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindAirports(viewModel: InternationalReservationSegmentViewModel) {
        departureIataCodeTextView.text = viewModel.departureIATACode
        departureAirportNameTextView.text = viewModel.departureAirportName
        arrivalIataCodeTextView.text = viewModel.arrivalIATACode
        arrivalAirportNameTextView.text = viewModel.arrivalAirportName
    }

    /**
     * Resets the card to the plain schedule before the presenter runs: scheduled date and times
     * visible, TBD images hidden. The status and day-change callbacks triggered through the
     * presenter can then override this.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindDates(viewModel: InternationalReservationSegmentViewModel) {
        val departureDate = formatDate(viewModel.departureDate, R.string.yyyyMdE_for_flight_info)
        departureDateTextView.text = departureDate
        departureTimeTextView.text = viewModel.departureTime
        departureTimeTextView.visibility = View.VISIBLE
        arrivalTimeTextView.text = viewModel.arrivalTime
        arrivalTimeTextView.visibility = View.VISIBLE
        departureTbdImageView.visibility = View.GONE
        arrivalTbdImageView.visibility = View.GONE

        viewModelBinder.applyFlightStatus(viewModel)

        viewModelBinder.applyDayChange(viewModel)
    }

    /**
     * Detects the input's own pattern with DateFormatUtil.getDatePattern, then reformats the date
     * into the pattern string from the given resource id. It is used for estimated and latest
     * dates as well, not only for the departure date.
     */
    private fun formatDate(departureDate: String, formatPattern: Int): String {
        val format = DateFormatUtil.getDatePattern(departureDate, context)
        val patternFormat = DateFormatUtil.reformatDate(departureDate, format, context.getString(formatPattern))

        return patternFormat
    }

    /**
     * Hides the flight status label entirely.
     */
    override fun resetStatus() = statusController.hide()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindFlightId(viewModel: InternationalReservationSegmentViewModel) {
        flightIdTextView.text = viewModel.flightId
    }

    /**
     * Flight state goes through the presenter, and bind calls this last, so any callbacks it
     * triggers run after the dates, flight id and airports are set.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindRemarks(viewModel: InternationalReservationSegmentViewModel) {
        viewModelBinder.applyFlightState(viewModel)
    }

    /**
     * Hides only the secondary views: the second date, both estimated times, the three separators
     * and both TBD images. It leaves main times, day change and status as they are.
     */
    override fun hideAllFields() {
        secondDepartureDateTextView.visibility = View.GONE
        estimatedArrivalTimeTextView.visibility = View.GONE
        departureDateSeparator.visibility = View.GONE
        departureDelaySeparator.visibility = View.GONE
        arrivalDelaySeparator.visibility = View.GONE
        estimatedDepartureTimeTextView.visibility = View.GONE
        departureTbdImageView.visibility = View.GONE
        arrivalTbdImageView.visibility = View.GONE
    }

    /**
     * The non-Japanese path compares the raw string. "1" and "-1" select the singular resource
     * with no format argument, and anything else, for example "2", selects the plural resource
     * with the count. "+1" or "01" would therefore take the plural path.
     */
    private fun setDayChangeDescription(dayChangeCount: String, isFutureDay: Boolean) {
        // Japanese descriptions always take the count; others use the singular form for a single day
        if (LocaleUtil.isJapaneseLocale()) {
            val dayChangeDescriptionResId = if (isFutureDay) {
                R.string.accessibility_day_change_indicator_future_day
            } else {
                R.string.accessibility_day_change_indicator_past_day
            }
            dayChangeTextView.contentDescription =
                context.getString(dayChangeDescriptionResId, dayChangeCount)
        } else {
            if (dayChangeCount == "1" || dayChangeCount == "-1") {
                val dayChangeDescriptionResId = if (isFutureDay) {
                    R.string.accessibility_day_change_indicator_future_day
                } else {
                    R.string.accessibility_day_change_indicator_past_day
                }
                dayChangeTextView.contentDescription =
                    context.getString(dayChangeDescriptionResId)
            } else {
                val dayChangeDescriptionResId = if (isFutureDay) {
                    R.string.accessibility_day_change_indicator_future_days
                } else {
                    R.string.accessibility_day_change_indicator_past_days
                }
                dayChangeTextView.contentDescription =
                    context.getString(dayChangeDescriptionResId, dayChangeCount)
            }
        }
    }
}
