package jp.co.lanvelor.android.tabidachi.boardingtimeline

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import android.widget.LinearLayout
import databinding.FragmentBoardingTimelineBinding

/**
 * Holds references to the views of one FragmentBoardingTimelineBinding. The nullable fields stay
 * null until bindViews runs. The class is open, so subclasses can add to it.
 */
open class BoardingTimelineViewHolder2 {

    /**
     * This is public so callers can assign the card. Reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timelineCardView: CardView

    /**
     * This must be assigned before bindViews is called. Otherwise the first read of binding throws
     * UninitializedPropertyAccessException. Being private, only code in this class can set it.
     */
    private lateinit var binding: FragmentBoardingTimelineBinding

    /**
     * This stays null until bindViews runs, so every read needs a null check or a safe call.
     */
    private var boardingSupportDepartureTimeLayout: LinearLayout? = null

    /**
     * This is null before bindViews, like the field above. It is taken from the root of the
     * binding rather than from one of the included areas.
     */
    private var scrollView: NestedScrollView? = null

    // Hands every view of the inflated timeline layout over to the property that holds it.
    private fun bindViews() {
        // Each assignment only copies a view reference and none reads another field, so the order
        // of the lines carries no dependency. The lines are grouped by the included area they read
        // from. This block reads from flightInformationArea.
        boardingDate = binding.flightInformationArea.boardingTimelineBoardingDate
        flightId = binding.flightInformationArea.boardingTimelineFlightId
        afterChangeDepartureTimeTextView = binding.flightInformationArea.boardingTimelineAfterChangeDepartureTimeTextView
        departureTbdImageView = binding.flightInformationArea.boardingTimelineDepartureTbdImageView
        beforeChangeDepartureTimeArea = binding.flightInformationArea.boardingTimelineBeforeChangeDepartureTimeArea
        beforeChangeDepartureTimeTextView = binding.flightInformationArea.boardingTimelineBeforeChangeDepartureTimeTextView
        departureAirport = binding.flightInformationArea.boardingTimelineDepartureAirport
        departureSmallAirport = binding.flightInformationArea.boardingTimelineDepartureSmallAirport
        afterChangeArrivalTimeTextView = binding.flightInformationArea.boardingTimelineAfterChangeArrivalTimeTextView
        arrivalTbdImageView = binding.flightInformationArea.boardingTimelineArrivalTbdImageView
        beforeChangeArrivalTimeArea = binding.flightInformationArea.boardingTimelineBeforeChangeArrivalTimeArea
        beforeChangeArrivalTimeTextView = binding.flightInformationArea.boardingTimelineBeforeChangeArrivalTimeTextView
        arrivalAirport = binding.flightInformationArea.boardingTimelineArrivalAirport
        arrivalSmallAirport = binding.flightInformationArea.boardingTimelineArrivalSmallAirport
        operationCarrierCode = binding.flightInformationArea.boardingTimelineFlightInformationOperationCarrierCode
        departureTerminal = binding.flightInformationArea.boardingTimelineFlightInformationDepartureTerminal
        arrivalTerminal = binding.flightInformationArea.boardingTimelineFlightInformationArrivalTerminal
        securityGate = binding.flightInformationArea.boardingTimelineFlightInformationSecurityGate
        departureGate = binding.flightInformationArea.boardingTimelineFlightInformationDepartureGate
        seat = binding.flightInformationArea.boardingTimelineFlightInformationSeat
        // Despite the field's name, this receives the whole flight information layout of
        // flightInformationArea, not a departure-time view.
        boardingSupportDepartureTimeLayout = binding.flightInformationArea.boardingTimelineFlightInformation
        // The scroll view belongs to the root binding, unlike the views above it.
        scrollView = binding.boardingTimelineScrollView

        // This block reads from the mostImportantActionArea include, except for the last line.
        mostImportantActionAreaLayout = binding.mostImportantActionArea.boardingTimelineMostImportantActionAreaLayout
        mostImportantActionTextArea = binding.mostImportantActionArea.boardingTimelineMostImportantActionTextArea
        mostImportantActionText = binding.mostImportantActionArea.boardingTimelineMostImportantActionText
        mostImportantActionDetailsArea = binding.mostImportantActionArea.boardingTimelineMostImportantActionDetailsArea
        mostImportantActionButtonAreaLayout = binding.mostImportantActionArea.boardingTimelineMostImportantActionButtonAreaLayout
        mostImportantActionIcon = binding.mostImportantActionArea.boardingTimelineMostImportantActionIcon
        // This view sits on the root binding, not inside mostImportantActionArea. It lives in this
        // group only by its placement here.
        variousChangeButtonTextArea = binding.boardingTimelineVariousChangeButtonTextArea

        // This block reads from the flightPlanningArea include. Each button is paired with a
        // CurrentArea view that has its own field.
        boardingSupportPaymentText = binding.flightPlanningArea.boardingTimelineBoardingSupportPaymentText
        boardingSupportSeatText = binding.flightPlanningArea.boardingTimelineBoardingSupportSeatText
        boardingSupportPaymentButton = binding.flightPlanningArea.boardingTimelineBoardingSupportPaymentButton
        boardingSupportSeatButton = binding.flightPlanningArea.boardingTimelineBoardingSupportSeatButton
        boardingSupportTimelineButton = binding.flightPlanningArea.boardingTimelineBoardingSupportTimelineButton
        boardingSupportRestrictedBaggageButton = binding.flightPlanningArea.boardingTimelineBoardingSupportRestrictedBaggageButton
        boardingSupportRestrictedBaggageBlankView = binding.flightPlanningArea.boardingTimelineBoardingSupportRestrictedBaggageBlankView
        boardingSupportFreeBaggageAllowanceButton = binding.flightPlanningArea.boardingTimelineBoardingSupportFreeBaggageAllowanceButton
        assistanceFlightPlanningAreaCurrentIcon = binding.flightPlanningArea.boardingTimelineAssistanceFlightPlanningAreaCurrentIcon
        boardingSupportPaymentCurrentArea = binding.flightPlanningArea.boardingTimelineBoardingSupportPaymentCurrentArea
        boardingSupportSeatCurrentArea = binding.flightPlanningArea.boardingTimelineBoardingSupportSeatCurrentArea
        boardingSupportTimelineCurrentArea = binding.flightPlanningArea.boardingTimelineBoardingSupportTimelineCurrentArea

        // This block reads from the boardingPreparationArea include.
        boardingSupportAirportCongestionForecastButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportAirportCongestionForecastButton
        boardingSupportSelfServiceBaggageDropMachineButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportSelfServiceBaggageDropMachineButton
        boardingSupportSelfServiceBaggageDropMachineBlankView = binding.boardingPreparationArea.boardingTimelineBoardingSupportSelfServiceBaggageDropMachineBlankView
        boardingSupportSelfServiceBaggageTagKioskButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportSelfServiceBaggageTagKioskButton
        boardingSupportAirportInformationButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportAirportInformationButton
        boardingSupportPushNotificationsButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportPushNotificationsButton
        boardingSupportAccessToAirportButton = binding.boardingPreparationArea.boardingTimelineBoardingSupportAccessToAirportButton
        assistancePreparationForBoardingAreaCurrentIcon = binding.boardingPreparationArea.boardingTimelineAssistancePreparationForBoardingAreaCurrentIcon
        boardingSupportAccessToAirportCurrentArea = binding.boardingPreparationArea.boardingTimelineBoardingSupportAccessToAirportCurrentArea
        boardingSupportAirportCongestionForecastCurrentArea = binding.boardingPreparationArea.boardingTimelineBoardingSupportAirportCongestionForecastCurrentArea
        boardingSupportPushNotificationsCurrentArea = binding.boardingPreparationArea.boardingTimelineBoardingSupportPushNotificationsCurrentArea

        // This block reads from the galdeVanArea include.
        boardingSupportGaldeVanText = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanText
        boardingSupportGaldeVanButton = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanButton
        boardingSupportMultiplePaxButton = binding.galdeVanArea.boardingTimelineBoardingSupportMultiplePaxButton
        boardingSupportEbookDownloadButton = binding.galdeVanArea.boardingTimelineBoardingSupportEbookDownloadButton
        boardingSupportLoungeBoothReservationButton = binding.galdeVanArea.boardingTimelineBoardingSupportLoungeBoothReservationButton
        boardingSupportAirportAvailabilityButton = binding.galdeVanArea.boardingTimelineBoardingSupportAirportAvailabilityButton
        boardingSupportServiceInformationButton = binding.galdeVanArea.boardingTimelineBoardingSupportServiceInformationButton
        boardingSupportServiceInformationBlankView = binding.galdeVanArea.boardingTimelineBoardingSupportServiceInformationBlankView
        galdeVanAreaCurrentIcon = binding.galdeVanArea.boardingTimelineGaldeVanAreaCurrentIcon
        boardingSupportGaldeVanCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportGaldeVanCurrentArea
        boardingSupportMultiplePaxCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportMultiplePaxCurrentArea
        boardingSupportEbookDownloadCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportEbookDownloadCurrentArea
        boardingSupportLoungeBoothReservationCurrentArea = binding.galdeVanArea.boardingTimelineBoardingSupportLoungeBoothReservationCurrentArea

        // This block reads from the smoothTransportationArea include. The congestion situation
        // button also hands out its title and description views separately, so they can be set
        // without looking them up through the button.
        boardingSupportSmoothTransportationArea = binding.smoothTransportationArea.boardingTimelineBoardingSupportSmoothTransportationArea
        boardingSupportCarryOnBaggageButton = binding.smoothTransportationArea.boardingTimelineBoardingSupportCarryOnBaggageButton
        boardingSupportThroughBoardingGateButton = binding.smoothTransportationArea.boardingTimelineBoardingSupportThroughBoardingGateButton
        boardingSupportThroughBoardingGateBlankView = binding.smoothTransportationArea.boardingTimelineBoardingSupportThroughBoardingGateBlankView
        boardingSupportCongestionSituationCurrentArea = binding.smoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationCurrentArea
        boardingSupportMultiplePaxInformationCurrentArea = binding.smoothTransportationArea.boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea
        boardingSupportLoungeCongestionCurrentArea = binding.smoothTransportationArea.boardingTimelineBoardingSupportLoungeCongestionCurrentArea
        smoothTransportationAreaCurrentIcon = binding.smoothTransportationArea.boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon
        boardingSupportCongestionSituationButton = binding.smoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButton
        boardingSupportCongestionSituationButtonTitle = binding.smoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButtonTitle
        boardingSupportCongestionSituationButtonDescription = binding.smoothTransportationArea.boardingTimelineBoardingSupportCongestionSituationButtonDescription
        boardingSupportMultiplePaxInformationButton = binding.smoothTransportationArea.boardingTimelineBoardingSupportMultiplePaxInformationButton
        boardingSupportLoungeCongestionButton = binding.smoothTransportationArea.boardingTimelineBoardingSupportLoungeCongestionButton

        // This block reads from the afterLandingSupportArea include.
        boardingSupportAccessFromAirportButton = binding.afterLandingSupportArea.boardingTimelineBoardingSupportAccessFromAirportButton
        boardingSupportRetroactiveMileageRegistrationButton = binding.afterLandingSupportArea.boardingTimelineBoardingSupportRetroactiveMileageRegistrationButton
        boardingSupportDamagedAndLeftBehindItemsBlankView = binding.afterLandingSupportArea.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsBlankView
        boardingSupportDamagedAndLeftBehindItemsButton = binding.afterLandingSupportArea.boardingTimelineBoardingSupportDamagedAndLeftBehindItemsButton
        afterLandingSupportAreaCurrentIcon = binding.afterLandingSupportArea.boardingTimelineBoardingSupportAfterLandingSupportAreaCurrentIcon
        boardingSupportAccessFromAirportCurrentArea = binding.afterLandingSupportArea.boardingTimelineBoardingSupportAccessFromAirportCurrentArea

        // This block reads from the transitArea include. It covers the transit layout itself and
        // the next segment's flight details.
        transitAreaLayout = binding.transitArea.boardingTimelineTransitAreaLayout
        transitAreaDelayAttentionArea = binding.transitArea.boardingTimelineTransitAreaDelayAttentionArea
        transitAreaTitle = binding.transitArea.boardingTimelineTransitAreaTitle
        transitAreaCheckInArea = binding.transitArea.boardingTimelineTransitAreaCheckInArea
        transitAreaCheckInAreaText = binding.transitArea.boardingTimelineTransitAreaCheckInAreaText
        transitAreaArrivalsHallArea = binding.transitArea.boardingTimelineTransitAreaArrivalsHallArea
        transitAreaSecurityText = binding.transitArea.boardingTimelineTransitAreaSecurityText
        transitAreaButtonArea = binding.transitArea.boardingTimelineTransitAreaButtonArea
        transitAreaAirportMap = binding.transitArea.boardingTimelineTransitAreaAirportMap
        transitAreaAirportAccessNavigation = binding.transitArea.boardingTimelineTransitAreaAirportAccessNavigation
        transitAreaAnotherPnrText = binding.transitArea.boardingTimelineTransitAreaAnotherPnrText
        // The field name drops the transit-area prefix that its view id carries. Search by the id
        // boardingTimelineTransitAreaMctLink when tracing where it is used.
        mctLink = binding.transitArea.boardingTimelineTransitAreaMctLink
        transitAreaFlightInfoFlightId = binding.transitArea.boardingTimelineTransitAreaFlightInfoFlightId
        transitAreaFlightInfoBoardingDate = binding.transitArea.boardingTimelineTransitAreaFlightInfoBoardingDate
        transitAreaFlightInfoDepartureAirport = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAirport
        transitAreaFlightInfoDepartureSmallAirport = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureSmallAirport
        transitAreaFlightInfoArrivalAirport = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalAirport
        transitAreaFlightInfoArrivalSmallAirport = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalSmallAirport
        // The time area and the TBD area below are separate views, so code can show one in place
        // of the other for the next segment.
        transitAreaFlightInfoDepartureAndArrivalTimeArea = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTimeArea
        transitAreaFlightInfoDepartureAndArrivalTbdArea = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureAndArrivalTbdArea
        transitAreaFlightInfoDepartureTbdImageView = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureTbdImageView
        transitAreaFlightInfoArrivalTbdImageView = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalTbdImageView
        transitAreaFlightInfoDepartureTime = binding.transitArea.boardingTimelineTransitAreaFlightInfoDepartureTime
        transitAreaFlightInfoArrivalTime = binding.transitArea.boardingTimelineTransitAreaFlightInfoArrivalTime
        transitAreaNextSegment = binding.transitArea.boardingTimelineTransitAreaNextSegment
        transitAreaAirportMapBlankView = binding.transitArea.boardingTimelineTransitAreaAirportMapBlankView
        transitTitleCurrentAreaIcon = binding.transitArea.boardingTimelineTransitTitleCurrentAreaIcon
        transitCurrentArea = binding.transitArea.boardingTimelineTransitCurrentArea
        transitAreaNextSegmentCurrentArea = binding.transitArea.boardingTimelineTransitAreaNextSegmentCurrentArea

        // This block reads from the ticketAndReceiptArea include. The First and Second views here
        // are distinct views with their own ids, and the field order does not follow their
        // numbering.
        boardingSupportReservationChangeOrRefundButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportReservationChangeOrRefundButton
        boardingSupportAboutTicketsButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportAboutTicketsButton
        boardingSupportCertificateOfDelayButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportCertificateOfDelayButton
        boardingSupportReceiptButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportReceiptButton
        boardingSupportCertificateSecondButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportCertificateSecondButton
        boardingSupportCertificateFirstButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportCertificateFirstButton
        boardingSupportFirstBlankView = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportFirstBlankView
        boardingSupportSecondBlankView = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportSecondBlankView
        boardingSupportUpgradeReceiptFirstButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportUpgradeReceiptFirstButton
        boardingSupportUpgradeReceiptSecondButton = binding.ticketAndReceiptArea.boardingTimelineBoardingSupportUpgradeReceiptSecondButton
    }
}
