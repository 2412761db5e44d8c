/*
 * Renders one domestic flight reservation card in a RecyclerView and carries out the display
 * decisions that ReservationListCardPresenter sends back to it through ReservationListMessages.
 * onDomesticUpdate drives a full refresh: the segment card and header are bound first, then the
 * presenter picks the transit image, action text and loading look, and the screen reader text is
 * built last from whatever those views now show. bindCardListeners wires the taps separately and
 * captures the segment objects passed at that moment. dimCard and undimCard toggle the same four
 * views and the header between a half-transparent disabled state and a normal one.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReservationListDomesticSegmentBinding
import app.melvavel.DomesticSegmentViewHolder
import app.melvavel.ReservationListGlobalClasses
import app.melvavel.ReservationSegmentCardListeners
import app.melvavel.ReservationSegmentViewHolder2
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationListMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * The three presenters are built once per holder and reused as the holder is recycled;
 * cardPresenter receives this holder as its ReservationListMessages, so every decision it makes
 * comes back as a call on the methods below.
 */
internal class ReservationCardViewHolder(
    binding: ReservationListDomesticSegmentBinding,
    globalClasses: ReservationListGlobalClasses
) : RecyclerView.ViewHolder(binding.root), ReservationListMessages, DomesticSegmentCallbacks {
    private val context = binding.root.context

    private var cardPresenter: DomesticSegmentListener = ReservationListCardPresenter(this, globalClasses)
    private var headerPresenter =
        ReservationSegmentViewHolder2(binding.reservationListCardHeaderLayout, globalClasses)
    private var segmentCardPresenter: DomesticSegmentViewHolder =
        DomesticSegmentViewHolder(binding.domesticSegmentReservationCardLayout, binding.root.context)
    private val headerLayout: LinearLayout = binding.reservationListCardHeader
    private val spinnerView: RelativeLayout =
        binding.topReservationAreaDomesticSegmentProgressbarLayout.container
    private val transitImageView: TextView = binding.reservationListDomesticSegmentTransitImageView
    private val actionTextView: TextView = binding.reservationListDomesticSegmentMostImportantActionTextView
    /**
     * These two layouts come from segmentCardPresenter, so its declaration must stay above them:
     * Kotlin runs property initializers in the order they are declared.
     */
    private val bottomLayout: LinearLayout = segmentCardPresenter.getSegmentCardLayout()
    private val cardView: LinearLayout = segmentCardPresenter.getClickableAreaLayout()

    /**
     * Lighter than onDomesticUpdate: only the header state and the action text are refreshed, and
     * the segment card, transit area, loading look and accessibility text stay as they were.
     */
    override fun onDomesticBind(viewModel: DomesticReservationSegmentViewModel) {
        headerPresenter.bindSegmentState(viewModel)
        cardPresenter.updateActionButton(viewModel)
    }

    override fun bindCardListeners(
        viewModel: DomesticReservationSegmentViewModel,
        cardListeners: ReservationSegmentCardListeners,
        segment: ReservationSegment,
        nextSegment: ReservationSegment?
    ) {
        // Passing false for isFromTopFragment makes the presenter use the my-trips analytics label
        // and FROM_RESERVATION_LIST_CARD for any web view it opens.
        cardView.setOnClickListener {
            cardPresenter.onCardClicked(
                segment,
                viewModel,
                cardListeners.onDomesticBoardingTimelineButtonClickListener,
                false
            )
        }
        headerPresenter.setClickListeners(segment, viewModel, cardListeners)
        // Tapping the action text is reported through onDomesticCardLongClick on the
        // most-important-action listener, separately from a tap on the card body.
        actionTextView.setOnClickListener {
            cardListeners.onDomesticMostImportantActionAreaClickListener.onDomesticCardLongClick(
                segment,
                viewModel
            )
        }
        // This must run after setOnClickListener above, because registering a click listener makes
        // the view clickable again. For these two patterns the text remains readable by a screen
        // reader but cannot be activated. The presenter shows these patterns as primary action
        // text. The else branch restores only focusable and clickable.
        when (viewModel.actionPattern) {
            MostImportantActionPattern.ALREADY_BOARDED,
            MostImportantActionPattern.UNCHECKED_IN_AND_20_MINUTES_PAST_DEPARTURE -> {
                actionTextView.isFocusable = false
                actionTextView.isClickable = false
                actionTextView.isFocusableInTouchMode = false
                actionTextView.isScreenReaderFocusable = true
            }
            else -> {
                actionTextView.isFocusable = true
                actionTextView.isClickable = true
            }
        }
        // The transit image belongs to a connection, so a card without a next segment has none.
        transitImageView.setOnClickListener {
            // nextSegment is the value captured when the listeners were bound, so a recycled
            // holder uses whatever the latest bindCardListeners call passed in.
            nextSegment ?: return@setOnClickListener
            cardListeners.onTransitButtonClickListener.onDomesticConnectionClick(
                viewModel,
                segment,
                nextSegment
            )
        }
    }

    // Builds the screen reader description of the card from the texts currently shown on it
    fun updateAccessibilityDescription(viewModel: DomesticReservationSegmentViewModel) {
        val accessibilityDescription = SpannableStringBuilder()
        // In a Japanese locale, an accessibility day-of-week string is appended to the shown date
        // text; other locales read the date text as it is.
        val departureDate: String =
            if (LocaleUtil.isJapaneseLocale()) segmentCardPresenter.departureDateView.text.toString() + context.getString(
                R.string.accessibility_day_of_the_week
            )
            else segmentCardPresenter.departureDateView.text.toString()
        // The wifi description is spoken only while its icon is visible.
        val wifiDescription: String = if (segmentCardPresenter.wifiImageView.visibility == View.VISIBLE)
            segmentCardPresenter.wifiImageView.contentDescription.toString()
        else ""
        val carrierName: String = getOperationCarrierName(viewModel)
        val flightId = segmentCardPresenter.flightIdView.text?.toString()
        val departureAirport = segmentCardPresenter.departureAirportView.text?.toString()
        val arrivalAirport = segmentCardPresenter.arrivalAirportView.text?.toString()
        // A visible departure TBD icon suppresses the status entirely. Otherwise the description
        // of the status icon is used if the icon is showing, and the status text view's
        // contentDescription is used if it is not.
        val flightStatusDescription: String? = when {
            segmentCardPresenter.departureTbdImageView.visibility == View.VISIBLE -> ""
            segmentCardPresenter.flightStatusView.getImageView().visibility == View.VISIBLE ->
                segmentCardPresenter.flightStatusView.getImageView().contentDescription?.toString()
            else -> segmentCardPresenter.flightStatusView.getTextView().contentDescription?.toString()
        }
        // When the scheduled time view is hidden, the estimated time's text is read in its place,
        // and it is later spoken after the scheduled-departure label.
        val departureTime: String? = if (segmentCardPresenter.departureTimeView.visibility == View.VISIBLE)
            segmentCardPresenter.departureTimeView.text?.toString()
        else segmentCardPresenter.estimatedDepartureTimeView.text?.toString()
        // A changed time is added only when the scheduled time is visible and no TBD icon is
        // shown. In that case both the scheduled and the estimated time are read.
        val departureTimeAfterChange: String? =
            if ((segmentCardPresenter.departureTimeView.visibility == View.VISIBLE) &&
                (segmentCardPresenter.departureTbdImageView.visibility != View.VISIBLE)
            )
                segmentCardPresenter.estimatedDepartureTimeView.text?.toString()
            else ""
        val departureTbdLabel: String =
            if (segmentCardPresenter.departureTbdImageView.visibility == View.VISIBLE)
                context.getString(R.string.accessibility_flight_status_tbd_label)
            else ""
        val arrivalTime: String? = if (segmentCardPresenter.arrivalTimeView.visibility == View.VISIBLE)
            segmentCardPresenter.arrivalTimeView.text?.toString()
        else segmentCardPresenter.estimatedArrivalTimeView.text?.toString()
        val arrivalTimeAfterChange: String? =
            if ((segmentCardPresenter.arrivalTimeView.visibility == View.VISIBLE) &&
                (segmentCardPresenter.arrivalTbdImageView.visibility != View.VISIBLE)
            )
                segmentCardPresenter.estimatedArrivalTimeView.text?.toString()
            else ""
        val arrivalTbdLabel: String = if (segmentCardPresenter.arrivalTbdImageView.visibility == View.VISIBLE)
            context.getString(R.string.accessibility_flight_status_tbd_label)
        else ""
        // The order of these appends sets the spoken order: date, wifi, carrier, flight, airports,
        // status, departure times, then arrival times. Each non-empty piece is followed by the
        // comma string, so skipped pieces leave no doubled separators, but the last piece still
        // ends with one.
        if (departureDate.isNotEmpty()) {
            accessibilityDescription.append(departureDate + context.getString(R.string.accessibility_comma))
        }
        if (wifiDescription.isNotEmpty()) {
            accessibilityDescription.append(wifiDescription + context.getString(R.string.accessibility_comma))
        }
        if (carrierName.isNotEmpty()) {
            accessibilityDescription.append(carrierName + context.getString(R.string.accessibility_comma))
        }
        if (!flightId.isNullOrEmpty()) {
            accessibilityDescription.append(flightId + context.getString(R.string.accessibility_comma))
        }
        if (!departureAirport.isNullOrEmpty()) {
            accessibilityDescription.append(
                context.getString(R.string.accessibility_departure_airport) +
                        departureAirport + context.getString(R.string.accessibility_comma)
            )
        }
        if (!arrivalAirport.isNullOrEmpty()) {
            accessibilityDescription.append(
                context.getString(R.string.accessibility_arrival_airport) +
                        arrivalAirport + context.getString(R.string.accessibility_comma)
            )
        }
        if (!flightStatusDescription.isNullOrEmpty()) {
            accessibilityDescription.append(flightStatusDescription + context.getString(R.string.accessibility_comma))
        }
        if (!departureTime.isNullOrEmpty()) {
            accessibilityDescription.append(
                context.getString(R.string.accessibility_scheduled_time_of_departure) +
                        departureTime + context.getString(R.string.accessibility_comma)
            )
        }
        if (!departureTimeAfterChange.isNullOrEmpty()) {
            accessibilityDescription.append(context.getString(R.string.accessibility_after_change) + departureTimeAfterChange + context.getString(R.string.accessibility_comma))
        }
        // A TBD departure is read with the after-change prefix followed by the TBD label, in place
        // of a changed time.
        if (departureTbdLabel.isNotEmpty()) {
            accessibilityDescription.append(context.getString(R.string.accessibility_after_change) + departureTbdLabel + context.getString(R.string.accessibility_comma))
        }
        if (!arrivalTime.isNullOrEmpty()) {
            accessibilityDescription.append(
                context.getString(R.string.accessibility_scheduled_time_of_arrival) +
                        arrivalTime + context.getString(R.string.accessibility_comma)
            )
        }
        if (!arrivalTimeAfterChange.isNullOrEmpty()) {
            accessibilityDescription.append(context.getString(R.string.accessibility_after_change) + arrivalTimeAfterChange + context.getString(R.string.accessibility_comma))
        }
        if (arrivalTbdLabel.isNotEmpty()) {
            accessibilityDescription.append(context.getString(R.string.accessibility_after_change) + arrivalTbdLabel + context.getString(R.string.accessibility_comma))
        }
        // The description is set on the clickable area, so a screen reader announces the card body
        // as one element with this text.
        cardView.contentDescription = accessibilityDescription
    }

    /**
     * The spoken carrier name is the string resource that OperationCarrierCode maps from the view
     * model's operation carrier code.
     */
    private fun getOperationCarrierName(viewModel: DomesticReservationSegmentViewModel): String {
        val operationCarrierCode = OperationCarrierCode.fromCode(viewModel.operationCarrierCode)
        return context.getString(operationCarrierCode.accessibilityOperationCarrierNameResourceId)
    }

    /**
     * Called by the presenter when the loading status is NONE; it clears both the spinner and the
     * dimming that showSoloUpdate or showFullUpdate applied.
     */
    override fun hideLoading() {
        hideSpinner()
        undimCard()
    }

    fun showSpinner() {
        spinnerView.visibility = View.VISIBLE
    }

    fun bindTransitArea(viewModel: DomesticReservationSegmentViewModel) {
        cardPresenter.updateTransitArea(viewModel)
    }

    fun hideSpinner() {
        spinnerView.visibility = View.GONE
    }

    /**
     * Everything dimmed here is also disabled, so taps on a card that is updating go nowhere; the
     * header presenter turns off its own clicks.
     */
    fun dimCard() {
        headerLayout.alpha = 0.5.toFloat()
        bottomLayout.alpha = 0.5.toFloat()
        actionTextView.alpha = 0.5.toFloat()
        transitImageView.alpha = 0.5.toFloat()

        cardView.isEnabled = false
        actionTextView.isEnabled = false
        transitImageView.isEnabled = false
        headerPresenter.disableClicks()
    }

    /**
     * Restores exactly the alpha, enabled state and header clicks that dimCard changed. Keep the
     * two methods covering the same views.
     */
    fun undimCard() {
        headerLayout.alpha = 1.toFloat()
        bottomLayout.alpha = 1.toFloat()
        actionTextView.alpha = 1.toFloat()
        transitImageView.alpha = 1.toFloat()

        cardView.isEnabled = true
        actionTextView.isEnabled = true
        transitImageView.isEnabled = true
        headerPresenter.enableClicks()
    }

    /**
     * This is the secondary, link-coloured style, and its spoken text gets the read-more suffix.
     * Compare showPrimaryActionText below, which uses the primary colour and speaks only the text.
     */
    override fun showActionText(actionText: String) {
        actionTextView.visibility = View.VISIBLE
        actionTextView.text = actionText
        actionTextView.setTextColor(
            ColorResolver.resolve(
                R.color.top_link_label_text_color,
                context
            )
        )
        actionTextView.contentDescription =
            actionText + context.getString(R.string.accessibility_read_more_button)
    }

    override fun hideActionText() {
        actionTextView.visibility = View.GONE
    }

    override fun hideTransitImage() {
        transitImageView.visibility = View.GONE
    }

    /**
     * The presenter calls this from updateCardState when the reservation list repository is empty;
     * this holder changes nothing in response.
     */
    override fun onEmptyUpdate() {

    }

    override fun onNoUpdate() {
    }

    /**
     * The segment card is bound first because updateAccessibilityDescription reads the texts and
     * visibilities of its views. That call therefore has to stay last, after the transit, action
     * and loading updates have also taken effect.
     */
    override fun onDomesticUpdate(viewModel: DomesticReservationSegmentViewModel) {
        segmentCardPresenter.bind(viewModel, true)
        headerPresenter.bindViewModel(viewModel)
        bindTransitArea(viewModel)
        cardPresenter.updateActionButton(viewModel)
        cardPresenter.updateLoadingState(viewModel)
        updateAccessibilityDescription(viewModel)
    }

    /**
     * A whole-list update only dims the card. A single-card update (showSoloUpdate) also shows
     * this card's spinner.
     */
    override fun showFullUpdate() {
        dimCard()
    }

    override fun showSoloUpdate() {
        showSpinner()
        dimCard()
    }

    override fun showPrimaryActionText(actionText: String) {
        actionTextView.visibility = View.VISIBLE
        actionTextView.text = actionText
        actionTextView.setTextColor(
            ColorResolver.resolve(
                R.color.top_primary_color,
                context
            )
        )
        actionTextView.contentDescription = actionText
    }

    override fun showTransitImage() {
        transitImageView.visibility = View.VISIBLE
    }
}
