/*
 * Drives one domestic boarding-timeline screen. It keeps a reference to each view of an inflated
 * BoardingTimelineBinding3, fills those views from a DomesticReservationSegmentViewModel, and
 * routes every button click to one callback of DomesticBoardingTimelineClickListeners.
 * bind(binding) has to run first: it stores the binding and context, creates the flight status
 * presenter and remarks section, copies the view references in bindViews and attaches the scroll
 * listener, and every other public method reads those lateinit properties. bindViewModel then
 * fills flight times, remarks, the most important action card and the support buttons; many
 * visibilities there are derived from visibilities set earlier in the same pass, so the order of
 * its steps matters. bindTransitArea and bindTransitListeners fill and wire the connection card
 * for the next segment, and the apply...Backgrounds methods mark one section as current by
 * swapping in highlighted backgrounds and showing that section's icon.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.boardingtimeline.RemarksSection
import app.checkin.flight.AccessibilityHelper
import android.view.KeyEvent
import android.view.ViewGroup
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticBoardingPassPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.push.PermissionType
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import androidx.annotation.VisibleForTesting
import app.binding.BoardingTimelineBinding3
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import app.melvavel.FlightStatusPresenter
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

open class BoardingTimelineViewHolder2 {

    lateinit var departureTMPTextView: TextView
    lateinit var departureGateTextView: TextView
    lateinit var boardingTimeEstimatedView: TextView
    lateinit var checkInlayout: LinearLayout
    lateinit var checkIntextView: TextView
    lateinit var mostImportantActionIcon: ImageView
    lateinit var dismissButton: TextView
    lateinit var boardingTimetextView: TextView
    lateinit var firstSegmentButtonOne: TextView
    lateinit var firstSegmentElementLayout: LinearLayout
    lateinit var firstSegmentButtonTwo: TextView
    lateinit var actionIcon: ImageView
    lateinit var secondSegmentButtonOne: TextView
    lateinit var secondSegmentButtonTwo: TextView
    lateinit var mostImportantActionText: TextView
    lateinit var actionText: TextView
    lateinit var variousChangeAreaTitle: TextView
    lateinit var boardingSupportPaymentDeadlineText: TextView
    lateinit var mostImportantActionPatternTwoButton1: TextView
    lateinit var mostImportantActionPatternTwoButton2: TextView
    lateinit var firstSegmentInfo: LinearLayout
    lateinit var firstSegmentActions: LinearLayout
    lateinit var dataSourceMessageTextView: TextView
    /**
     * The FrameLayout button area of the most important action card, assigned in bindViews. A
     * click forwards the bound segment and view model to onDomesticCardLongClick, and
     * bindKeyListener puts its Tab handler on this view.
     */
    lateinit var mostImportantActionButton: FrameLayout
    lateinit var combiBanner: ImageView
    lateinit var secondSegmentElementLayout: LinearLayout
    /**
     * The extended floating button assigned in bindViews. onScrollChange shrinks and extends it as
     * the scroll view moves, and a click goes to the various change listener with the bound
     * segment.
     */
    lateinit var variousChangeButton: ExtendedFloatingActionButton
    lateinit var boardingSupportSelfServiceBaggageDropMachineButton: TextView
    lateinit var boardingSupportSelfServiceBaggageTagKioskButton: TextView
    lateinit var boardingSupportCongestionSituationButtonDescriptionView: TextView
    lateinit var changesAreaLayout: CardView
    lateinit var changesArea: CardView
    lateinit var variousChangeAreaLayout: CardView
    lateinit var boardingSupportCongestionSituationCurrentTitle: TextView
    lateinit var boardingSupportCard: CardView
    lateinit var boardingSupportWaitingForAirportAvailabilityButton: TextView
    lateinit var boardingSupportPushNotificationsButton: CardView
    lateinit var boardingSupportLabelOne: TextView
    lateinit var boardingSupportAirportInformationButton: TextView
    lateinit var boardingSupportHowToBoardingGateTitle: TextView
    lateinit var boardingSupportBaggageCardCurrent: CardView
    lateinit var boardingSupportGaldeVanButton: CardView
    lateinit var boardingSupportBaggageCard: CardView
    lateinit var boardingSupportEbookCard: CardView
    lateinit var boardingSupportAboutTicketsButton: TextView
    lateinit var boardingSupportFreeBaggageAllowanceTitle: TextView
    lateinit var boardingSupportCertificateFirstTitle: TextView
    lateinit var boardingSupportSeatDescription: TextView
    /**
     * In bindViews this is pointed at the same view as boardingSupportCongestionSituationButton.
     * Setting its visibility in bindSecurityGateWaitingTime therefore shows or hides the button
     * itself, and updateSectionVisibility reads that same state.
     */
    lateinit var boardingSupportCongestionSituationCard: CardView
    lateinit var boardingSupportGaldeVanText: TextView
    lateinit var boardingSupportPaymentText: TextView
    lateinit var boardingSupportAirportAccessFromAirportButton: TextView
    lateinit var boardingSupportFreeBaggageAllowanceButton: TextView
    lateinit var boardingSupportCarryOnBaggageButton: TextView
    lateinit var boardingSupportFreeBaggageTitle: TextView
    lateinit var boardingSupportAirportAccessFromAirportTimeText: TextView
    lateinit var departureAirportDivider: View
    lateinit var departureSmallDivider: View
    lateinit var boardingSupportCarryOnBaggageTitle: TextView
    lateinit var boardingSupportExtraTitle: TextView
    lateinit var boardingSupportCertificateFirstDescription: TextView
    lateinit var boardingSupportAirportCongestionForecastCard: CardView
    lateinit var boardingSupportAirportInformationCard: CardView
    lateinit var boardingSupportCertificateSecondDescription: TextView
    lateinit var boardingSupportAirportAccessToAirportTimeText: TextView
    lateinit var boardingSupportAboutTicketsCard: CardView
    lateinit var boardingSupportAirportAccessToAirportButton: CardView
    lateinit var arrivalSmallDivider: View
    lateinit var arrivalDivider: View
    lateinit var departureTerminalDivider: View
    lateinit var departureSmallTerminalDivider: View
    lateinit var arrivalSmallTerminalDivider: View
    lateinit var secondSegmentInfo: LinearLayout
    private lateinit var mainLayout: LinearLayout
    /**
     * The scroll view of the whole timeline. bind(binding) attaches the shrink/extend listener to
     * it, and it must already be assigned when that happens.
     */
    private lateinit var scrollView: NestedScrollView
    lateinit var secondSegmentActions: LinearLayout
    lateinit var mostImportantActionAreaLayout: LinearLayout
    lateinit var boardingSupportCertificateOfDelayDescription: TextView
    /**
     * Its margin layout params are changed in place by bindActionView, which moves the action text
     * closer to or farther from the card edges depending on the action pattern.
     */
    lateinit var mostImportantActionTextArea: LinearLayout
    /**
     * Shown only for flights where isFlightsOperatedByNH is true. The damaged-and-left-behind
     * blank view takes the opposite visibility, and applyThirdSectionBackgrounds gives it the
     * highlighted contents background.
     */
    lateinit var mostImportantActionDetailsArea: LinearLayout
    lateinit var boardingSupportAirportInformationStatusText: TextView
    lateinit var boardingSupportAirportInformationTimeText: TextView
    lateinit var departureAirportTextView: TextView
    lateinit var departureSmallAirportTextView: TextView
    lateinit var arrivalSmallAirportTextView: TextView
    lateinit var arrivalAirportTextView: TextView
    lateinit var actionPatternLayout: LinearLayout
    lateinit var departureTerminalTextView: TextView
    lateinit var departureSmallTerminalTextView: TextView
    lateinit var arrivalSmallTerminalTextView: TextView
    lateinit var arrivalTerminalTextview: TextView
    lateinit var transitAreaTitleTextView: TextView
    lateinit var transitAreaSecurityTextView: TextView
    lateinit var boardingSupportDetailsArea: LinearLayout
    lateinit var boardingSupportEbookContainer: RelativeLayout
    lateinit var assistanceWithYourFlightPlanningAreaCurrentIcon: ImageView
    lateinit var assistanceWithYourSeatCurrentIcon: ImageView
    lateinit var transitAreaTimeTextView: TextView
    lateinit var transitAreaMessageTextView: TextView
    lateinit var boardingSupportTimelineButton: CardView
    lateinit var arrivalTerminalDividerView: View
    lateinit var boardingSupportDepartureDateArea: LinearLayout
    lateinit var boardingSupportDepartureTimeLayout: LinearLayout
    lateinit var boardingSupportDepartureAirportArea: LinearLayout
    lateinit var boardingSupportArrivalAirportArea: LinearLayout
    /**
     * One of the three flight-planning areas that applyCurrentBackgrounds switches to the current
     * support background by resource id.
     */
    lateinit var boardingSupportMyTimelineCurrentArea: RelativeLayout
    lateinit var boardingSupportSelfServiceArea: LinearLayout
    lateinit var boardingSupportGaldeVanCurrentArea: LinearLayout
    lateinit var assistanceWithPrepareForBoardingAreaCurrentIcon: ImageView
    lateinit var boardingSupportSeatCurrentArea: LinearLayout
    lateinit var boardingSupportPaymentCurrentArea: LinearLayout
    lateinit var transitAreaContainer: RelativeLayout
    lateinit var boardingSupportEbookIcon: ImageView
    lateinit var departureTbdImageView: ImageView
    lateinit var departureSmallTbdImageView: ImageView
    lateinit var arrivalSmallTbdImageView: ImageView
    lateinit var assistanceWithPrepareForBoardingArea: LinearLayout
    lateinit var arrivalTbdImageView: ImageView
    lateinit var boardingSupportDamagedAndLeftBehindItemsArea: LinearLayout
    lateinit var boardingSupportEbookDownloadArea: LinearLayout
    lateinit var boardingSupportUpgradeReceiptLayout: LinearLayout
    lateinit var boardingSupportCongestionSituationArea: LinearLayout
    lateinit var boardingSupportReservationChangeArea: LinearLayout

    /**
     * Taken from the binding root in bind(binding). Every string, drawable, colour and dp
     * conversion in the class resolves through it, so no binding method works before bind(binding)
     * has run.
     */
    private lateinit var context: Context

    /**
     * Filled in bind(binding) from SharedPreferencesProvider for the same context as the views.
     */
    private lateinit var preferences: SharedPreferences

    lateinit var actionListeners: RemarksSection

    lateinit var boardingTimelineDelegate: BoardingTimelineDelegate

    // A TBD next flight shows a hyphen instead of the security limit time.
    private fun getTransitAreaSecurityTitle(
            transitNextSegmentInfo: TransitNextSegmentInfo,
            transitAreaDisplayStatus: TransitAreaDisplayStatus,
    ): String {
        // The security title is a format string with one argument. The status checked is the next
        // segment's, taken from transitNextSegmentInfo.nextViewModel, so a current flight with
        // fixed times still gets the hyphen whenever its connection is TBD.
        return context.getString(
                R.string.transit_area_security_title,
                if (transitNextSegmentInfo.nextViewModel.flightStatus == Status.TBD) {
                    context.getString(R.string.time_hyphen)
                } else {
                    transitAreaDisplayStatus.securityLimitTime
                },
        )
    }

    /**
     * Push-notification card handler, wired in bindListeners. It calls onRefresh on the push
     * listener and ignores the clicked view, as most handlers in this class do.
     */
    private fun onFirstActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.onBoardingSupportPushNotificationsClickListener.onRefresh()
    }

    private fun onSecondActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        // The to-airport access card passes false here. The from-airport card in the companion
        // passes true to the same onArrivalSelected callback, and that Boolean is the only thing
        // telling the listener which direction was tapped.
        clickListeners.onBoardingSupportAirportAccessClickListener.onArrivalSelected(false)
    }

    private fun onThirdActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        // Handler for the congestion situation card, which is the same view bindViews also stores
        // as boardingSupportCongestionSituationCard.
        clickListeners.onBoardingSupportCongestionSituationClickListener.onRefresh()
    }

    private fun onFourthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        // Handler for the multiple-passenger pass-through-gate card. That card is only visible
        // when bindViewModel's four-part condition holds.
        clickListeners.onBoardingSupportMultiplePaxPassThroughGateClickListener.onRefresh()
    }

    private fun onFifthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            view: View,
    ) {
        // Handler for the lounge congestion card. bindViewModel shows that card only for a
        // departure code of HND with terminal "2".
        clickListeners.onBoardingSupportLoungeCongestionClickListener.onRefresh()
    }

    private fun onSixthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            view: View,
    ) {
        // Handler for the certificate-of-delay button in the other guide area.
        clickListeners.onBoardingSupportCertificateOfDelayClickListener.onRefresh()
    }

    /**
     * Handler for the my-timeline button. It forwards the segment captured when bindListeners ran,
     * not one read at click time.
     */
    private fun onSegmentActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        // The segment goes to onTimelineButtonClickListener unchanged. Rebinding listeners with a
        // different segment is the only way to change what a later click sends.
        clickListeners.onTimelineButtonClickListener.onSegmentSelected(segment)
    }

    /**
     * Sets the two segment rows' buttons, info blocks and first actions block to GONE.
     * firstSegmentElementLayout, secondSegmentElementLayout and secondSegmentActions keep their
     * visibility.
     */
    private fun hideSegmentViews() {
        firstSegmentButtonOne.visibility = View.GONE
        firstSegmentButtonTwo.visibility = View.GONE
        firstSegmentInfo.visibility = View.GONE
        firstSegmentActions.visibility = View.GONE
        secondSegmentButtonOne.visibility = View.GONE
        secondSegmentInfo.visibility = View.GONE
        secondSegmentButtonTwo.visibility = View.GONE
    }

    /**
     * Both upgrade receipt buttons route here. The segment parameter is accepted, but only the
     * listener's no-argument onRefresh is called.
     */
    private fun onFirstOptionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            view: View,
    ) {
        clickListeners.onBoardingSupportUpgradeReceiptButtonClickListener.onRefresh()
    }

    /**
     * Used by the first certificate button. onSegmentInfoClick, used by the second certificate
     * button, calls the same board-certificate listener with the same segment, so whichever button
     * updateActionVisibility shows leads to one callback.
     */
    private fun onSegmentDetailClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.onBoardingSupportBoardCertificateButtonClickListener.onSegmentSelected(segment)
    }

    // Shrinks the change button while scrolling down, extends it when scrolling up or at the top.
    private fun onScrollChange(
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
    ) {
        // Example: scrollY 120 after 80 while extended shrinks the button; scrollY 40 after 80
        // while shrunk extends it. An unchanged position changes nothing unless it is 0.
        if (scrollY > oldScrollY && variousChangeButton.isExtended) {
            variousChangeButton.shrink()
        }
        if (scrollY < oldScrollY && !variousChangeButton.isExtended) {
            variousChangeButton.extend()
        }
        // At the very top, extend is called without checking isExtended, so reaching scrollY 0
        // always ends with the button extended, even if the previous step's delta was zero.
        if (scrollY == 0) {
            variousChangeButton.extend()
        }
    }

    private fun onSegmentInfoClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.onBoardingSupportBoardCertificateButtonClickListener.onSegmentSelected(segment)
    }

    /**
     * Forwards to the same various change listener as onSegmentDismissClick, with the segment
     * passed in.
     */
    private fun onUpdateButtonClick(
            domestclickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        domestclickListeners.onVariousChangeButtonClickListener.onSegmentSelected(segment)
    }

    /**
     * The various change floating button is wired to this handler in bindListeners. It hands the
     * bound segment to onVariousChangeButtonClickListener.onSegmentSelected.
     */
    private fun onSegmentDismissClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.onVariousChangeButtonClickListener.onSegmentSelected(segment)
    }

    /**
     * Forwards both the segment and its view model, captured in bindListeners, to
     * onDomesticCardLongClick of the most important action listener.
     */
    private fun onDomesticSegmentClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            domesticSegmentViewModel: DomesticReservationSegmentViewModel,
            it: View
    ) {
        clickListeners.onMostImportantActionButtonClickListener.onDomesticCardLongClick(segment, domesticSegmentViewModel)
    }

    /**
     * The only handler here whose view parameter is nullable. The receipt button lambda passes its
     * non-null view, and the value is not read.
     */
    private fun onSecondOptionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View?,
    ) {
        clickListeners.onBoardingSupportReceiptButtonClickListener.onSegmentSelected(segment)
    }

    /**
     * Payment button handler: calls onRefresh on the payment listener.
     */
    private fun onLastActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.onBoardingSupportPaymentClickListener.onRefresh()
    }


    lateinit var timelineCardView: CardView

    /**
     * Assigned from flightStatusLayoutArea in bindViews. isFlightStatusVisible reports on this
     * layout.
     */
    lateinit var flightStatusArea: LinearLayout
    /**
     * Holds the timelineLayout inside the most important action card. bindActionView shows it for
     * the notice-type patterns and hides it for the emergency/update/access/baggage group.
     */
    lateinit var boardingSupportCurrentArea: LinearLayout



    // Hands every view of the inflated timeline layout over to the property that holds it.
    private fun bindViews() {
        // Flight information area: boarding date, flight id, scheduled and changed times, TBD
        // icons, airport names, carrier, terminals, gates and seat. The private bind(viewModel,
        // isFromMyBooking) fills all of these.
        boardingDateTextView = binding.flightInfoArea.boardingDateTextView
        flightIdTextView = binding.flightInfoArea.flightIdTextView
        afterChangeDepartureTimeTextView = binding.flightInfoArea.afterChangeDepartureTimeTextView
        departureTbdImageView = binding.flightInfoArea.departureTbdImageView
        beforeChangeDepartureTimeArea = binding.flightInfoArea.beforeChangeDepartureTimeArea
        beforeChangeDepartureTimeTextView = binding.flightInfoArea.beforeChangeDepartureTimeTextView
        departureAirportTextView = binding.flightInfoArea.departureAirportTextView
        departureSmallAirportTextView = binding.flightInfoArea.departureSmallAirportTextView
        afterChangeArrivalTimeTextView = binding.flightInfoArea.afterChangeArrivalTimeTextView
        arrivalTbdImageView = binding.flightInfoArea.arrivalTbdImageView
        beforeChangeArrivalTimeArea = binding.flightInfoArea.beforeChangeArrivalTimeArea
        beforeChangeArrivalTimeTextView = binding.flightInfoArea.beforeChangeArrivalTimeTextView
        arrivalAirportTextView = binding.flightInfoArea.arrivalAirportTextView
        arrivalSmallAirportTextView = binding.flightInfoArea.arrivalSmallAirportTextView
        operationCarrierCodeTextView = binding.flightInfoArea.flightInformationOperationCarrierCodeTextView
        departureTerminalTextView = binding.flightInfoArea.flightInformationDepartureTerminalTextView
        arrivalTerminalTextView = binding.flightInfoArea.flightInformationArrivalTerminalTextView
        securityGateTextView = binding.flightInfoArea.flightInformationSecurityGateTextView
        departureGateTextView = binding.flightInfoArea.flightInformationDepartureGateTextView
        seatTextView = binding.flightInfoArea.flightInformationSeatTextView
        // boardingSupportDepartureTimeLayout receives the whole flightInformationLayout of the
        // flight info include.
        boardingSupportDepartureTimeLayout = binding.flightInfoArea.flightInformationLayout
        flightStatusArea = binding.flightInfoArea.flightStatusLayoutArea
        scrollView = binding.scrollView

        // The action area's root LinearLayout. bindActionView hides this entire card for
        // FEEDBACK_FOR_REISSUE_OF_BOARDINGPASS.
        mostImportantActionAreaLayout = binding.mostImportantActionAreaLayout.root
        mostImportantActionTextArea = binding.mostImportantActionAreaLayout.mostImportantActionTextArea
        mostImportantActionText = binding.mostImportantActionAreaLayout.mostImportantActionText
        mostImportantActionDetailsArea = binding.mostImportantActionAreaLayout.mostImportantActionDetailsArea
        mostImportantActionButton = binding.mostImportantActionAreaLayout.mostImportantActionButtonArea
        mostImportantActionIcon = binding.mostImportantActionAreaLayout.mostImportantActionIcon
        // The action card's timelineLayout is stored as boardingSupportCurrentArea, and that name
        // is what bindActionView toggles.
        boardingSupportCurrentArea = binding.mostImportantActionAreaLayout.timelineLayout
        variousChangeButton = binding.variousChangeButtonTextArea

        // Flight-planning section: payment and seat texts and buttons, the my-timeline button,
        // restricted and free baggage buttons, and the three current areas that
        // applyCurrentBackgrounds highlights.
        boardingSupportPaymentText = binding.assistanceWithYourFlightPlanningArea.paymentText
        boardingSupportSeatText = binding.assistanceWithYourFlightPlanningArea.seatText
        boardingSupportPaymentButton = binding.assistanceWithYourFlightPlanningArea.paymentButton
        boardingSupportSeatButton = binding.assistanceWithYourFlightPlanningArea.seatButton
        boardingSupportTimelineButton = binding.assistanceWithYourFlightPlanningArea.timelineButton
        boardingSupportRestrictedBaggageButton = binding.assistanceWithYourFlightPlanningArea.restrictedBaggageButton
        boardingSupportRestrictedBaggageBlankView = binding.assistanceWithYourFlightPlanningArea.restrictedBaggageBlankView
        boardingSupportFreeBaggageAllowanceButton = binding.assistanceWithYourFlightPlanningArea.freeBaggageAllowanceButton
        assistanceWithYourFlightPlanningAreaCurrentIcon = binding.assistanceWithYourFlightPlanningArea.planningAreaCurrentIcon
        boardingSupportPaymentCurrentArea = binding.assistanceWithYourFlightPlanningArea.paymentCurrentArea
        boardingSupportSeatCurrentArea = binding.assistanceWithYourFlightPlanningArea.seatCurrentArea
        boardingSupportMyTimelineCurrentArea = binding.assistanceWithYourFlightPlanningArea.timelineCurrentArea

        // Prepare-for-boarding section, highlighted by applyFirstSectionBackgrounds. It holds the
        // congestion forecast, self-service baggage, airport information, push notification and
        // to-airport access buttons.
        boardingSupportAirportCongestionForecastButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportAirportCongestionForecastButton
        boardingSupportSelfServiceBaggageDropMachineButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportSelfServiceBaggageDropMachineButton
        boardingSupportSelfServiceBaggageDropMachineBlankView = binding.assistanceWithPrepareForBoardingArea.boardingSupportSelfServiceBaggageDropMachineBlankView
        boardingSupportSelfServiceBaggageTagKioskButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportSelfServiceBaggageTagKioskButton
        boardingSupportAirportInformationButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportAirportInformationButton
        boardingSupportPushNotificationsButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportPushNotificationsButton
        boardingSupportAirportAccessToAirportButton = binding.assistanceWithPrepareForBoardingArea.boardingSupportAirportAccessToAirportButton
        assistanceWithPrepareForBoardingAreaCurrentIcon = binding.assistanceWithPrepareForBoardingArea.assistanceWithPrepareForBoardingAreaCurrentIcon
        boardingSupportAirportAccessToAirportCurrentArea = binding.assistanceWithPrepareForBoardingArea.boardingSupportAirportAccessToAirportCurrentArea
        boardingSupportAirportCongestionForecastCurrentArea = binding.assistanceWithPrepareForBoardingArea.boardingSupportAirportCongestionForecastCurrentArea
        boardingSupportPushNotificationsCurrentArea = binding.assistanceWithPrepareForBoardingArea.boardingSupportPushNotificationsCurrentArea
        // The binding of this area holds no field for these two; they are looked up in its root.
        boardingSupportAirportAccessToAirportText = binding.assistanceWithPrepareForBoardingArea.root.findViewById(R.id.boarding_timeline_boarding_support_airport_access_to_airport_text)
        // This divider and the to-airport access text looked up above are shown in opposite states
        // by bindViewModel.
        nonNhDivider = binding.assistanceWithPrepareForBoardingArea.root.findViewById(R.id.boarding_timeline_non_nh_divider)

        // This block reads from the galdeVanArea include.
        boardingSupportGaldeVanText = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanText
        boardingSupportGaldeVanButton = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanButton
        boardingSupportMultiplePaxBoardingPassSaveButton = binding.galdeVanArea.boardingTimelineBoardingSupportMultiplePaxButton
        boardingSupportEbookDownloadButton = binding.galdeVanArea.boardingTimelineBoardingSupportEbookDownloadButton
        boardingSupportLoungeBoothReservationButton = binding.galdeVanArea.boardingTimelineBoardingSupportLoungeBoothReservationButton
        boardingSupportWaitingForAirportAvailabilityButton = binding.galdeVanArea.boardingTimelineBoardingSupportWaitingForAirportAvailabilityButton
        boardingSupportInFlightServiceInformationButton = binding.galdeVanArea.boardingTimelineBoardingSupportInFlightServiceInformationButton
        boardingSupportInFlightServiceInformationBlankView = binding.galdeVanArea.boardingTimelineBoardingSupportInFlightServiceInformationBlankView
        galdeVanAreaCurrentIcon = binding.galdeVanArea.boardingTimelineGaldeVanAreaCurrentIcon
        boardingSupportGaldeVanCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanCurrentArea
        boardingSupportMultiplePaxCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportMultiplePaxCurrentArea
        boardingSupportEbookDownloadCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportEbookDownloadCurrentArea
        boardingSupportLoungeBoothReservationCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea

        // Smooth-transportation section. updateSectionVisibility hides it as a whole when none of
        // its five buttons is VISIBLE, and applyFourthSectionBackgrounds highlights it.
        boardingSupportSmoothTransportationArea = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportSmoothTransportationArea
        boardingSupportCarryOnBaggageButton = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportCarryOnBaggageButton
        boardingSupportHowToPassThroughBoardingGateButton = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportThroughBoardingGateButton
        boardingSupportHowToPassThroughBoardingGateBlankView = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportThroughBoardingGateBlankView
        boardingSupportCongestionSituationCurrentArea = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationCurrentArea
        boardingSupportMultiplePaxInformationCurrentArea = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea
        boardingSupportLoungeCongestionCurrentArea = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportLoungeCongestionCurrentArea
        smoothTransportationAreaCurrentIcon = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon
        boardingSupportCongestionSituationButton = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButton
        // Aliases the card property to the button just read. The two names then refer to one view,
        // so their visibilities can never differ.
        boardingSupportCongestionSituationCard = boardingSupportCongestionSituationButton
        boardingSupportCongestionSituationButtonTitle = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButtonTitle
        boardingSupportCongestionSituationButtonDescription = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButtonDescription
        boardingSupportMultiplePaxPassThroughGateButton = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportMultiplePaxInformationButton
        boardingSupportLoungeCongestionButton = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportLoungeCongestionButton

        // Post-boarding section: from-airport access card, retroactive mileage registration and
        // damaged-and-left-behind items, highlighted by applyThirdSectionBackgrounds.
        boardingSupportAirportAccessFromAirportButtonCard = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportAccessFromAirportButton
        boardingSupportRetroactiveMileageRegistrationButton = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton
        boardingSupportDamagedAndLeftBehindItemsBlankView = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView
        boardingSupportDamagedAndLeftBehindItemsButton = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton
        postBoardingSupportAreaCurrentIcon = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon
        boardingSupportAirportAccessFromAirportCurrentArea = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportAccessFromAirportCurrentArea

        // Transit section. bindTransitArea and bindNextSegment fill these views, and
        // applyFifthSectionBackgrounds highlights them.
        transitAreaLayout = binding.transitArea.boardingTimelineTransitAreaLayout
        transitAreaDelayAttentionAreaLayout = binding.transitArea.boardingTimelineTransitAreaDelayAttentionArea
        transitAreaTitleTextView = binding.transitArea.boardingTimelineTransitAreaTitle
        transitAreaCheckInAreaLayout = binding.transitArea.boardingTimelineTransitAreaCheckInArea
        transitAreaCheckInAreaTextView = binding.transitArea.boardingTimelineTransitAreaCheckInAreaText
        transitAreaArrivalsHallAreaLayout = binding.transitArea.boardingTimelineTransitAreaArrivalsHallArea
        transitAreaSecurityTextView = binding.transitArea.boardingTimelineTransitAreaSecurityText
        transitAreaButtonAreaLayout = binding.transitArea.boardingTimelineTransitAreaButtonArea
        transitAreaAirportMapTextView = binding.transitArea.boardingTimelineTransitAreaAirportMap
        transitAreaAirportAccessNavigationTextView = binding.transitArea.boardingTimelineTransitAreaAirportAccessNavigation
        transitAreaAnotherPnrText = binding.transitArea.boardingTimelineTransitAreaAnotherPnrText
        transitAreaMctLinkLayout = binding.transitArea.boardingTimelineTransitAreaMctLink
        transitAreaFlightIdTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoFlightId
        transitAreaBoardingDateTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoBoardingDate
        transitAreaDepartureAirportTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAirport
        transitAreaDepartureSmallAirportTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureSmallAirport
        // Despite the property name, this is the transit card's next-segment arrival airport view;
        // bindNextSegment writes the next flight's arrival airport name into it.
        afterChangeArrivalAirportTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalAirport
        // arrivalSmallTerminalTextView is also a transit card view. bindNextSegment puts the next
        // flight's small arrival airport name here and hides it when that name is empty.
        arrivalSmallTerminalTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalSmallAirport
        transitAreaFlightInfoDepartureAndArrivalTimeArea = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea
        transitAreaFlightInfoDepartureAndArrivalTbdArea = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea
        transitAreaFlightInfoDepartureTbdImageView = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureTbdImageView
        transitAreaFlightInfoArrivalTbdImageView = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalTbdImageView
        transitAreaDepartureTimeTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureTime
        transitAreaArrivalTimeTextView = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalTime
        transitAreaNextSegment = binding.transitArea.boardingTimelineTransitAreaNextSegment
        transitAreaAirportMapBlankView = binding.transitArea.boardingTimelineTransitAreaAirportMapBlankView
        transitTitleCurrentAreaIcon = binding.transitArea.boardingTimelineTransitTitleCurrentAreaIcon
        transitCurrentArea = binding.transitArea.boardingTimelineTransitCurrentArea
        transitAreaNextSegmentCurrentArea = binding.transitArea.boardingTimelineTransitAreaNextSegmentCurrentArea

        // Other-guide section: change/refund, tickets, delay certificate, receipt, the two
        // certificate buttons, two blank spacers and two upgrade receipt buttons.
        // updateActionVisibility and updateLoggedInVisibility arrange these together.
        boardingSupportReservationChangeOrRefundButton = binding.otherGuideArea.boardingTimelineBoardingSupportReservationChangeOrRefundButton
        boardingSupportAboutTicketsButton = binding.otherGuideArea.boardingTimelineBoardingSupportAboutTicketsButton
        boardingSupportCertificateOfDelayButton = binding.otherGuideArea.boardingTimelineBoardingSupportCertificateOfDelayButton
        boardingSupportReceiptButton = binding.otherGuideArea.boardingTimelineBoardingSupportReceiptButton
        boardingSupportCertificateSecondButton = binding.otherGuideArea.boardingTimelineBoardingSupportCertificateSecondButton
        boardingSupportCertificateFirstButton = binding.otherGuideArea.boardingTimelineBoardingSupportCertificateFirstButton
        boardingSupportFirstBlankView = binding.otherGuideArea.boardingTimelineBoardingSupportFirstBlankView
        boardingSupportSecondBlankView = binding.otherGuideArea.boardingTimelineBoardingSupportSecondBlankView
        boardingSupportUpgradeReceiptFirstButton = binding.otherGuideArea.boardingTimelineBoardingSupportUpgradeReceiptFirstButton
        boardingSupportUpgradeReceiptSecondButton = binding.otherGuideArea.boardingTimelineBoardingSupportUpgradeReceiptSecondButton
    }


  lateinit var transitAreaAirportTextView: TextView
  lateinit var afterChangeArrivalAirportTextView: TextView
  lateinit var transitAreaArrivalCard: CardView
  lateinit var boardingSupportFirstBlankView: View
  lateinit var abdDivider: View
  /**
   * Found by id in bindViews. bindViewModel shows it only when the to-airport access text is not
   * VISIBLE, which happens when isFlightsOperatedByNH is false.
   */
  lateinit var nonNhDivider: View
  lateinit var boardingSupportGuideText: TextView
  lateinit var boardingSupportNoticeText: TextView
  lateinit var actionListeners2: RemarksSection

  lateinit var boardingSupportEbookDownloadCurrentLayout: LinearLayout
  /**
   * Part of the galdeVan section that applySecondSectionBackgrounds gives the current support
   * background.
   */
  lateinit var boardingSupportEbookDownloadCurrentArea: LinearLayout

  lateinit var boardingSupportAirportAccessFromAirportCurrentArea: LinearLayout
  lateinit var boardingSupportAirportAccessToAirportCurrentArea: LinearLayout
  /**
   * The from-airport access card. Its click sends onArrivalSelected(true), while the to-airport
   * card sends false.
   */
  lateinit var boardingSupportAirportAccessFromAirportButtonCard: CardView
  /**
   * Assigned from the post-boarding section. It receives the contents background in
   * applyThirdSectionBackgrounds and calls the retroactive mileage listener when clicked.
   */
  lateinit var boardingSupportRetroactiveMileageRegistrationButton: TextView
  private lateinit var boardingTimelineFlightInformation: LinearLayout

  /**
   * Seat button handler: calls onRefresh on the seat listener. The view is not read.
   */
  private fun dispatchPrimaryClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
    listeners.onBoardingSupportSeatClickListener.onRefresh()
  }

  /**
   * Attaches the Tab handler to the most important action button. Keys other than a Tab key-down
   * return false and keep their default handling.
   */
  private fun bindKeyListener(){
    mostImportantActionButton.setOnKeyListener { view, keyCode, event ->
      handleFlightInfoKey(view, keyCode, event)
    }
  }

  /**
   * Picks the title and description pair for the congestion card from the departure code and
   * terminal, or hides the card when the view model says not to show it.
   */
  private fun bindSecurityGateWaitingTime(viewModel: DomesticReservationSegmentViewModel) {
    if (viewModel.shouldDisplaySecurityGateWaitingTimeButton) {
      boardingSupportCongestionSituationCard.visibility = View.VISIBLE
      // && binds tighter than ||, so this reads as (HND and terminal not "1") or OKA or NGO or
      // ITM. Example: HND with terminal "2" or a null terminal takes this branch; HND with
      // terminal "1" matches neither test and falls to the _spk strings.
      if (viewModel.departureIATACode == "HND" && viewModel.departureTerminal != "1" || viewModel.departureIATACode == "OKA" || viewModel.departureIATACode == "NGO" || viewModel.departureIATACode == "ITM") {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_hndt2_or_oka_or_ngo_or_itm)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_hndt2_or_oka_or_ngo_or_itm)
      } else if (viewModel.departureIATACode == "FUK") {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_fuk)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_fuk)
      } else {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_spk)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_spk)
      }
    } else {
      boardingSupportCongestionSituationCard.visibility = View.GONE
    }
  }

  /**
   * Second half of the public bindViewModel. It sets the payment, seat and check-in texts, then
   * decides support-button visibilities. Each blank view reads the visibility of the button it
   * pairs with, so a button must be set before its blank view, and the section, receipt,
   * certificate and login steps at the end read what came before.
   */
  private fun bindViewModel(
      viewModel: DomesticReservationSegmentViewModel,
      permissionTypeEnum: PermissionType,
      isShowPassThroughGate: Boolean,
      confirmationNumber: String?,
      isLoggedIn: Boolean,
      isMultiplePax: Boolean,
      checkedInSegmentExistFlg:Boolean
  ) {
    // A purchased flight shows a fixed purchased message. Otherwise the text of
    // purchaseDeadlineInfo from the view model is shown.
    if (viewModel.isPurchasedFlight) {
      boardingSupportPaymentText.text = context.getString(R.string.boarding_timeline_purchased_massage)
    } else {
      boardingSupportPaymentText.text = viewModel.purchaseDeadlineInfo.text
    }

    // The seat is compared with the localized unassigned string. The guide text appears only when
    // the view model's seat string equals R.string.seat_unassigned in the current locale.
    boardingSupportSeatText.text = context.getString(
        if (viewModel.seat == context.getString(R.string.seat_unassigned)) {
          R.string.boarding_timeline_seat_select_guide_text
        } else {
          R.string.boarding_timeline_seat_already_specified_massage
        }
    )

    // When ckiEnabledFlg is false the check-in status is not consulted at all, and the airport
    // check-in message is shown.
    if (viewModel.ckiEnabledFlg) {
      boardingSupportGaldeVanText.text = context.getString(
        if (viewModel.isCheckedIn) {
          R.string.boarding_timeline_online_checkedin_text
        } else {
          R.string.boarding_timeline_online_not_checkedin_text
        }
      )
    } else {
      boardingSupportGaldeVanText.text = context.getString(R.string.boarding_timeline_check_in_at_the_airport_as_online_check_in_is_not_available)
    }

    boardingSupportRestrictedBaggageButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    // Blank view fills the slot exactly when the restricted baggage button is hidden. Example: a
    // flight not operated by NH hides the button, which makes the blank VISIBLE.
    boardingSupportRestrictedBaggageBlankView.visibility = if (boardingSupportRestrictedBaggageButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportAirportCongestionForecastButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    boardingSupportSelfServiceBaggageDropMachineButton.visibility = if (viewModel.isAirportWithABD) View.VISIBLE else View.GONE
    boardingSupportSelfServiceBaggageTagKioskButton.visibility = if (viewModel.isIATACodeInListABK) View.VISIBLE else View.GONE
    // The blank view is hidden when either self-service button shows. Example: drop machine
    // VISIBLE and tag kiosk GONE gives a GONE blank; both GONE gives a VISIBLE blank.
    boardingSupportSelfServiceBaggageDropMachineBlankView.visibility = if (boardingSupportSelfServiceBaggageDropMachineButton.visibility == View.VISIBLE || boardingSupportSelfServiceBaggageTagKioskButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportAirportAccessToAirportText.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    nonNhDivider.visibility = if (boardingSupportAirportAccessToAirportText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportCarryOnBaggageButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    boardingSupportHowToPassThroughBoardingGateButton.visibility = if (isShowPassThroughGate) View.VISIBLE else View.GONE
    // Unlike the self-service pair, this blank is hidden only when both buttons are VISIBLE.
    // Example: pass-through gate VISIBLE with carry-on GONE still leaves the blank VISIBLE.
    boardingSupportHowToPassThroughBoardingGateBlankView.visibility = if (boardingSupportHowToPassThroughBoardingGateButton.visibility == View.VISIBLE && boardingSupportCarryOnBaggageButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    mostImportantActionDetailsArea.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    // Mirrors mostImportantActionDetailsArea set just above, so this line must stay after it.
    boardingSupportDamagedAndLeftBehindItemsBlankView.visibility = if (mostImportantActionDetailsArea.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    // Requires more than one passenger and an assigned seat, judged by the same localized
    // unassigned string comparison used for the seat text.
    boardingSupportMultiplePaxBoardingPassSaveButton.visibility = if (isMultiplePax && (viewModel.seat != context.getString(R.string.seat_unassigned))) View.VISIBLE else View.GONE
    // Must run before updateSectionVisibility, which reads the congestion card's visibility as one
    // of its five inputs.
    bindSecurityGateWaitingTime(viewModel)
    // All four must hold: multiple passengers, this segment checked in, checkedInSegmentExistFlg,
    // and the active display boarding pass pattern. If any one fails, the card is GONE.
    boardingSupportMultiplePaxPassThroughGateButton.visibility = if (isMultiplePax && viewModel.isCheckedIn && checkedInSegmentExistFlg
        && viewModel.boardingPassPattern == DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY) View.VISIBLE else View.GONE
    // Only the departure code HND together with terminal "2" shows the lounge congestion card. A
    // null terminal hides it.
    boardingSupportLoungeCongestionButton.visibility = if (viewModel.departureIATACode == "HND" && viewModel.departureTerminal == "2") View.VISIBLE else View.GONE
    // Runs only after all five smooth-transportation inputs above have been set.
    updateSectionVisibility()
    updatePushPermissionVisibility(permissionTypeEnum)
    bindLoungeBoothReservationVisibility(viewModel)
    // Receipt visibility is decided before updateActionVisibility, which reads it, and both run
    // before updateLoggedInVisibility, which reads the receipt and certificate buttons. Reordering
    // these three calls changes which buttons and spacers end up shown.
    boardingSupportReceiptButton.visibility = resolveReceiptIssueVisibility(
      viewModel.actionPattern, viewModel.receiptIssueEnabledFlg, confirmationNumber
    )
    updateActionVisibility(viewModel,confirmationNumber)
    // The description joins three strings with no separator between them.
    transitAreaMctLinkLayout.contentDescription = context.getString(R.string.transit_area_mct_link_text) + context.getString(R.string.accessibility_open_browser) + context.getString(R.string.accessibility_button)
    updateLoggedInVisibility(isLoggedIn)
  }

  /**
   * The section is GONE only when none of its five buttons is exactly VISIBLE; an INVISIBLE button
   * counts as hidden. Example: every button GONE except lounge congestion gives a VISIBLE section.
   */
  private fun updateSectionVisibility() {
    boardingSupportSmoothTransportationArea.visibility = if (
      boardingSupportCongestionSituationCard.visibility == View.VISIBLE ||
      boardingSupportCarryOnBaggageButton.visibility == View.VISIBLE ||
      boardingSupportLoungeCongestionButton.visibility == View.VISIBLE ||
      boardingSupportHowToPassThroughBoardingGateButton.visibility == View.VISIBLE ||
      boardingSupportMultiplePaxPassThroughGateButton.visibility == View.VISIBLE
    ) View.VISIBLE else View.GONE
  }

  // Tab key press moves focus to the flight information area
  private fun handleFlightInfoKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
    // Only a Tab key-down is consumed and moves focus. The matching key-up and every other key
    // return false, so the view keeps its normal key handling for them.
    if (event.keyCode == KeyEvent.KEYCODE_TAB
      && event.action == KeyEvent.ACTION_DOWN
    ) {
      boardingTimelineFlightInformation.requestFocus()
      return true
    }
    return false
  }

  /**
   * Sets the action text and icon, then adjusts the layout for the pattern. Notice-type patterns
   * show the timeline area with 6dp/7dp vertical margins, the emergency/update/access/baggage
   * group hides it with 17dp margins, and the boarding pass reissue feedback pattern hides the
   * whole card.
   */
  private fun bindActionView(viewModel: DomesticReservationSegmentViewModel) {
    mostImportantActionText.setText(viewModel.actionText)

    // Only FLIGHT_CANCELLED gets the cycle icon; every other pattern, including ones not listed in
    // the when below, gets the mail icon.
    val drawableResId =
      if (viewModel.actionPattern == MostImportantActionPattern.FLIGHT_CANCELLED) {
        R.drawable.ic_cycle
      } else {
        R.drawable.ic_support_mail
      }

    mostImportantActionIcon.setImageResource(drawableResId)
    

    // The cast assumes the text area sits in a parent whose layout params carry margins. The
    // object is modified in place, not replaced.
    val marginParams =
      mostImportantActionTextArea.layoutParams as ViewGroup.MarginLayoutParams

    when (viewModel.actionPattern) {
      MostImportantActionPattern.CANCEL_FEE_PAYMENT_AVAILABLE_NOTIFICATION,
      MostImportantActionPattern.NOTICE_CURRENCY_CHANGE_PAYMENT,
      MostImportantActionPattern.FLIGHT_CANCELLED,
      MostImportantActionPattern.RETROACTIVE_MILEAGE_REGISTRATION,
      MostImportantActionPattern.FEEDBACK,
      MostImportantActionPattern.GITTSH_SURVEY,
      MostImportantActionPattern.FREE_CONNECTING_FLIGHT_PROVIDED,
      MostImportantActionPattern.VOUCHER_PAYMENT,
      MostImportantActionPattern.BOOK_MY_FUTURE_FLIGHT,
      MostImportantActionPattern.ADDITIONAL_PAYMENT_REQUIRED,
      MostImportantActionPattern.FARE_TYPE_CHANGE_NOTICE,
      MostImportantActionPattern.AIRPORT_ASSISTANCE_REQUEST -> {

        boardingSupportCurrentArea.visibility = View.VISIBLE
        // Only top and bottom change. The left and right margins are written back from their
        // current values.
        marginParams.setMargins(
          marginParams.leftMargin,
          DisplayUtils.dpToPx(context, 6),
          marginParams.rightMargin,
          DisplayUtils.dpToPx(context, 7)
        )
      }

      MostImportantActionPattern.EMERGENCY_DISASTER,
      MostImportantActionPattern.UPDATE_FROM_AIRLINE,
      MostImportantActionPattern.HOW_TO_GO_TO_THE_AIRPORT,
      MostImportantActionPattern.LOST_AND_UNCLAIMED_DAMAGED_BAGGAGE -> {

        boardingSupportCurrentArea.visibility = View.GONE
        // Hiding the timeline area here goes with clearing accessibility focus from the action
        // button, so a screen reader does not stay on it.
        AccessibilityHelper.clearAccessibilityFocus(mostImportantActionButton)
        marginParams.setMargins(
          marginParams.leftMargin,
          DisplayUtils.dpToPx(context, 17),
          marginParams.rightMargin,
          DisplayUtils.dpToPx(context, 17)
        )
      }
      // The whole action card is hidden, and neither the margins nor the timeline area are touched
      // in this case.
      MostImportantActionPattern.FEEDBACK_FOR_REISSUE_OF_BOARDINGPASS -> {
        mostImportantActionAreaLayout.visibility = View.GONE
      }
      else -> {
      }
    }

  }

  /**
   * Used only by the MULTI display type, after updateTransitAirport. For any transit type other
   * than OTHERCARRIER_OTHERCARRIER it forces the button area and map VISIBLE. An airport outside
   * the listed seven therefore ends with a VISIBLE map, even though updateTransitAirport had just
   * made it INVISIBLE.
   */
  private fun updateTransitAreaVisibility(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
    if (transitAreaDisplayStatus.transitType != TransitType.OTHERCARRIER_OTHERCARRIER) {
      transitAreaButtonAreaLayout.visibility = View.VISIBLE
      transitAreaAirportMapTextView.visibility = View.VISIBLE
    }
  }

  /**
   * A null transit airport changes nothing, so the GONE state from hideOptionalViews stays. For
   * the seven listed airports, the map is shown only when that airport has a map name resource;
   * otherwise it stays GONE.
   */
  private fun updateTransitAirport(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
    val transitAirport = transitAreaDisplayStatus.transitAirport

    if (transitAirport != null) {
      when (transitAirport) {
        TransitAirport.HND,
        TransitAirport.ITM,
        TransitAirport.KIX,
        TransitAirport.CTS,
        TransitAirport.NGO,
        TransitAirport.FUK,
        TransitAirport.OKA -> {
          // airportMapName is a string resource id. Its null case skips the block, leaving both
          // the button area and map as they were.
          transitAirport.airportMapName?.let { resourceId ->
            transitAreaButtonAreaLayout.visibility = View.VISIBLE
            transitAreaAirportMapTextView.visibility = View.VISIBLE
            transitAreaAirportMapTextView.setText(resourceId)
          }
        }
        else -> {
          transitAreaButtonAreaLayout.visibility = View.VISIBLE
          // Any other airport keeps the button area but makes the map INVISIBLE, so it keeps its
          // space without being shown.
          transitAreaAirportMapTextView.visibility = View.INVISIBLE
        }
      }
    }
  }

  private fun dispatchTransitAirportClick(
    listeners: DomesticBoardingTimelineClickListeners,
    viewModel: DomesticReservationSegmentViewModel,
    view: View
  ) {
    // The airport is read from the view model captured in bindTransitListeners at click time and
    // passed on as is, even when it is null.
    listeners.onBoardingSupportAirportMapClickListener.onTransitAirportSelected(viewModel.transitAreaDisplayStatus.transitAirport)
  }

  private fun dispatchDetailsClick(
    listeners: DomesticBoardingTimelineClickListeners,
    view: View
  ) {
    // MCT link handler: calls onRefresh on its listener.
    listeners.onBoardingSupportTransitAreaMctLinkClickListener.onRefresh()
  }

  private fun dispatchNextSegmentClick(
    listeners: DomesticBoardingTimelineClickListeners,
    segment: ReservationSegment,
    transitNextSegmentInfo: TransitNextSegmentInfo,
    viewModel: DomesticReservationSegmentViewModel,
    view: View
  ) {
    // Sends the current segment, the next segment from transitNextSegmentInfo and the transit type
    // together, so the listener sees both legs of the connection.
    listeners.onBoardingSupportTransitAreaAirportAccessNaviButtonClickListener.onTransit(
      segment,
      transitNextSegmentInfo.nextSegment,
      viewModel.transitAreaDisplayStatus.transitType
    )
  }

  private fun dispatchTransitNextSegmentClick(
    listeners: DomesticBoardingTimelineClickListeners,
    transitNextSegmentInfo: TransitNextSegmentInfo,
    view: View
  ) {
    // Passes the whole TransitNextSegmentInfo rather than only the segment.
    listeners.onBoardingSupportTransitAreaNextSegmentClickListener.onTransitNextSegmentClicked(transitNextSegmentInfo)
  }

  private fun dispatchFooterClick(
    listeners: DomesticBoardingTimelineClickListeners,
    view: View
  ) {
    // Restricted baggage button handler, wired in bindListeners.
    listeners.onBoardingSupportRestrictedBaggageClickListener.onRefresh()
  }

  // The transit area's parts that only some display types show; bindTransitArea turns them on.
  private fun hideOptionalViews() {
    // Resetting these first keeps a reused holder from showing parts left over from a previous
    // display type. The delay attention area and transitAreaLayout are not reset here; each branch
    // of bindTransitArea sets them itself.
    transitAreaTitleTextView.visibility = View.GONE
    transitAreaCheckInAreaLayout.visibility = View.GONE
    transitAreaArrivalsHallAreaLayout.visibility = View.GONE
    transitAreaButtonAreaLayout.visibility = View.GONE
    transitAreaAirportMapTextView.visibility = View.GONE
    transitAreaAnotherPnrText.visibility = View.GONE
  }

  /**
   * Shows the another-PNR notice when the connection is marked transitAnotherPnr, and hides it
   * otherwise.
   */
  private fun setTransitAnotherPnrVisible(transitAnotherPnr: Boolean) {
    if(transitAnotherPnr){
      transitAreaAnotherPnrText.visibility = View.VISIBLE
    } else{
      transitAreaAnotherPnrText.visibility = View.GONE
    }
  }

    lateinit var transitAreaBoardingLayout: LinearLayout
    lateinit var boardingSupportAirportCongestionForecastButton: CardView
    lateinit var boardingSupportAirportCongestionForecastCurrentArea: LinearLayout
    lateinit var boardingSupportAirportInformationCurrentArea: LinearLayout
    lateinit var boardingSupportUpgradeReceiptFirstButton: TextView
    lateinit var boardingSupportUpgradeReceiptSecondButton: TextView
    lateinit var boardingSupportIncreaseBaggageAllowanceButtonCard: CardView
    lateinit var boardingSupportCongestionSituationCardView: CardView
    /**
     * Becomes visible in applyFifthSectionBackgrounds when the transit section is the current one.
     */
    lateinit var transitTitleCurrentAreaIcon: ImageView
    lateinit var boardingSupportArrivalTimeBadge: View
    lateinit var boardingSupportAirportInformationArea: LinearLayout
    lateinit var boardingSupportArrivalStatusBadge: View
    lateinit var transitCurrentArea: LinearLayout
    /**
     * Whole smooth-transportation section, shown or hidden by updateSectionVisibility from its
     * five buttons.
     */
    lateinit var boardingSupportSmoothTransportationArea: LinearLayout
    lateinit var boardingSupportAboutTicketsArea: LinearLayout
    lateinit var boardingSupportAboutTicketsFooterView: LinearLayout

    /**
     * Fills the flight information card: date, flight id, airports, my-timeline button, flight
     * status, carrier, terminals, gates, seat, and the departure and arrival times with their
     * accessibility descriptions and colour.
     */
    private fun bind(viewModel: DomesticReservationSegmentViewModel, isFromMyBooking: Boolean) {
        // 日付
        boardingDateTextView.text = formatDepartureDate(viewModel.departureDate)

        // 便名
        flightIdTextView.text = viewModel.flightId

        // 出発地
        departureAirportTextView.text = viewModel.departureAirportName
        // The small departure airport name is set without a visibility check, unlike the small
        // arrival airport below, which is hidden when empty.
        departureSmallAirportTextView.text = viewModel.departureSmallAirportName

        // 到着地
        arrivalAirportTextView.text = viewModel.arrivalAirportName
        // An empty small arrival airport name hides its view. Any non-empty name shows it.
        arrivalSmallAirportTextView.visibility =
            if (viewModel.arrivalSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        arrivalSmallAirportTextView.text = viewModel.arrivalSmallAirportName

        // 「マイタイムライン」ボタン
        boardingSupportTimelineButton.visibility =
            if (isFromMyBooking && viewModel.shouldDisplayTimelineButton) View.VISIBLE else View.GONE

        // 便の発着ステータス
        flightStatusViewHolder.updateStatus(
            viewModel.flightStatus,
            viewModel.remarksInfoViewModel.shouldDisplayExclamationArea
        )

        // 運航会社
        val operationCarrierCode = OperationCarrierCode.fromCode(viewModel.operationCarrierCode)
        // The visible carrier name and the spoken content description come from two different
        // resource ids on the carrier entry, so screen readers can hear a different wording than
        // is shown.
        operationCarrierCodeTextView.text =
            context.getText(operationCarrierCode.operationCarrierNameResourceId)
        operationCarrierCodeTextView.contentDescription =
            context.getText(operationCarrierCode.accessibilityOperationCarrierNameResourceId)

        // 出発ターミナル
        departureTerminalTextView.text = viewModel.departureTerminal
            ?: context.getString(R.string.half_width_hyphen)
        // 到着ターミナル
        arrivalTerminalTextView.text = viewModel.arrivalTerminal
            ?: context.getString(R.string.half_width_hyphen)

        // セキュリティゲート
        securityGateTextView.text = viewModel.securityGate

        // ゲート
        departureGateTextView.text = viewModel.departureGate

        // 座席
        seatTextView.text = if (viewModel.seat == context.getString(R.string.seat_unassigned)) {
            // An unassigned seat, matched by the localized unassigned string, is shown as a
            // half-width hyphen.
            context.getString(R.string.half_width_hyphen)
        } else {
            viewModel.seat
        }

        // 出発時間
        if (viewModel.flightStatus == Status.TBD) {
            // Three cases. For TBD, the scheduled time goes in the before-change area with a TBD
            // icon and the after-change time is hidden. With an estimated time, the estimate is
            // shown as after-change and the schedule as before-change. Otherwise the scheduled
            // time itself is shown as the after-change text.
            beforeChangeDepartureTimeTextView.text = viewModel.departureTime
            beforeChangeDepartureTimeArea.visibility = View.VISIBLE
            // The TBD image has a Japanese and an English version; the locale check picks one each
            // time the holder is bound.
            val resourceId = when (LocaleUtil.isJapaneseLocale()) {
                true -> R.drawable.ic_flight_status_tbd_ja
                false -> R.drawable.ic_flight_status_tbd_en
            }
            departureTbdImageView.setImageDrawable(DrawableUtils.getDrawable(resourceId, context))
            departureTbdImageView.visibility = View.VISIBLE
            afterChangeDepartureTimeTextView.visibility = View.GONE
            // Each time view's description is the spoken label followed directly by the time text.
            beforeChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + beforeChangeDepartureTimeTextView.text
            // The TBD icon is read as the after-change label followed by the TBD label.
            departureTbdImageView.contentDescription =
                context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_flight_status_tbd_label)
        } else if (viewModel.estimatedDepartureTime != null) {
            afterChangeDepartureTimeTextView.text = viewModel.estimatedDepartureTime
            beforeChangeDepartureTimeTextView.text = viewModel.departureTime
            beforeChangeDepartureTimeArea.visibility = View.VISIBLE
            departureTbdImageView.visibility = View.GONE
            afterChangeDepartureTimeTextView.visibility = View.VISIBLE
            beforeChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + beforeChangeDepartureTimeTextView.text
            afterChangeDepartureTimeTextView.contentDescription =
                context.getString(R.string.accessibility_after_change) + afterChangeDepartureTimeTextView.text
        } else {
            // Without TBD or an estimate, the scheduled time is placed in the after-change view
            // and described as the scheduled time of departure.
            afterChangeDepartureTimeTextView.text = viewModel.departureTime
            afterChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + afterChangeDepartureTimeTextView.text
        }

        // 到着時間
        if (viewModel.flightStatus == Status.TBD) {
            // Arrival follows the same three cases as departure, using arrivalTime,
            // estimatedArrivalTime and the arrival views.
            beforeChangeArrivalTimeTextView.text = viewModel.arrivalTime
            beforeChangeArrivalTimeArea.visibility = View.VISIBLE
            val resourceId = when (LocaleUtil.isJapaneseLocale()) {
                true -> R.drawable.ic_flight_status_tbd_ja
                false -> R.drawable.ic_flight_status_tbd_en
            }
            arrivalTbdImageView.setImageDrawable(DrawableUtils.getDrawable(resourceId, context))
            arrivalTbdImageView.visibility = View.VISIBLE
            afterChangeArrivalTimeTextView.visibility = View.GONE
            beforeChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + beforeChangeArrivalTimeTextView.text
            arrivalTbdImageView.contentDescription =
                context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_flight_status_tbd_label)
        } else if (viewModel.estimatedArrivalTime != null) {
            afterChangeArrivalTimeTextView.text = viewModel.estimatedArrivalTime
            beforeChangeArrivalTimeTextView.text = viewModel.arrivalTime
            beforeChangeArrivalTimeArea.visibility = View.VISIBLE
            arrivalTbdImageView.visibility = View.GONE
            afterChangeArrivalTimeTextView.visibility = View.VISIBLE
            beforeChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + beforeChangeArrivalTimeTextView.text
            afterChangeArrivalTimeTextView.contentDescription =
                context.getString(R.string.accessibility_after_change) + afterChangeArrivalTimeTextView.text
        } else {
            afterChangeArrivalTimeTextView.text = viewModel.arrivalTime
            afterChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + afterChangeArrivalTimeTextView.text
        }

        // 出発時刻・到着時刻の文字の色
        val scheduledTimeColor = when (viewModel.flightStatus == Status.CANCELLED) {
            true -> R.color.boarding_timeline_precautions_text_color
            false -> R.color.boarding_timeline_primary_text_color
        }
        // Only the two after-change time views are recoloured. A cancelled flight shows them in
        // the precautions colour, and every other status uses the primary colour; the
        // before-change views keep their own colour.
        afterChangeDepartureTimeTextView.setTextColor(
            ColorResolver.getColor(scheduledTimeColor, context)
        )
        afterChangeArrivalTimeTextView.setTextColor(
            ColorResolver.getColor(scheduledTimeColor, context)
        )
    }

    /**
     * The companion's handlers hold no state of their own. Each takes the listeners object as a
     * parameter and forwards to exactly one callback on it.
     */
    companion object {
        /**
         * Free baggage allowance button handler.
         */
        @JvmStatic
        private fun onFreeBaggageAllowanceButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportFreeBaggageAllowanceClickListener.onRefresh()
        }

        @JvmStatic
        private fun onAirportCongestionForecastButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportAirportCongestionForecastClickListener.onRefresh()
        }

        @JvmStatic
        private fun onSelfServiceBaggageDropMachineButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportSelfServiceBaggageDropMachineClickListener.onRefresh()
        }

        @JvmStatic
        private fun onSelfServiceBaggageTagKioskButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportSelfServiceBaggageTagKioskClickListener.onRefresh()
        }

        @JvmStatic
        private fun onAirportInformationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportAirportInformationClickListener.onRefresh()
        }

        @JvmStatic
        private fun onGaldeVanButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportGaldeVanClickListener.onRefresh()
        }

        @JvmStatic
        private fun onMultiplePaxAboutBoardingButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportMultiplePaxAboutBoardingClickListener.onRefresh()
        }

        @JvmStatic
        private fun onEbookDownloadButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportEbookDownloadClickListener.onRefresh()
        }

        /**
         * The lounge booth button is shown for both the bottom-sheet-enabled and
         * bottom-sheet-disabled patterns, but only the enabled pattern passes true here. The
         * disabled pattern and a null pattern pass false, and the value comes from the view model
         * captured in bindListeners.
         */
        @JvmStatic
        private fun onLoungeBoothButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            viewModel: DomesticReservationSegmentViewModel,
            view: View
        ) {
            // ラウンジ・ブースの来訪予約ボタン
            // ボトムシートを表示するパターンの場合はtrueを渡す
            listeners.onBoardingSupportLoungeBoothClickListener.onButtonEnabledChanged(
                viewModel.shouldDisplayLoungeBoothReservation == LoungeBoothReservationPattern.DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET
            )
        }

        @JvmStatic
        private fun onWaitingForAirportAvailabilityButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportWaitingForAirportAvailabilityClickListener.onRefresh()
        }

        @JvmStatic
        private fun onInFlightServiceInformationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportInFlightServiceInformationClickListener.onRefresh()
        }

        @JvmStatic
        private fun onCarryOnBaggageButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportCarryOnBaggageClickListener.onRefresh()
        }

        @JvmStatic
        private fun onPassThroughBoardingGateButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            view: View
        ) {
            listeners.onBoardingPassThroughBoardingGateClickListener.onRefresh()
        }

        @JvmStatic
        private fun onReservationChangeOrRefundButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportReservationChangeOrRefundClickListener.onRefresh()
        }

        @JvmStatic
        private fun onAboutTicketsButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            view: View
        ) {
            listeners.onBoardingSupportAboutTicketsListener.onRefresh()
        }

        @JvmStatic
        private fun onDamagedAndLeftBehindItemsButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportDamagedAndLeftBehindItemsClickListener.onRefresh()
        }

        /**
         * From-airport access card. It passes true to onArrivalSelected, where the to-airport card
         * passes false.
         */
        @JvmStatic
        private fun onAirportAccessButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportAirportAccessClickListener.onArrivalSelected(true)
        }

        @JvmStatic
        private fun onRetroactiveMileageRegistrationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.onBoardingSupportRetroactiveMileageRegistrationClickListener.onRefresh()
        }
    }


    /**
     * Set in bind(binding) before bindViews reads it. Every view reference in the class is copied
     * from this binding.
     */
    private lateinit var binding: BoardingTimelineBinding3

    lateinit var flightIdTextView: TextView

    lateinit var arrivalTimeTextView: TextView

    lateinit var arrivalTerminalArea: LinearLayout

    lateinit var arrivalTerminalTextView: TextView

    lateinit var arrivalGateTextView: TextView

    lateinit var boardingTimelineFloatingButton: ExtendedFloatingActionButton

    lateinit var afterChangeDepartureTimeTextView: TextView

    lateinit var afterChangeArrivalTimeTextView: TextView

    lateinit var boardingSupportEbookDownloadButton: CardView

    lateinit var boardingSupportCertificateOfDelayButton: TextView

    lateinit var boardingSupportCertificateSecondButton: TextView

    lateinit var boardingSupportCertificateFirstButton: TextView

    lateinit var assistanceBlankView: View

    lateinit var boardingSupportDamagedAndLeftBehindItemsButton: TextView

    /**
     * The same view is also stored as boardingSupportCongestionSituationCard, so changing one
     * name's visibility changes the other.
     */
    lateinit var boardingSupportCongestionSituationButton: CardView

    lateinit var boardingSupportCongestionSituationButtonTitle: TextView

    lateinit var boardingSupportCongestionSituationButtonDescription: TextView

    lateinit var boardingSupportDamagedAndLeftBehindItemsBlankView: View

    lateinit var boardingSupportHowToPassThroughBoardingGateBlankView: View

    lateinit var boardingSupportLossDescription: TextView

    lateinit var beforeChangeArrivalTimeTextView: TextView

    lateinit var boardingSupportHowToPassIcon: ImageView

    lateinit var afterChangeFlightNumberTextView: TextView

    lateinit var afterChangeDepartureAirportTextView: TextView

    lateinit var boardingSupportCurrentBaggageCard: CardView

    lateinit var beforeChangeArrivalTimeArea: LinearLayout

    lateinit var galdeVanAreaCurrentIcon: ImageView

    lateinit var boardingSupportDamagedIcon: ImageView

    lateinit var boardingSupportCongestionSituationCurrentArea: LinearLayout

    lateinit var boardingSupportExtraArea: LinearLayout

    lateinit var boardingSupportAssistanceArea: LinearLayout

    /**
     * Created in bind(binding) on the flight info area's status layout. The private bind passes it
     * the flight status and whether the remarks exclamation area should show.
     */
    lateinit var flightStatusViewHolder: FlightStatusPresenter

    /**
     * True only when the status area is exactly VISIBLE; INVISIBLE and GONE both give false.
     */
    fun isFlightStatusVisible(): Boolean {
        return flightStatusArea.visibility == View.VISIBLE
    }

    /**
     * Checks run in order. The two payment-deadline patterns always give GONE. After that, the
     * receipt shows only with receiptIssueEnabledFlg and a non-empty confirmation number. Example:
     * PAYMENT_DEADLINE_TTL with the flag and a number gives GONE; another pattern with the flag
     * and a null number gives GONE; with the flag and a non-empty number, VISIBLE.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun resolveReceiptIssueVisibility(actionPattern: MostImportantActionPattern, receiptIssueEnabledFlg: Boolean, confirmationNumber: String?): Int {
        return when {
            actionPattern == MostImportantActionPattern.PAYMENT_DEADLINE_TTL -> View.GONE
            actionPattern == MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE -> View.GONE
            receiptIssueEnabledFlg && !confirmationNumber.isNullOrEmpty() -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Entry point that must be called before any other binding method. Each call replaces the
     * stored binding and context and creates a new flight status presenter and remarks section.
     */
    fun bind(binding: BoardingTimelineBinding3) {
        this.binding = binding
        context = binding.root.context
        preferences = SharedPreferencesProvider.getPreferences(context)

        // The presenter is built on the status layout nested in the flight info area, with the
        // same context as the other views.
        flightStatusViewHolder = FlightStatusPresenter(binding.flightInfoArea.flightStatusLayout, context)
        // remarksInfoAreaViewHolder is created here on the remarks area. Public bindViewModel
        // later passes it the remarks view model.
        remarksInfoAreaViewHolder = RemarksSection(binding.remarksInfoArea)

        // The scroll listener is attached only after bindViews, because scrollView is lateinit and
        // must be assigned before it is read.
        bindViews()

        // Every scroll change is forwarded to onScrollChange, which shrinks or extends the various
        // change button.
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    /**
     * Public entry for one segment. It fills flight information, remarks and the action card, then
     * calls the private seven-parameter overload; that call has no isFromMyBooking argument, so it
     * resolves to the private method and does not recurse. The smooth-transportation section is
     * recomputed at the end from the visibilities those steps left behind.
     */
    fun bindViewModel(
        viewModel: DomesticReservationSegmentViewModel, permissionTypeEnum: PermissionType,
        isFromMyBooking: Boolean, isShowPassThroughGate: Boolean, confirmationNumber: String?,
        isLoggedIn: Boolean, isMultiplePax: Boolean, checkedInSegmentExistFlg: Boolean
    ) {
        // isFromMyBooking is used only here, to decide whether the my-timeline button may show.
        bind(viewModel, isFromMyBooking)

        remarksInfoAreaViewHolder.showRemarks(viewModel.remarksInfoViewModel)

        // Runs before the private overload. The action card's pattern-driven layout is set first,
        // and the private overload then decides the details area and the receipt and certificate
        // buttons.
        bindActionView(viewModel)
        bindViewModel(
            viewModel, permissionTypeEnum, isShowPassThroughGate, confirmationNumber,
            isLoggedIn, isMultiplePax, checkedInSegmentExistFlg
        )
        // Recomputes the section from the final button visibilities. The private overload has
        // already done this once.
        updateSectionVisibility()
    }

    /**
     * Wires the transit card's map, access navigation, MCT link and next-segment views. Each
     * lambda captures the listeners, view model, segment and next-segment info from this call.
     */
    fun bindTransitListeners(
        listeners: DomesticBoardingTimelineClickListeners,
        viewModel: DomesticReservationSegmentViewModel,
        segment: ReservationSegment,
        transitNextSegmentInfo: TransitNextSegmentInfo
    ) {
        transitAreaAirportMapTextView.setOnClickListener { view ->
            dispatchTransitAirportClick(listeners, viewModel, view)
        }

        transitAreaAirportAccessNavigationTextView.setOnClickListener { view ->
            dispatchNextSegmentClick(listeners, segment, transitNextSegmentInfo, viewModel, view)
        }

        transitAreaMctLinkLayout.setOnClickListener { view ->
            dispatchDetailsClick(listeners, view)
        }

        // The next-segment card gets a click listener only when shouldSetClickListener is true. In
        // the false case, bindTransitArea gives the card the disabled background and no elevation.
        if (transitNextSegmentInfo.shouldSetClickListener) {
            transitAreaNextSegment.setOnClickListener { view ->
                dispatchTransitNextSegmentClick(listeners, transitNextSegmentInfo, view)
            }
        }
    }

    /**
     * ボタンの背景を選択済みの背景に変更します
     */
    fun applyCurrentBackgrounds() {
        // The three current areas each get their background by resource id, while the free and
        // restricted baggage buttons receive the one contents drawable fetched here.
        val contentsBackground = DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)
        assistanceWithYourFlightPlanningAreaCurrentIcon.visibility = View.VISIBLE
        // 選択済みの背景色に変更
        boardingSupportPaymentCurrentArea.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportSeatCurrentArea.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportMyTimelineCurrentArea.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportFreeBaggageAllowanceButton.background = contentsBackground
        boardingSupportRestrictedBaggageButton.background = contentsBackground
    }

    /**
     * Picks one arrangement of the two certificate buttons and two blank views from the action
     * pattern, the confirmation number and the current visibility of
     * boardingSupportReceiptButton. It reads that visibility at call time, so it has to run
     * after that button's visibility has been set.
     */
    open fun updateActionVisibility(viewModel: DomesticReservationSegmentViewModel, confirmationNumber: String?) {
        when {
            // 搭乗済みで予約番号がある場合は証明書ボタンを表示する
            viewModel.actionPattern == MostImportantActionPattern.ALREADY_BOARDED &&
                    !confirmationNumber.isNullOrEmpty() -> when {
                // Already boarded with a confirmation number and a VISIBLE receipt button shows
                // the second certificate button plus the second spacer. Any other receipt state,
                // GONE or INVISIBLE, shows only the first certificate button.
                boardingSupportReceiptButton.visibility == View.VISIBLE -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.VISIBLE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.VISIBLE
                }
                else -> {
                    boardingSupportCertificateFirstButton.visibility = View.VISIBLE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
            }
            else -> when {
                // In every other case no certificate button shows. A GONE receipt leaves only the
                // first spacer, and any other receipt state hides all four views.
                boardingSupportReceiptButton.visibility == View.GONE -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.VISIBLE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
                else -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
            }
        }
    }

    lateinit var beforeChangeDepartureTimeTextView: TextView
    lateinit var afterChangeFlightTextView: TextView
    lateinit var boardingDateTextView: TextView
    lateinit var beforeChangeDepartureTimeArea: LinearLayout
    lateinit var remarksInfoAreaViewHolder: RemarksSection
    lateinit var boardingSupportSeatText: TextView
    lateinit var transitAreaMainTextView: TextView
    lateinit var transitAreaSubtitleTextView: TextView
    lateinit var departureArea: LinearLayout
    lateinit var arrivalArea: LinearLayout
    lateinit var transitAreaLayout: LinearLayout

    lateinit var operationCarrierCodeTextView: TextView
    lateinit var seatTextView: TextView
    lateinit var securityGateTextView: TextView
    lateinit var postBoardingSupportAreaCurrentIcon: ImageView
    lateinit var smoothTransportationAreaCurrentIcon: ImageView
    lateinit var boardingSupportHowToPassThroughBoardingGateButton: TextView
    lateinit var boardingSupportInFlightServiceInformationBlankView: View
    lateinit var boardingSupportInFlightServiceInformationButton: TextView
    lateinit var boardingSupportLoungeBoothReservationButton: CardView
    lateinit var boardingSupportLoungeBoothReservationCurrentArea: LinearLayout
    lateinit var boardingSupportLoungeCongestionButton: CardView
    lateinit var boardingSupportLoungeCongestionCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxBoardingPassSaveButton: CardView
    lateinit var boardingSupportMultiplePaxCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxInformationCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxPassThroughGateButton: CardView
    lateinit var transitAreaAirportAccessNavigationTextView: TextView
    lateinit var transitAreaAirportMapBlankView: View
    lateinit var transitAreaAirportMapTextView: TextView
    lateinit var transitAreaAnotherPnrText: TextView
    lateinit var transitAreaArrivalAirportTextView: TextView
    lateinit var transitAreaArrivalSmallAirportTextView: TextView

    /** ログイン状態に応じて領収書ボタンと空白の表示を切り替える */
    open fun updateLoggedInVisibility(isLoggedIn: Boolean) {
        // Logged in, the upgrade receipt button is placed beside whichever of the receipt or
        // certificate buttons updateActionVisibility left VISIBLE. Example: second certificate
        // VISIBLE gives the second upgrade button with an 8dp left margin and no spacer. Receipt
        // or first certificate VISIBLE gives the second upgrade button plus the second spacer.
        // Otherwise only the first upgrade button shows.
        if (isLoggedIn) {
            if ((boardingSupportCertificateSecondButton.visibility == View.VISIBLE)) {
                boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
                boardingSupportUpgradeReceiptSecondButton.visibility = View.VISIBLE
                (boardingSupportUpgradeReceiptSecondButton.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMargins(
                        DisplayUtils.dpToPx(context, 8),
                        0,
                        0,
                        0
                    )
                //空白を非表示
                boardingSupportSecondBlankView.visibility = View.GONE
            } else if (boardingSupportReceiptButton.visibility == View.VISIBLE || (boardingSupportCertificateFirstButton.visibility == View.VISIBLE)) {
                boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
                boardingSupportUpgradeReceiptSecondButton.visibility = View.VISIBLE
                // 空白を表示
                boardingSupportSecondBlankView.visibility = View.VISIBLE
            } else {
                // With no receipt or certificate button, this branch also hides the first spacer
                // that updateActionVisibility may have shown, so the first upgrade button takes
                // that slot.
                boardingSupportUpgradeReceiptFirstButton.visibility = View.VISIBLE
                // 空白を非表示
                boardingSupportUpgradeReceiptSecondButton.visibility = View.GONE
                boardingSupportFirstBlankView.visibility = View.GONE
                boardingSupportSecondBlankView.visibility = View.GONE
            }
        } else {
            // Logged out, both upgrade buttons are hidden, and the spacers keep what
            // updateActionVisibility set.
            boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
            boardingSupportUpgradeReceiptSecondButton.visibility = View.GONE
        }
    }

    /** 1セクション目の背景画像反映 */
    fun applyFirstSectionBackgrounds() {
        // Highlights the prepare-for-boarding section. The three current areas share one support
        // drawable, and the three buttons share one contents drawable, each fetched once here.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        assistanceWithPrepareForBoardingAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportAirportAccessToAirportCurrentArea.background = supportBackground
        boardingSupportAirportCongestionForecastCurrentArea.background = supportBackground
        boardingSupportPushNotificationsCurrentArea.background = supportBackground

        boardingSupportAirportInformationButton.background = helpBackground
        boardingSupportSelfServiceBaggageDropMachineButton.background = helpBackground
        boardingSupportSelfServiceBaggageTagKioskButton.background = helpBackground
    }

    /** 2セクション目の背景画像反映 */
    fun applySecondSectionBackgrounds() {
        // Highlights the galdeVan section, using the same two drawables as the other section
        // methods.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        galdeVanAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportGaldeVanCurrentArea.background = supportBackground
        boardingSupportMultiplePaxCurrentArea.background = supportBackground
        boardingSupportEbookDownloadCurrentArea.background = supportBackground
        boardingSupportLoungeBoothReservationCurrentArea.background = supportBackground

        boardingSupportWaitingForAirportAvailabilityButton.background = helpBackground
        boardingSupportInFlightServiceInformationButton.background = helpBackground
    }

    /** 3セクション目の背景画像反映 */
    fun applyThirdSectionBackgrounds() {
        // Highlights the post-boarding section. The most important action details area also gets
        // the contents background here.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        postBoardingSupportAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportAirportAccessFromAirportCurrentArea.background = supportBackground
        boardingSupportRetroactiveMileageRegistrationButton.background = helpBackground
        mostImportantActionDetailsArea.background = helpBackground
    }

    /** 4セクション目の背景画像反映 */
    fun applyFourthSectionBackgrounds() {
        // Highlights the smooth-transportation section's three current areas and its two text
        // buttons.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        smoothTransportationAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportCongestionSituationCurrentArea.background = supportBackground
        boardingSupportMultiplePaxInformationCurrentArea.background = supportBackground
        boardingSupportLoungeCongestionCurrentArea.background = supportBackground


        boardingSupportCarryOnBaggageButton.background = helpBackground
        boardingSupportHowToPassThroughBoardingGateButton.background = helpBackground
    }

    /** 乗り継ぎセクションの背景画像反映 */
    fun applyFifthSectionBackgrounds() {
        // Highlights the transit section. The transit current area uses its own transit
        // background, the next-segment area uses the support background, and the MCT link, map and
        // access navigation views use the contents background.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)
        val transitArea =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_transit_area_background_current, context)

        transitTitleCurrentAreaIcon.visibility = View.VISIBLE
        transitCurrentArea.background = transitArea
        transitAreaNextSegmentCurrentArea.background = supportBackground
        transitAreaMctLinkLayout.background = helpBackground

        transitAreaAirportMapTextView.background = helpBackground
        transitAreaAirportAccessNavigationTextView.background = helpBackground
    }

    /** ラウンジブース予約ボタンの表示切替 */
    fun bindLoungeBoothReservationVisibility(viewModel: DomesticReservationSegmentViewModel) {
        // The two button-showing patterns differ only in what a click passes to the listener. A
        // null pattern returns without touching the button, so it keeps the visibility from the
        // layout or an earlier bind.
        when (viewModel.shouldDisplayLoungeBoothReservation) {
            LoungeBoothReservationPattern.DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET,
            LoungeBoothReservationPattern.DISPLAY_BUTTON_DISABLE_BOTTOM_SHEET ->
                boardingSupportLoungeBoothReservationButton.visibility = View.VISIBLE

            LoungeBoothReservationPattern.NOT_DISPLAY_BUTTON ->
                boardingSupportLoungeBoothReservationButton.visibility = View.GONE

            null -> return
        }
    }

    lateinit var transitAreaArrivalsHallAreaLayout: LinearLayout
    lateinit var transitAreaCheckInAreaLayout: LinearLayout
    lateinit var transitAreaCheckInAreaTextView: TextView
    lateinit var boardingSupportPaymentButton: CardView
    lateinit var afterChangeBoardingDateTextView: TextView
    lateinit var transitAreaButtonAreaLayout: LinearLayout
    lateinit var boardingSupportFreeBaggageAllowanceText: TextView
    lateinit var transitAreaBoardingDateTextView: TextView
    lateinit var boardingSupportSeatCard: CardView
    lateinit var boardingSupportMostImportantActionArea: RelativeLayout
    lateinit var boardingSupportAirportCongestionForecastText: TextView
    lateinit var transitAreaArrivalTimeTextView: TextView
    lateinit var boardingSupportAirportInformationCurrentContainer: CardView
    lateinit var boardingSupportAirportInformationText: TextView
    lateinit var boardingSupportSelfServiceBaggageDropMachineText: TextView
    lateinit var boardingSupportSelfServiceBaggageTagKioskText: TextView
    lateinit var boardingSupportAirportAccessToAirportText: TextView
    lateinit var boardingSupportAirportAccessFromAirportText: TextView
    lateinit var boardingSupportCarryOnBaggageText: TextView
    lateinit var boardingSupportGaldeVanCurrentIcon: ImageView
    lateinit var boardingSupportEbookDownloadContainer: CardView
    lateinit var boardingSupportPaymentCurrentIcon: ImageView
    lateinit var boardingSupportPaymentContainer: CardView
    lateinit var boardingSupportSeatCurrentIcon: ImageView
    lateinit var boardingSupportRestrictedBaggageText: TextView
    lateinit var boardingSupportCarryOnBaggageCurrentIcon: ImageView
    lateinit var boardingSupportPushNotificationsText: TextView
    lateinit var boardingSupportAirportCongestionForecastCurrentIcon: ImageView
    lateinit var boardingSupportMyTimelineCurrentText: TextView
    lateinit var boardingSupportPaymentCurrentText: TextView
    lateinit var boardingSupportGaldeVanCurrentText: TextView
    lateinit var boardingSupportThroughFlightArea: LinearLayout

    fun bindListeners(
        listeners: DomesticBoardingTimelineClickListeners,
        viewModel: DomesticReservationSegmentViewModel,
        segment: ReservationSegment
    ) {
        mostImportantActionButton.setOnClickListener { view ->
            onDomesticSegmentClick(
                listeners,
                segment,
                viewModel,
                view
            )
        }
        // The various change button uses onSegmentDismissClick, which calls the various change
        // listener's onSegmentSelected with this segment.
        variousChangeButton.setOnClickListener { view ->
            onSegmentDismissClick(
                listeners,
                segment,
                view
            )
        }
        // The payment button is routed through onLastActionClick to the payment listener.
        boardingSupportPaymentButton.setOnClickListener { view ->
            onLastActionClick(
                listeners,
                view
            )
        }
        // The seat button is routed through dispatchPrimaryClick to the seat listener.
        boardingSupportSeatButton.setOnClickListener { view ->
            dispatchPrimaryClick(
                listeners,
                view
            )
        }
        // The restricted baggage button is routed through dispatchFooterClick.
        boardingSupportRestrictedBaggageButton.setOnClickListener { view ->
            dispatchFooterClick(
                listeners,
                view
            )
        }
        boardingSupportFreeBaggageAllowanceButton.setOnClickListener { view ->
            onFreeBaggageAllowanceButtonClick(listeners, view)
        }
        boardingSupportAirportCongestionForecastButton.setOnClickListener { view ->
            onAirportCongestionForecastButtonClick(listeners, view)
        }
        boardingSupportSelfServiceBaggageDropMachineButton.setOnClickListener { view ->
            onSelfServiceBaggageDropMachineButtonClick(listeners, view)
        }
        boardingSupportSelfServiceBaggageTagKioskButton.setOnClickListener { view ->
            onSelfServiceBaggageTagKioskButtonClick(listeners, view)
        }
        boardingSupportAirportInformationButton.setOnClickListener { view ->
            onAirportInformationButtonClick(listeners, view)
        }
        boardingSupportGaldeVanButton.setOnClickListener { view ->
            onGaldeVanButtonClick(listeners, view)
        }
        // The multiple-passenger boarding pass save card calls the multiple-passenger
        // about-boarding listener.
        boardingSupportMultiplePaxBoardingPassSaveButton.setOnClickListener { view ->
            onMultiplePaxAboutBoardingButtonClick(
                listeners,
                view
            )
        }
        boardingSupportEbookDownloadButton.setOnClickListener { view ->
            onEbookDownloadButtonClick(
                listeners,
                view
            )
        }
        boardingSupportLoungeBoothReservationButton.setOnClickListener { view ->
            onLoungeBoothButtonClick(listeners, viewModel, view)
        }
        boardingSupportWaitingForAirportAvailabilityButton.setOnClickListener { view ->
            onWaitingForAirportAvailabilityButtonClick(listeners, view)
        }
        boardingSupportInFlightServiceInformationButton.setOnClickListener { view ->
            onInFlightServiceInformationButtonClick(listeners, view)
        }
        boardingSupportCarryOnBaggageButton.setOnClickListener { view ->
            onCarryOnBaggageButtonClick(listeners, view)
        }
        boardingSupportHowToPassThroughBoardingGateButton.setOnClickListener { view ->
            onPassThroughBoardingGateButtonClick(listeners, view)
        }
        boardingSupportReservationChangeOrRefundButton.setOnClickListener { view ->
            onReservationChangeOrRefundButtonClick(listeners, view)
        }
        boardingSupportAboutTicketsButton.setOnClickListener { view ->
            onAboutTicketsButtonClick(listeners, view)
        }
        // The first and second certificate buttons use different handlers that both reach the
        // board-certificate listener with this segment.
        boardingSupportCertificateFirstButton.setOnClickListener { view ->
            onSegmentDetailClick(listeners, segment, view)
        }
        boardingSupportAirportAccessFromAirportButtonCard.setOnClickListener { view ->
            onAirportAccessButtonClick(listeners, view)
        }
        boardingSupportRetroactiveMileageRegistrationButton.setOnClickListener { view ->
            onRetroactiveMileageRegistrationButtonClick(listeners, view)
        }
        // Push notifications card, through onFirstActionClick.
        boardingSupportPushNotificationsButton.setOnClickListener { view ->
            onFirstActionClick(listeners, view)
        }
        // To-airport access card, through onSecondActionClick, which sends
        // onArrivalSelected(false).
        boardingSupportAirportAccessToAirportButton.setOnClickListener { view ->
            onSecondActionClick(listeners, view)
        }
        boardingSupportCongestionSituationButton.setOnClickListener { view ->
            onThirdActionClick(listeners, view)
        }
        // The my-timeline button sends this segment through onSegmentActionClick to the timeline
        // button listener.
        boardingSupportTimelineButton.setOnClickListener { view ->
            onSegmentActionClick(listeners, segment, view)
        }
        boardingSupportLoungeCongestionButton.setOnClickListener { view ->
            onFifthActionClick(listeners, view)
        }
        boardingSupportCertificateOfDelayButton.setOnClickListener { view ->
            onSixthActionClick(listeners, view)
        }
        // The multiple-passenger pass-through-gate card is routed through onFourthActionClick.
        boardingSupportMultiplePaxPassThroughGateButton.setOnClickListener { view ->
            onFourthActionClick(listeners, view)
        }
        // The receipt button goes to the receipt listener with this segment.
        boardingSupportReceiptButton.setOnClickListener { view ->
            onSecondOptionClick(listeners, segment, view)
        }
        boardingSupportCertificateSecondButton.setOnClickListener { view ->
            onSegmentInfoClick(listeners, segment, view)
        }
        boardingSupportDamagedAndLeftBehindItemsButton.setOnClickListener { view ->
            onDamagedAndLeftBehindItemsButtonClick(listeners, view)
        }
        // Both upgrade receipt buttons share one handler. Only one of them is VISIBLE at a time
        // after updateLoggedInVisibility.
        boardingSupportUpgradeReceiptFirstButton.setOnClickListener { view ->
            onFirstOptionClick(listeners, segment, view)
        }
        boardingSupportUpgradeReceiptSecondButton.setOnClickListener { view ->
            onFirstOptionClick(listeners, segment, view)
        }
    }

    // プッシュ通知がONでない場合のみ表示
    fun updatePushPermissionVisibility(permissionTypeEnum: PermissionType) {
        // Any PermissionType other than PUSH_ON makes the card VISIBLE. bindViewModel calls this
        // during binding, and calling it alone changes only this card, not the section
        // visibilities.
        boardingSupportPushNotificationsButton.setVisibility(
            if (permissionTypeEnum != PermissionType.PUSH_ON) View.VISIBLE else View.GONE
        )
    }

    /**
     * Resets the optional transit parts, fills the next flight card, then shows the parts the
     * display type calls for. The display type decides the title, the check-in and arrivals hall
     * areas, the security text, the map button and the another-PNR notice. When no listener is set
     * on the next-segment card, it is shown disabled.
     */
    fun bindTransitArea(
        transitAreaDisplayStatus: TransitAreaDisplayStatus,
        transitNextSegmentInfo: TransitNextSegmentInfo
    ) {
        hideOptionalViews()

        val transitNextSegmentViewModel =
            transitNextSegmentInfo.nextViewModel
        // The next flight card is filled for every display type, NOT_DISPLAY included, before the
        // when decides whether the transit layout shows at all.
        bindNextSegment(transitNextSegmentViewModel)

        // このもろもろは次セグメントについて
        val isCheckedIn = transitNextSegmentViewModel.isCheckedIn
        // isCheckedIn above belongs to the next segment, so the check-in prompt concerns the
        // connecting flight, not the current one.
        val transitAreaDisplayType = transitAreaDisplayStatus.transitAreaDisplayType
        when (transitAreaDisplayType) {
            // NOT_DISPLAY hides only the outer transit layout. The views inside keep the states
            // just set.
            TransitAreaDisplayType.NOT_DISPLAY -> transitAreaLayout.setVisibility(View.GONE)
            TransitAreaDisplayType.TOP_8_AIRPORTS_A -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(
                    context.getString(
                        if (isCheckedIn) R.string.transit_area_main_text_type_a_checkedin else R.string.transit_area_main_text_type_a_uncheckedin
                    )
                )
                // Type A shows the check-in area only while the next segment is not checked in.
                // Example: next flight checked in gives the checked-in title and no check-in area.
                transitAreaCheckInAreaLayout
                    .setVisibility(if (isCheckedIn) View.GONE else View.VISIBLE)
                transitAreaCheckInAreaTextView.setText(
                    context.getString(R.string.transit_area_check_in_text_type_a)
                )
                // The arrivals hall area is shown for types A, C and D. The MULTI branch leaves it
                // GONE from the reset.
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    getTransitAreaSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                // Decides the map button from the transit airport. Types A, C and D do not apply
                // the extra transit-type rule that MULTI adds.
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            // Type C sets a single title with no checked-in variant and never shows the check-in
            // area, which stays GONE from hideOptionalViews.
            TransitAreaDisplayType.TOP_8_AIRPORTS_C -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_c)
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    getTransitAreaSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            TransitAreaDisplayType.TOP_8_AIRPORTS_D -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(
                    context.getString(
                        if (isCheckedIn) R.string.transit_area_main_text_type_d_checkedin else R.string.transit_area_main_text_type_d_uncheckedin // ここがAと異なる
                    )
                )
                transitAreaCheckInAreaLayout
                    .setVisibility(if (isCheckedIn) View.GONE else View.VISIBLE)
                transitAreaCheckInAreaTextView.setText(
                    context.getString(R.string.transit_area_check_in_text_type_d)
                )
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    getTransitAreaSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            // MULTI shows the transit layout only when the airport and its title resource are both
            // non-null. If either is null, nothing in the branch runs and transitAreaLayout keeps
            // its previous visibility.
            TransitAreaDisplayType.MULTI -> {
                val transitAirport = transitAreaDisplayStatus.transitAirport
                if (transitAirport != null) {
                    val transitAreaTitleText = transitAirport.transitAreaTitleText
                    if (transitAreaTitleText != null) {
                        val titleTextId = transitAreaTitleText
                        transitAreaLayout.setVisibility(View.VISIBLE)
                        transitAreaDelayAttentionAreaLayout
                            .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                        transitAreaTitleTextView.setVisibility(View.VISIBLE)
                        transitAreaTitleTextView.setText(titleTextId)
                        transitAreaSecurityTextView.setText(
                            getTransitAreaSecurityTitle(
                                transitNextSegmentInfo,
                                transitAreaDisplayStatus
                            )
                        )
                        updateTransitAirport(transitAreaDisplayStatus)
                        // Runs after updateTransitAirport, so for any transit type other than
                        // OTHERCARRIER_OTHERCARRIER the map ends VISIBLE, whatever
                        // updateTransitAirport chose.
                        updateTransitAreaVisibility(transitAreaDisplayStatus)
                        setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
                    }
                }
            }

            else -> {}
        }
        // When the next-segment card must not react to taps, it gets the disabled background, is
        // disabled, and loses its elevation. Nothing in this method changes those three back when
        // the flag is true.
        if (!transitNextSegmentInfo.shouldSetClickListener) {
            transitAreaNextSegment
                .setBackgroundResource(R.drawable.boarding_timeline_support_button_disabled_background)
            transitAreaNextSegment.setEnabled(false)
            // 無効化時は影をなくす
            transitAreaNextSegment.setCardElevation(0f)
        }
    }

    /**
     * Fills the next flight card on the transit area, then builds its accessibility description
     * from the text and visibility the views now hold. That makes the description depend on the
     * steps above having run first.
     */
    fun bindNextSegment(nextViewModel: DomesticReservationSegmentViewModel) {
        transitAreaFlightIdTextView.setText(nextViewModel.flightId)
        transitAreaBoardingDateTextView
            .setText(formatDepartureDate(nextViewModel.departureDate))
        transitAreaDepartureAirportTextView
            .setText(nextViewModel.departureAirportName)
        val departureSmallAirportName = nextViewModel.departureSmallAirportName
        // An empty small departure airport name hides its view, and the description below then
        // skips that part.
        if (departureSmallAirportName.isEmpty()) {
            transitAreaDepartureSmallAirportTextView.setVisibility(View.GONE)
        } else {
            transitAreaDepartureSmallAirportTextView.setVisibility(View.VISIBLE)
        }
        transitAreaDepartureSmallAirportTextView
            .setText(nextViewModel.departureSmallAirportName)
        afterChangeArrivalAirportTextView.setText(nextViewModel.arrivalAirportName)
        val arrivalSmallAirportName = nextViewModel.arrivalSmallAirportName
        // The small arrival airport name is written to arrivalSmallTerminalTextView, which
        // bindViews took from the transit card.
        if (arrivalSmallAirportName.isEmpty()) {
            arrivalSmallTerminalTextView.visibility = View.GONE
        } else {
            arrivalSmallTerminalTextView.visibility = View.VISIBLE
        }
        arrivalSmallTerminalTextView
            .setText(nextViewModel.arrivalSmallAirportName)
        var departureTbdIcon: Drawable
        // For a TBD next flight the time row is hidden and the TBD row shown. Both TBD image views
        // receive the same Drawable object, chosen by locale.
        if (nextViewModel.flightStatus == Status.TBD) {
            transitAreaFlightInfoDepartureAndArrivalTimeArea.setVisibility(View.GONE)
            transitAreaFlightInfoDepartureAndArrivalTbdArea.setVisibility(View.VISIBLE)
            @DrawableRes val drawableId =
                if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_flight_status_tbd_ja else R.drawable.ic_flight_status_tbd_en
            departureTbdIcon = DrawableUtils.getDrawable(drawableId, context)
            transitAreaFlightInfoDepartureTbdImageView.setImageDrawable(departureTbdIcon)
            transitAreaFlightInfoArrivalTbdImageView.setImageDrawable(departureTbdIcon)
        } else {
            transitAreaFlightInfoDepartureAndArrivalTimeArea.setVisibility(View.VISIBLE)
            transitAreaFlightInfoDepartureAndArrivalTbdArea.setVisibility(View.GONE)
            // With shouldShowDelayArea, the estimated times replace the scheduled ones. Example: a
            // delayed next flight shows its estimated departure and arrival times instead of
            // departureTime and arrivalTime.
            transitAreaDepartureTimeTextView.setText(
                if (nextViewModel.shouldShowDelayArea
                    ) nextViewModel.estimatedDepartureTime else nextViewModel.departureTime
            )
            transitAreaArrivalTimeTextView.setText(
                if (nextViewModel.shouldShowDelayArea
                    ) nextViewModel.estimatedArrivalTime else nextViewModel.arrivalTime
            )
        }
        // The separator is appended after every part, the last one included.
        val separator = context.getString(R.string.accessibility_comma)
        // Parts in order: date, flight id, departure airport, small departure airport if visible,
        // departure time, TBD label if the TBD row is visible, arrival airport, small arrival
        // airport if visible, arrival time, and the TBD label again if the TBD row is visible.
        transitAreaNextSegment.setContentDescription(
            SpannableStringBuilder().apply {
                // 搭乗日
                append(transitAreaBoardingDateTextView.text?.toString() + separator)
                // 便名
                append(transitAreaFlightIdTextView.text?.toString() + separator)
                // 出発空港名
                append(transitAreaDepartureAirportTextView.text?.toString() + separator)
                // 小空港名
                if (transitAreaDepartureSmallAirportTextView.visibility == View.VISIBLE) {
                    append(transitAreaDepartureSmallAirportTextView.text?.toString() + separator)
                }
                // 出発時刻
                append(transitAreaDepartureTimeTextView.text?.toString() + separator)
                // tbdの場合「未定」よむ
                if (transitAreaFlightInfoDepartureAndArrivalTbdArea.visibility == View.VISIBLE) {
                    append(context.getString(R.string.accessibility_flight_status_tbd_label) + separator)
                }
                // 到着空港名
                append(afterChangeArrivalAirportTextView.text?.toString() + separator)
                // 小空港名
                if (arrivalSmallTerminalTextView.visibility == View.VISIBLE) {
                    append(arrivalSmallTerminalTextView.text?.toString() + separator)
                }
                // 到着時刻
                append(transitAreaArrivalTimeTextView.text?.toString() + separator)
                // tbdの場合「未定」よむ
                if (transitAreaFlightInfoDepartureAndArrivalTbdArea.visibility == View.VISIBLE) {
                    append(context.getString(R.string.accessibility_flight_status_tbd_label) + separator)
                }
            }
        )
    }

    /**
     * Finds which pattern the incoming date string uses and rewrites it in the boarding timeline
     * date format. Both the current segment's date and the next segment's date go through here.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun formatDepartureDate(departureDate: String): String {
        // The pattern is detected from the string itself, so dates in different input formats can
        // be passed.
        val departureDatePattern = DateFormatUtil.getDatePattern(departureDate, context)
        return DateFormatUtil.reformatDate(
            departureDate,
            departureDatePattern,
            context.getString(R.string.boarding_timeline_date_format)
        )
    }

    lateinit var boardingSupportAboutTicketsCurrentArea: LinearLayout
    lateinit var boardingSupportBaggageBlankView: View
    lateinit var boardingSupportBaggageButton: TextView
    lateinit var boardingSupportCheckInButton: CardView
    lateinit var boardingSupportCheckInCurrentArea: LinearLayout
    lateinit var boardingSupportFlightStatusButton: TextView
    lateinit var boardingSupportLoungeBlankView: View
    lateinit var boardingSupportLoungeButton: TextView
    lateinit var boardingSupportMealBlankView: View
    lateinit var boardingSupportMealButton: TextView
    lateinit var boardingSupportPushNotificationsCurrentArea: LinearLayout
    /**
     * Its visibility comes from resolveReceiptIssueVisibility and is then read by both
     * updateActionVisibility and updateLoggedInVisibility.
     */
    lateinit var boardingSupportReceiptButton: TextView
    lateinit var boardingSupportReservationChangeOrRefundButton: TextView
    lateinit var boardingSupportRestrictedBaggageBlankView: View
    lateinit var boardingSupportRestrictedBaggageButton: TextView
    lateinit var boardingSupportSeatButton: CardView
    /**
     * Written by updateActionVisibility and then by updateLoggedInVisibility, so the state from
     * the login step is what ends up shown.
     */
    lateinit var boardingSupportSecondBlankView: View
    lateinit var boardingSupportSelfServiceBaggageDropMachineBlankView: View
    lateinit var transitAreaArrivalTerminalTextView: TextView
    lateinit var transitAreaDelayAttentionAreaLayout: LinearLayout
    lateinit var transitAreaDepartureAirportTextView: TextView
    lateinit var transitAreaDepartureSmallAirportTextView: TextView
    lateinit var transitAreaDepartureTerminalTextView: TextView
    lateinit var transitAreaDepartureTimeTextView: TextView
    lateinit var transitAreaDividerView: View
    lateinit var transitAreaFlightDateTextView: TextView
    lateinit var transitAreaFlightIdTextView: TextView
    lateinit var transitAreaFlightInfoArrivalTbdImageView: ImageView
    /**
     * Its visibility is set by bindNextSegment and read again there to decide whether the TBD
     * label is spoken.
     */
    lateinit var transitAreaFlightInfoDepartureAndArrivalTbdArea: RelativeLayout
    lateinit var transitAreaFlightInfoDepartureAndArrivalTimeArea: LinearLayout
    lateinit var transitAreaFlightInfoDepartureTbdImageView: ImageView
    lateinit var transitAreaFlightInfoLayout: LinearLayout
    lateinit var transitAreaMctAttentionLayout: LinearLayout
    lateinit var transitAreaMctLayout: LinearLayout
    /**
     * A TextView used as the MCT link. Its content description is set in bindViewModel, its click
     * is wired in bindTransitListeners, and its background changes in
     * applyFifthSectionBackgrounds.
     */
    lateinit var transitAreaMctLinkLayout: TextView
    /**
     * The next-segment card. It gets its content description from bindNextSegment, a click
     * listener only when shouldSetClickListener is true, and the disabled look in bindTransitArea
     * otherwise.
     */
    lateinit var transitAreaNextSegment: CardView
    lateinit var transitAreaNextSegmentCurrentArea: LinearLayout
    lateinit var transitAreaNoticeIcon: ImageView
    lateinit var transitAreaNoticeTextView: TextView
    lateinit var transitAreaTransitTimeTextView: TextView
    private lateinit var contentLayout: LinearLayout
}
