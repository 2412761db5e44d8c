/*
 * Drives one domestic reservation card in the top reservation area, splitting the work between
 * three helper presenters built from sub-bindings and a ReservationListCardPresenter that is given
 * this holder. onDomesticUpdate rebinds everything from a DomesticReservationSegmentViewModel and
 * ends by building the card's spoken description from the text the helpers have just put on
 * screen. onDomesticBind refreshes only the security time, the button row, the action button and
 * the time-area margin. bindCardListeners wires taps to ReservationSegmentCardListeners for one
 * segment. Loading pairs a spinner with a half-transparent, disabled card, and onNoUpdate and
 * onEmptyUpdate switch between an expanded and a collapsed card.
 */
package app.mybooking.segment

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopReservationDomesticSegmentBinding
import app.melvavel.DomesticSegmentViewHolder
import app.melvavel.ReservationSegmentCardListeners
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationListMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.CheckInCountdownFormatter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationListCardPresenter
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Implements ReservationListMessages and DomesticSegmentCallbacks, and passes itself to
 * ReservationListCardPresenter as the target of those callbacks.
 */
class SegmentCardViewHolder : RecyclerView.ViewHolder, ReservationListMessages,
    DomesticSegmentCallbacks {
    private val domesticSegmentLayout: LinearLayout
    private val loadingSpinner: RelativeLayout
    private val cardContainer: RelativeLayout
    private val transitImage: ImageView
    private val deleteButton: LinearLayout
    private val detailsBackground: ImageView
    private val bottomBackground: View
    private val detailsText: TextView
    private val importantActionText: TextView
    /**
     * Taken from the root view; it is used for string and drawable lookups and for dp-to-pixel
     * conversion.
     */
    private val context: Context

    /**
     * Handles the flight-info sub-layout: the security time display, the updating state and the
     * card listeners.
     */
    private var flightInfoPresenter: SegmentViewHolder

    /**
     * Handles the three-button row: binding, security closing days, click listeners, and enabling
     * or disabling the buttons.
     */
    private var threeButtonPresenter: DomesticTopReservationViewHolder

    /**
     * Updates the action button, transit area, loading state and card state, calling back into
     * this holder.
     */
    private var segmentActions: DomesticSegmentListener

    /**
     * Binds the card body and exposes the views that updateAccessibilityDescription reads back.
     */
    private var domesticCardPresenter: DomesticSegmentViewHolder

    constructor(binding: TopReservationDomesticSegmentBinding, globalClasses: ReservationBaseCoordinator) : super(
        binding.getRoot()
    ) {
        // Assigned first because the presenters built on the next lines need it.
        this.context = binding.getRoot().context
        segmentActions = ReservationListCardPresenter(this, globalClasses)
        domesticCardPresenter = DomesticSegmentViewHolder(binding.domesticSegmentReservationCardLayout, context)
        flightInfoPresenter = SegmentViewHolder(binding.topReservationAreaFlightInfoLayout, context, globalClasses)
        threeButtonPresenter = DomesticTopReservationViewHolder(binding.topReservationAreaDomesticSegmentThreeButtonLayout, globalClasses)
        domesticSegmentLayout = binding.topReservationAreaDomesticSegmentLayout
        loadingSpinner = binding.topReservationAreaDomesticSegmentProgressbarLayout.loadingSpinnerViewForHome
        cardContainer = binding.topReservationAreaDomesticSegmentCardAndCardholderLayout
        transitImage = binding.topReservationAreaDomesticSegmentTransitImageView
        deleteButton = binding.topReservationAreaDomesticSegmentDeleteButton
        detailsBackground = binding.topReservationAreaDomesticSegmentDetailsBackground
        bottomBackground = binding.topReservationAreaDomesticSegmentCardBottomBackgroundView
        detailsText = binding.topReservationAreaDomesticSegmentDetailsText
        importantActionText = binding.topReservationAreaDomesticSegmentMostImportantActionTextView
    }

    /**
     * Maps the view model's carrier code through OperationCarrierCode and returns the localized
     * accessibility name for that carrier.
     */
    private fun getOperationCarrierDescription(viewModel: DomesticReservationSegmentViewModel): String {
        val operationCarrierCode = OperationCarrierCode.fromCode(viewModel.operationCarrierCode)
        return context.getString(operationCarrierCode.accessibilityOperationCarrierNameResourceId)
    }

    /**
     * Lighter than onDomesticUpdate: it leaves the card body, flight info and accessibility
     * description untouched.
     */
    override fun onDomesticBind(viewModel: DomesticReservationSegmentViewModel) {
        updateSecurityStatus(viewModel)
        threeButtonPresenter.bind(viewModel)
        segmentActions.updateActionButton(viewModel)
        domesticCardPresenter.applyTimeAreaMargin(viewModel)
    }

    /**
     * Each listener captures this segment and viewModel, so it must be called again whenever the
     * holder is reused for a different segment; otherwise taps act on the old one.
     */
    override fun bindCardListeners(
        viewModel: DomesticReservationSegmentViewModel,
        cardListeners: ReservationSegmentCardListeners,
        segment: ReservationSegment,
        nextSegment: ReservationSegment?
    ) {
        flightInfoPresenter.setCardListeners(cardListeners, segment)
        threeButtonPresenter.bindClickListeners(segment, viewModel)
        // Tapping the action text forwards the segment and view model to the most-important-action
        // listener.
        importantActionText.setOnClickListener(View.OnClickListener {
            cardListeners.onDomesticMostImportantActionAreaClickListener
                .onDomesticCardLongClick(segment, viewModel)
        })
        // For these two patterns the text is informational only: it can't be tapped or take input
        // focus, but a screen reader can still land on it and read it.
        if (viewModel.actionPattern === MostImportantActionPattern.UNCHECKED_IN_AND_20_MINUTES_PAST_DEPARTURE ||
            viewModel.actionPattern === MostImportantActionPattern.ALREADY_BOARDED
        ) {
            importantActionText.setFocusable(false)
            importantActionText.setClickable(false)
            importantActionText.setFocusableInTouchMode(false)
            importantActionText.setScreenReaderFocusable(true)
        } else {
            importantActionText.setFocusable(true)
            importantActionText.setClickable(true)
        }
        // The whole card opens through ReservationListCardPresenter, which gets the
        // boarding-timeline listener and the flag true.
        cardContainer.setOnClickListener(View.OnClickListener {
            segmentActions.onCardClicked(
                segment,
                viewModel,
                cardListeners.onDomesticBoardingTimelineButtonClickListener,
                true
            )
        })
        // With nextSegment null, the tap returns early and no connection listener is called.
        transitImage.setOnClickListener(View.OnClickListener {
            // The transit icon belongs to a connection, so a card without a next segment has none.
            nextSegment ?: return@OnClickListener
            cardListeners.onTransitButtonClickListener.onDomesticConnectionClick(viewModel, segment, nextSegment)
        })
        deleteButton.setOnClickListener(View.OnClickListener {
            // The delete listener is nullable, so the tap does nothing when none is set.
            cardListeners.onCardDeleteButtonClickListener?.onSegmentClick(segment)
        })
    }

    /**
     * Reverses showFullUpdate and showSoloUpdate: hides the spinner and restores full opacity and
     * enabled controls.
     */
    override fun hideLoading() {
        // Both steps are needed: hiding only the spinner would leave the card at half opacity with
        // its controls disabled.
        hideLoadingSpinner()
        enableInteraction()
    }

    fun showLoadingSpinner() {
        loadingSpinner.setVisibility(View.VISIBLE)
    }

    /**
     * Tappable style: raised elevation and a tappable background. The spoken text also gets a
     * "read more" hint appended, unlike showPrimaryActionText.
     */
    override fun showActionText(actionText: String) {
        importantActionText.setVisibility(View.VISIBLE)
        importantActionText.setText(actionText)
        importantActionText.setElevation(5.0f)
        importantActionText.setBackground(
            DrawableUtils.getDrawable(
                R.drawable.top_can_tap_most_important_area_background,
                context
            )
        )
        // The read-more hint is appended directly to the action text, so the hint string carries
        // any spacing it needs.
        importantActionText.setContentDescription((actionText + context.getString(R.string.accessibility_read_more_button)))
    }

    /**
     * The cases are checked in order, so a remaining time for which hasNoColon is true shows as
     * closing days on the button row even when the flight status is TBD. A TBD flight shows a
     * placeholder in flight info, and any other case binds the remaining time there. Each branch
     * hides the display the other presenter would use, so only one form is ever visible.
     */
    fun updateSecurityStatus(viewModel: DomesticReservationSegmentViewModel) {
        if (CheckInCountdownFormatter.hasNoColon(viewModel.remainingSecurityCheckTime)) {
            threeButtonPresenter.showSecurityClosingDays(viewModel.remainingSecurityCheckTime)
            flightInfoPresenter.hideSecurityClosing()
        } else if (viewModel.flightStatus === Status.TBD) {
            threeButtonPresenter.hideSecurityClosingDays()
            flightInfoPresenter.showSecurityTimePlaceholder()
        } else {
            threeButtonPresenter.hideSecurityClosingDays()
            flightInfoPresenter.bindRemainingSecurityTime(viewModel)
        }
    }

    /**
     * The header update is delegated to the presenter's transit-area logic.
     */
    fun updateHeader(viewModel: DomesticReservationSegmentViewModel) {
        segmentActions.updateTransitArea(viewModel)
    }

    fun hideLoadingSpinner() {
        loadingSpinner.setVisibility(View.GONE)
    }

    /**
     * Must stay the mirror of enableInteraction: every alpha, enabled flag and presenter call set
     * here is undone there.
     */
    fun disableInteraction() {
        domesticSegmentLayout.setAlpha(0.5f)
        transitImage.setAlpha(0.5f)
        cardContainer.setEnabled(false)
        importantActionText.setEnabled(false)
        transitImage.setEnabled(false)
        threeButtonPresenter.disableButtons()
        flightInfoPresenter.showUpdatingState()
    }

    /**
     * Expanded sizes are a 24dp bottom band and a 31dp top margin. onEmptyUpdate uses 10dp
     * and 27dp, so the two must be changed together.
     */
    override fun onNoUpdate() {
        deleteButton.setVisibility(View.VISIBLE)
        detailsBackground.setImageResource(2131231284)
        // The height is changed on the existing params object; only detailsText is passed back
        // through setLayoutParams.
        val bottomBackgroundParams = bottomBackground.getLayoutParams()
        bottomBackgroundParams.height = DisplayUtils.dpToPx(context, 24)
        // The cast requires detailsText's parent to give it margin layout params, otherwise it
        // throws ClassCastException.
        val detailsTextParams = detailsText.getLayoutParams() as ViewGroup.MarginLayoutParams
        detailsTextParams.setMargins(0, DisplayUtils.dpToPx(context, 31), 0, 0)
        detailsText.setLayoutParams(detailsTextParams)
    }

    /**
     * Restores exactly what disableInteraction changed: full opacity, enabled controls, enabled
     * buttons and the normal update area.
     */
    fun enableInteraction() {
        domesticSegmentLayout.setAlpha(1f)
        transitImage.setAlpha(1f)
        cardContainer.setEnabled(true)
        importantActionText.setEnabled(true)
        transitImage.setEnabled(true)
        threeButtonPresenter.enableButtons()
        flightInfoPresenter.showUpdateArea()
    }

    override fun showFullUpdate() {
        showLoadingSpinner()
        disableInteraction()
    }

    /**
     * Flat, untappable style with no elevation, and the spoken text is only the action text, with
     * no read-more hint.
     */
    override fun showPrimaryActionText(actionText: String) {
        importantActionText.setVisibility(View.VISIBLE)
        importantActionText.setText(actionText)
        importantActionText.setElevation(0.0f)
        importantActionText.setBackground(
            DrawableUtils.getDrawable(
                R.drawable.top_cannot_tap_most_important_area_background,
                context
            )
        )
        importantActionText.setContentDescription(actionText)
    }

    /**
     * Same effect as showFullUpdate.
     */
    override fun showSoloUpdate() {
        showLoadingSpinner()
        disableInteraction()
    }

    // Builds the screen reader description of the whole card from the visible card fields
    fun updateAccessibilityDescription(viewModel: DomesticReservationSegmentViewModel) {
        // The description is built from the text and visibility the card views already show, so it
        // must run after the card has been bound, as onDomesticUpdate does.
        val flightInfo = SpannableStringBuilder()
        val departureDate: String
        // In a Japanese locale a day-of-the-week suffix string is appended to the date text before
        // it is spoken.
        if (LocaleUtil.isJapaneseLocale()) {
            departureDate = (domesticCardPresenter.getDepartureDateView().getText()
                .toString() + context.getString(R.string.accessibility_day_of_the_week))
        } else {
            departureDate = domesticCardPresenter.getDepartureDateView().getText().toString()
        }
        var wifiContentDescription = ""
        val wifiIcon = domesticCardPresenter.getWifiImageView()
        // The Wi-Fi icon is spoken only when visible, using its own content description.
        if (wifiIcon.getVisibility() == View.VISIBLE) {
            wifiContentDescription = wifiIcon.getContentDescription().toString()
        }
        val operationCarrierCodeText = getOperationCarrierDescription(viewModel)
        val flightNumber: String? = domesticCardPresenter.getFlightIdView().getText()?.toString()
        val departureAirport: String? = domesticCardPresenter.getDepartureAirportView().getText()?.toString()
        val arrivalAirport: String? = domesticCardPresenter.getArrivalAirportView().getText()?.toString()
        var flightStatus: String? = null
        // A visible departure TBD icon makes the status empty so it is skipped, since the TBD
        // label is added later instead; otherwise the status comes from the text view's
        // description when the text is shown, or from the icon's.
        if (domesticCardPresenter.getDepartureTbdImageView()
                .getVisibility() == View.VISIBLE
        ) {
            flightStatus = ""
        } else if (domesticCardPresenter.getFlightStatusView().getTextView()
                .getVisibility() == View.VISIBLE
        ) {
            flightStatus =
                domesticCardPresenter.getFlightStatusView().getTextView().getContentDescription()
                    ?.toString()
        } else {
            flightStatus = domesticCardPresenter.getFlightStatusView().getImageView().getContentDescription()
                ?.toString()
        }

        // Uses the scheduled time when its view is visible, and otherwise falls back to the
        // estimated time text.
        var departureTime: String? = if (domesticCardPresenter.getDepartureTimeView().getVisibility() == View.VISIBLE
        ) {
            domesticCardPresenter.getDepartureTimeView().getText()?.toString()
        } else {
            domesticCardPresenter
                .getEstimatedDepartureTimeView().getText()?.toString()
        }
        // Filled only when the scheduled time is visible and no TBD icon shows, so a changed time
        // is read as the scheduled time and then the after-change prefix with the estimated time;
        // an empty estimated text adds nothing.
        var departureTimeChanged: String? = ""
        if (domesticCardPresenter.getDepartureTimeView().getVisibility() == View.VISIBLE
            && domesticCardPresenter.getDepartureTbdImageView()
                .getVisibility() != View.VISIBLE
        ) {
            departureTimeChanged =
                domesticCardPresenter.getEstimatedDepartureTimeView().getText()
                    ?.toString()
        }
        // When the departure TBD icon is visible, the TBD label is later read after the
        // after-change prefix, in place of a changed time.
        var departurePortTbdCondition = ""
        if (domesticCardPresenter.getDepartureTbdImageView().getVisibility() == View.VISIBLE) {
            departurePortTbdCondition = context.getString(R.string.accessibility_flight_status_tbd_label)
        }
        // The arrival side follows the same scheduled, estimated and TBD rules as departure.
        var arrivalTime: String? =
            if (domesticCardPresenter.getArrivalTimeView().getVisibility() == View.VISIBLE) domesticCardPresenter.getArrivalTimeView()
                .getText()?.toString() else domesticCardPresenter.getEstimatedArrivalTimeView()
                .getText()?.toString()
        var arrivalTimeChanged: String? = ""
        if (domesticCardPresenter.getArrivalTimeView().getVisibility() == View.VISIBLE &&
            domesticCardPresenter.getArrivalTbdImageView().getVisibility() != View.VISIBLE
        ) {
            arrivalTimeChanged = domesticCardPresenter
                .getEstimatedArrivalTimeView().getText()?.toString()
        }
        var arrivalTbdCondition = ""
        if (domesticCardPresenter.getArrivalTbdImageView().getVisibility() == View.VISIBLE) {
            arrivalTbdCondition = context.getString(R.string.accessibility_flight_status_tbd_label)
        }

        // Each part is appended only when non-empty and is followed by the comma string. The order
        // is date, Wi-Fi, carrier, flight number, airports, status, departure times, then arrival
        // times. For example, a TBD departure skips the status and changed time but adds the
        // after-change prefix with the TBD label.
        if ((departureDate != null) && departureDate.isNotEmpty()) {
            flightInfo.append(departureDate + context.getString(R.string.accessibility_comma))
        }

        if (wifiContentDescription != null && wifiContentDescription.isNotEmpty()) {
            flightInfo.append(wifiContentDescription + context.getString(R.string.accessibility_comma))
        }

        if (operationCarrierCodeText != null && operationCarrierCodeText.isNotEmpty()) {
            flightInfo.append(operationCarrierCodeText + context.getString(R.string.accessibility_comma))
        }

        if (flightNumber != null && flightNumber.isNotEmpty()) {
            flightInfo.append(flightNumber + context.getString(R.string.accessibility_comma))
        }

        if (departureAirport != null && departureAirport.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_departure_airport)
                        + departureAirport
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (arrivalAirport != null && arrivalAirport.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_arrival_airport)
                        + arrivalAirport
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (flightStatus != null && flightStatus.isNotEmpty()) {
            flightInfo.append(flightStatus + context.getString(R.string.accessibility_comma))
        }

        if (departureTime != null && departureTime.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_scheduled_time_of_departure)
                        + departureTime
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (departureTimeChanged != null && departureTimeChanged.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_after_change)
                        + departureTimeChanged
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (departurePortTbdCondition != null && departurePortTbdCondition.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_after_change)
                        + departurePortTbdCondition
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (arrivalTime != null && arrivalTime.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_scheduled_time_of_arrival)
                        + arrivalTime
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (arrivalTimeChanged != null && arrivalTimeChanged.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_after_change)
                        + arrivalTimeChanged
                        + context.getString(R.string.accessibility_comma))
            )
        }

        if (arrivalTbdCondition != null && arrivalTbdCondition.isNotEmpty()) {
            flightInfo.append(
                (context.getString(R.string.accessibility_after_change)
                        + arrivalTbdCondition
                        + context.getString(R.string.accessibility_comma))
            )
        }

        // The combined text goes on cardContainer, the view that also carries the card's click
        // listener.
        cardContainer.setContentDescription(flightInfo)
    }

    override fun hideActionText() {
        importantActionText.setVisibility(View.GONE)
    }

    /**
     * Collapsed state hides the delete button and shrinks the bottom band and top margin set by
     * onNoUpdate.
     */
    override fun onEmptyUpdate() {
        // The collapsed state also sets a different details background image than onNoUpdate, so
        // the two methods must be changed together.
        deleteButton.setVisibility(View.GONE)
        detailsBackground.setImageResource(2131231451)
        val bottomBackgroundParams = bottomBackground.getLayoutParams()
        bottomBackgroundParams.height = DisplayUtils.dpToPx(context, 10)
        val detailsTextParams = detailsText.getLayoutParams() as ViewGroup.MarginLayoutParams
        detailsTextParams.setMargins(0, DisplayUtils.dpToPx(context, 27), 0, 0)
        detailsText.setLayoutParams(detailsTextParams)
    }

    override fun hideTransitImage() {
        transitImage.setVisibility(View.GONE)
    }

    /**
     * Helpers are bound first and the accessibility description is built last, because it reads
     * the text those helpers have just set. The loading and card state are applied after the
     * content, so they act on freshly bound views.
     */
    override fun onDomesticUpdate(viewModel: DomesticReservationSegmentViewModel) {
        domesticCardPresenter.bind(viewModel, false)
        flightInfoPresenter.bindSegment(viewModel)
        threeButtonPresenter.bind(viewModel)
        updateHeader(viewModel)
        updateSecurityStatus(viewModel)
        segmentActions.updateActionButton(viewModel)
        segmentActions.updateLoadingState(viewModel)
        segmentActions.updateCardState()
        // Removes the inner clickable area from focus traversal, leaving the combined description
        // on cardContainer as the card's spoken text.
        domesticCardPresenter.getClickableAreaLayout().setFocusable(false)
        updateAccessibilityDescription(viewModel)
    }

    override fun showTransitImage() {
        transitImage.setVisibility(View.VISIBLE)
    }
}
