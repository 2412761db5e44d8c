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
import binding.BoardingTimelineBinding
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.boardingtimeline.RemarksSection

/**
 * Holds the views of one boarding timeline and routes their clicks to
 * DomesticBoardingTimelineClickListeners. Every lateinit property must be assigned before its
 * first read, or Kotlin throws UninitializedPropertyAccessException.
 */
class BoardingTimelineViewHolder2 {

    private lateinit var binding: BoardingTimelineBinding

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
    lateinit var mostImportantActionButton: FrameLayout
    lateinit var combiBanner: ImageView
    lateinit var secondSegmentElementLayout: LinearLayout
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
    private lateinit var scrollView: NestedScrollView
    lateinit var secondSegmentActions: LinearLayout
    lateinit var mostImportantActionAreaLayout: LinearLayout
    lateinit var boardingSupportCertificateOfDelayDescription: TextView
    lateinit var mostImportantActionTextArea: LinearLayout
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
    lateinit var boardingSupportMyTimelineCurrentArea: LinearLayout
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
     * Must be set before getTransitAreaSecurityTitle runs, since that method reads two string
     * resources through it.
     */
    private lateinit var context: Context

    private lateinit var preferences: SharedPreferences

    lateinit var actionListeners: RemarksSection

    lateinit var boardingTimelineDelegate: BoardingTimelineDelegate

    // A TBD next flight shows a hyphen instead of the security limit time.
    private fun getTransitAreaSecurityTitle(
            transitNextSegmentInfo: TransitNextSegmentInfo,
            transitAreaDisplayStatus: TransitAreaDisplayStatus,
    ): String {
        // The chosen text fills the single format argument of transit_area_security_title.
        return context.getString(
                R.string.transit_area_security_title,
                if (transitNextSegmentInfo.segment.flightStatus == Status.TBD) {
                    context.getString(R.string.time_hyphen)
                } else {
                    // securityLimitTime is read only when the next segment's status is not TBD.
                    transitAreaDisplayStatus.securityLimitTime
                },
        )
    }

    /**
     * Each click handler ignores its View argument and forwards to exactly one listener, so the
     * same action follows from any view it is attached to.
     */
    private fun onFirstActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.pushNotificationsClickListener.onClick()
    }

    private fun onSecondActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        // Always passes false, so this handler never requests the true variant of the airport
        // access action.
        clickListeners.airportAccessClickListener.onClick(false)
    }

    private fun onThirdActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.congestionSituationClickListener.onClick()
    }

    private fun onFourthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.multiplePaxPassThroughGateClickListener.onClick()
    }

    private fun onFifthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            view: View,
    ) {
        clickListeners.loungeCongestionClickListener.onClick()
    }

    private fun onSixthActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            view: View,
    ) {
        clickListeners.certificateOfDelayClickListener.onClick()
    }

    private fun onSegmentActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.timelineButtonClickListener.onClick(segment)
    }

    /**
     * GONE removes these views from layout rather than leaving blank space.
     * firstSegmentElementLayout and secondSegmentElementLayout keep their current visibility.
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
     * Forwards to the upgrade receipt listener, while onSecondOptionClick forwards the same
     * segment to the plain receipt listener.
     */
    private fun onFirstOptionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            view: View,
    ) {
        clickListeners.upgradeReceiptButtonClickListener.onClick(segment)
    }

    /**
     * Forwards to the same boarding certificate listener as onSegmentInfoClick, so both views open
     * the same action for the segment.
     */
    private fun onSegmentDetailClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.boardCertificateButtonClickListener.onClick(segment)
    }

    // Shrinks the change button while scrolling down, extends it when scrolling up or at the top.
    private fun onScrollChange(
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
    ) {
        // Scrolling down shrinks the button only while it is extended, so repeated scroll events
        // do not call shrink again. For example, a move from 80 to 120 shrinks it, and a move from
        // 120 to 80 extends it.
        if (scrollY > oldScrollY && variousChangeButton.isExtended) {
            variousChangeButton.shrink()
        }
        // Horizontal scroll values are not used, and an equal scrollY (except 0) changes nothing.
        if (scrollY < oldScrollY && !variousChangeButton.isExtended) {
            variousChangeButton.extend()
        }
        // Runs after the direction checks and ignores the extended state, so reaching the top
        // always leaves the button extended. For example, a move from 10 to 0 extends it in the
        // check above and again here.
        if (scrollY == 0) {
            variousChangeButton.extend()
        }
    }

    /**
     * Shares boardCertificateButtonClickListener with onSegmentDetailClick, and the segment passed
     * in is forwarded unchanged.
     */
    private fun onSegmentInfoClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View,
    ) {
        clickListeners.boardCertificateButtonClickListener.onClick(segment)
    }

    /**
     * Shares variousChangeButtonClickListener with onSegmentDismissClick, so the update and
     * dismiss views trigger the same action.
     */
    private fun onUpdateButtonClick(
            domestclickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        domestclickListeners.variousChangeButtonClickListener.onClick()
    }

    /**
     * Triggers the same listener as onUpdateButtonClick.
     */
    private fun onSegmentDismissClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.variousChangeButtonClickListener.onClick()
    }

    /**
     * Forwards both the segment and its view model, so the listener gets the segment's view model
     * state along with the segment.
     */
    private fun onDomesticSegmentClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            domesticSegmentViewModel: DomesticReservationSegmentViewModel,
            it: View
    ) {
        clickListeners.mostImportantActionButtonClickListener.onClick(segment, domesticSegmentViewModel)
    }

    /**
     * The View parameter is nullable because it is never read, so a call without a view still
     * forwards the segment.
     */
    private fun onSecondOptionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            segment: ReservationSegment,
            it: View?,
    ) {
        clickListeners.receiptButtonClickListener.onClick(segment)
    }

    private fun onLastActionClick(
            clickListeners: DomesticBoardingTimelineClickListeners,
            it: View,
    ) {
        clickListeners.paymentClickListener.onClick()
    }
}
