package app.melvavel

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.ReservationListInternationalSegmentBinding

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.PassengerSelectListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.PassportDisplayController
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Binds one international reservation card. The listener callbacks below drive dimming, the
 * spinner and click enabling. The card holds no flag for them, so its state is simply whatever the
 * last callback set.
 */
class ReservationSegmentViewHolder(
    private val binding: ReservationListInternationalSegmentBinding,
    globalClasses: ReservationBaseCoordinator,
    ) : RecyclerView.ViewHolder(binding.root), PassengerSelectListener, InternationalSegmentCallbacks {

    private val context: Context
    private var headerPresenter: ReservationSegmentViewHolder2
    private var segmentController: PassportDisplayController
    private var segmentCardBinder: InternationalSegmentCard
    private val headerLayout: LinearLayout
    private val loadingLayout: RelativeLayout
    private val topAreaLayout: LinearLayout
    private val clickableArea: LinearLayout
    private val actionTextView: TextView

    init {
        context = binding.root.context
        segmentController = InternationalCardPresenter(this, globalClasses)
        headerPresenter = ReservationSegmentViewHolder2(binding.cardHeaderLayout, globalClasses)
        segmentCardBinder = InternationalSegmentCard(binding.internationalSegmentCard, context)
        headerLayout = binding.reservationListCardHeader
        loadingLayout = binding.progressBarLayout.loadingSpinnerViewForSoloUpdate
        topAreaLayout = binding.internationalSegmentCard.cardLayout
        clickableArea = binding.internationalSegmentCard.cardLayoutClickableArea
        actionTextView = binding.mostImportantActionText
    }

    /**
     * Listeners are reassigned on every bind because a recycled holder may show another segment.
     * Each lambda captures the segment, view model and position of this call.
     */
    override fun bindInternationalCard(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        segmentCardListener: ReservationSegmentCardListeners,
        position: Int
    ) {

        clickableArea.setOnClickListener {
            segmentController.onCardClick(
                segment,
                viewModel,
                segmentCardListener.internationalBoardingTimelineListener,
                position,
                false
            )
        }
        headerPresenter.setClickListeners(segment, viewModel, segmentCardListener)

        actionTextView.setOnClickListener {
            segmentCardListener.internationalMostImportantActionListener.onMostImportantActionClick(segment, viewModel, position)
        }
        // Here the action text is read aloud but cannot be acted on. It keeps screen reader focus
        // while focus and clicks are off. setOnClickListener above makes the view clickable, so
        // setClickable(false) has to come after it.
        if (viewModel.actionPattern == InternationalMostImportantActionPattern.THANK_YOU_FOR_FLYING_WITH_US) {
            actionTextView.setFocusable(false)
            actionTextView.setClickable(false)
            actionTextView.setFocusableInTouchMode(false)
            actionTextView.setScreenReaderFocusable(true)
        } else {
            actionTextView.setFocusable(true)
            actionTextView.setClickable(true)
        }
    }

    /**
     * Content, header and controller are bound first. setAccessibilityDescription runs last
     * because it reads the texts and visibilities those binds just set.
     */
    override fun onInternationalBind(viewModel: InternationalReservationSegmentViewModel) {
        segmentCardBinder.bind(viewModel, isUpdate = true)
        headerPresenter.bindViewModel(viewModel)
        segmentController.refreshViewModel(viewModel)
        segmentController.bindViewModel(viewModel)
        setAccessibilityDescription()
    }

    /**
     * Only the header state and the controller's view model are refreshed. The card's screen
     * reader text is not rebuilt, so it keeps what the last full bind produced.
     */
    override fun onInternationalUpdate(viewModel: InternationalReservationSegmentViewModel) {
        headerPresenter.bindSegmentState(viewModel)
        segmentController.refreshViewModel(viewModel)
    }

    /**
     * Dims the card and disables its click targets.
     */
    override fun onShow() {
        dimCard()
    }

    /**
     * Shows the loading spinner over the card.
     */
    fun showLoadingSpinner() {
        loadingLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Only the action text is hidden. Dimming and the spinner are left as they are.
     */
    override fun onDismiss() {
        actionTextView.setVisibility(View.GONE)
    }

    override fun onClose() {

    }

    /**
     * The spinner and dimming stay on until onConfirm reverses both.
     */
    override fun onRetry() {
        showLoadingSpinner()
        dimCard()
    }

    override fun onCancel() {

    }

    override fun onConfirm() {
        hideLoadingSpinner()
        undimCard()
    }

    fun hideLoadingSpinner() {
        loadingLayout.setVisibility(View.GONE)
    }

    /**
     * undimCard must undo every step here, in the same set of views.
     */
    fun dimCard() {
        headerLayout.setAlpha(0.5f)
        topAreaLayout.setAlpha(0.5f)

        actionTextView.setAlpha(0.5f)

        // A disabled view keeps its click listener but delivers no clicks.
        clickableArea.setEnabled(false)

        actionTextView.setEnabled(false)
        headerPresenter.disableClicks()
    }

    fun undimCard() {
        headerLayout.setAlpha(1.0f)
        topAreaLayout.setAlpha(1.0f)

        actionTextView.setAlpha(1.0f)

        clickableArea.setEnabled(true)

        actionTextView.setEnabled(true)

        headerPresenter.enableClicks()
    }

    /**
     * Link colour, and the read-more hint appended to the spoken text. onActionTextChanged uses
     * the primary colour and speaks the text alone.
     */
    override fun onActionText(actionText: String) {
        actionTextView.setVisibility(View.VISIBLE)
        actionTextView.text = actionText
        actionTextView.setTextColor(ColorResolver.getColor(R.color.top_link_label_text_color, context))
        actionTextView.contentDescription =
            actionText + context.getString(R.string.accessibility_read_more_button)
    }

    override fun onActionTextChanged(actionText : String) {
        actionTextView.setVisibility(View.VISIBLE)
        actionTextView.text = actionText
        actionTextView.setTextColor(ColorResolver.getColor(R.color.top_primary_color, context))
        actionTextView.contentDescription = actionText
    }

    /**
     * Builds the screen reader description of the card from the texts currently shown on it.
     */
    fun setAccessibilityDescription() {
        // Built from what the views show right now, so it only matches content that is already
        // bound.
        val spannBuilder = SpannableStringBuilder()
        // With the second date visible, it is spoken first and the first date follows behind the
        // after-change label. Otherwise only the first date is used and departureDateBefore stays
        // empty.
        var departureDateText: String =
            if (segmentCardBinder.secondDepartureDateTextView.visibility == View.VISIBLE
            ) segmentCardBinder.secondDepartureDateTextView.getText().toString()
            else segmentCardBinder.departureDateTextView.getText().toString()
        var departureDateBefore: String =
            if (segmentCardBinder.secondDepartureDateTextView.visibility == View.VISIBLE
            ) segmentCardBinder.departureDateTextView.getText().toString() else ""

        // For the prior date, every "." becomes the month word and every " " becomes the day word
        // plus a space, then the day-of-week word is appended. Example: "3.14 Mon" becomes
        // "3<month>14<day> Mon<day of week>". The current date gets only the day-of-week suffix.
        if (LocaleUtil.isJapaneseLocale()) {
            departureDateText += context.getString(R.string.accessibility_day_of_the_week)
            if (departureDateBefore.length > 0) {
                departureDateBefore =
                    departureDateBefore.replace(
                        ".",
                        context.getString(R.string.accessibility_month)
                    ).replace(
                        " ",
                        context.getString(R.string.accessibility_day) + " "
                    ) + context.getString(R.string.accessibility_day_of_the_week)
            }
        }
        val flightId: String? = segmentCardBinder.flightIdTextView.getText()?.toString()
        // The string always contains at least the separating space, so it is always appended
        // below, even when both views are empty.
        val departureAirport: String =
            segmentCardBinder.departureIataCodeTextView.getText()?.toString() + " " + segmentCardBinder.getDepartureAirportNameTextView().getText()
                ?.toString()
        val arrivalAirport: String =
            segmentCardBinder.arrivalIataCodeTextView.getText()?.toString() + " " + segmentCardBinder.getArrivalAirportNameTextView().getText()
                ?.toString()
        // A visible departure TBD mark suppresses the status entirely. Otherwise the description
        // comes from whichever status view is visible.
        val status: String? =
            if (segmentCardBinder.departureTbdImageView.visibility == View.VISIBLE) {
                ""
            } else if (segmentCardBinder.statusController.getImageView().visibility ==
                View.VISIBLE
            ) {
                segmentCardBinder.statusController.getImageView()
                    .contentDescription?.toString()
            } else {
                segmentCardBinder.statusController.getTextView()
                    .contentDescription?.toString()
            }
        // When the estimated time is visible, it is spoken as the departure time. The scheduled
        // time is then spoken after the after-change label, unless TBD is shown.
        val departureTime: String? =
            if (segmentCardBinder.estimatedDepartureTimeTextView.visibility ==
                View.VISIBLE
            ) {
                segmentCardBinder.estimatedDepartureTimeTextView
                    .getText()?.toString()
            } else {
                segmentCardBinder.departureTimeTextView.getText()?.toString()
            }
        val departureTimeBefore: String? =
            if (segmentCardBinder.estimatedDepartureTimeTextView
                    .visibility == View.VISIBLE
                && segmentCardBinder.departureTbdImageView.visibility !=
                View.VISIBLE
            ) {
                segmentCardBinder.departureTimeTextView.getText()?.toString()
            } else {
                ""
            }
        val departureTbd: String =
            if (segmentCardBinder.departureTbdImageView.visibility == View.VISIBLE) {
                context.getString(R.string.accessibility_flight_status_tbd_label)
            } else {
                ""
            }
        val arrivalTime: String? =
            if (segmentCardBinder.estimatedArrivalTimeTextView.visibility ==
                View.VISIBLE
            ) {
                segmentCardBinder.estimatedArrivalTimeTextView
                    .getText()?.toString()
            } else {
                segmentCardBinder.arrivalTimeTextView.getText()?.toString()
            }
        val arrivalTimeBefore: String? =
            if (segmentCardBinder.estimatedArrivalTimeTextView
                    .visibility == View.VISIBLE
                && segmentCardBinder.arrivalTbdImageView.visibility !=
                View.VISIBLE
            ) {
                segmentCardBinder.arrivalTimeTextView.getText()?.toString()
            } else {
                ""
            }
        val arrivalDayChange: String? =
            if (segmentCardBinder.dayChangeTextView.visibility == View.VISIBLE) {
                segmentCardBinder.dayChangeTextView
                    .contentDescription?.toString()
            } else {
                ""
            }
        val arrivalTbd: String =
            if (segmentCardBinder.arrivalTbdImageView.visibility == View.VISIBLE) {
                context.getString(R.string.accessibility_flight_status_tbd_label)
            } else {
                ""
            }
        // Each part ends with the comma string and empty parts are skipped. Order: date, prior
        // date, flight, departure airport, arrival airport, status, departure times, TBD, then
        // arrival.
        if (departureDateText.length > 0) spannBuilder.append(
            departureDateText + context.getString(
                R.string.accessibility_comma
            )
        )
        if (departureDateBefore.length > 0) spannBuilder.append(
            context.getString(R.string.accessibility_after_change) +
                    departureDateBefore + context.getString(R.string.accessibility_comma)
        )
        if (!flightId.isNullOrEmpty()) spannBuilder.append(
            flightId + context.getString(
                R.string.accessibility_comma
            )
        )
        if (departureAirport.length > 0) spannBuilder.append(
            context.getString(R.string.accessibility_departure_airport) +
                    departureAirport + context.getString(R.string.accessibility_comma)
        )
        if (arrivalAirport.length > 0) spannBuilder.append(
            context.getString(R.string.accessibility_arrival_airport) +
                    arrivalAirport + context.getString(R.string.accessibility_comma)
        )
        if (!status.isNullOrEmpty()) spannBuilder.append(
            status + context.getString(
                R.string.accessibility_comma
            )
        )
        if (!departureTime.isNullOrEmpty()) spannBuilder.append(
            context.getString(R.string.accessibility_scheduled_time_of_departure) +
                    departureTime + context.getString(R.string.accessibility_comma)
        )
        if (!departureTimeBefore.isNullOrEmpty()) spannBuilder.append(
            context.getString(R.string.accessibility_after_change) +
                    departureTimeBefore + context.getString(R.string.accessibility_comma)
        )
        if (departureTbd.length > 0) spannBuilder.append(
            context.getString(R.string.accessibility_after_change) +
                    departureTbd + context.getString(R.string.accessibility_comma)
        )
        // With an estimated arrival, arrivalTime holds the estimated text and arrivalTimeBefore
        // the scheduled one. The day change is spoken just before arrivalTimeBefore.
        if (!arrivalTimeBefore.isNullOrEmpty()) {
            spannBuilder.append(
                context.getString(R.string.accessibility_scheduled_time_of_arrival) +
                        arrivalTime + context.getString(R.string.accessibility_comma)
            )
            spannBuilder.append(
                context.getString(R.string.accessibility_after_change) +
                        context.getString(R.string.accessibility_comma)
            )
            if (!arrivalDayChange.isNullOrEmpty()) spannBuilder.append(
                arrivalDayChange + context.getString(
                    R.string.accessibility_comma
                )
            )
            spannBuilder.append(arrivalTimeBefore + context.getString(R.string.accessibility_comma))
        } else if (arrivalTbd.length > 0) {
            spannBuilder.append(
                context.getString(R.string.accessibility_scheduled_time_of_arrival) +
                        arrivalTime + context.getString(R.string.accessibility_comma)
            )
            spannBuilder.append(
                context.getString(R.string.accessibility_after_change) +
                        context.getString(R.string.accessibility_comma)
            )
            spannBuilder.append(arrivalTbd + context.getString(R.string.accessibility_comma))
        } else {
            spannBuilder.append(context.getString(R.string.accessibility_scheduled_time_of_arrival))
            if (!arrivalDayChange.isNullOrEmpty()) spannBuilder.append(
                arrivalDayChange + context.getString(
                    R.string.accessibility_comma
                )
            )
            spannBuilder.append(arrivalTime + context.getString(R.string.accessibility_comma))
        }
        // Set on clickableArea, the view that takes the card tap, so it is read when that view
        // gains focus.
        clickableArea.setContentDescription(spannBuilder)
    }

}
