/*
 * Bundles the click handlers for a domestic boarding timeline into one immutable value, so a
 * screen can receive them as a single argument rather than dozens. Each property only holds a
 * callback reference. The class has no logic, so which handler runs for which button is decided
 * wherever these properties are read.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import app.melvavel.DomesticCardLongClickListener

/**
 * All 36 parameters are non-null and have no defaults, so adding a field breaks every call site
 * until it passes a handler. As a data class, copy() can swap one handler and keep the rest, and
 * equality compares each handler in turn.
 */
data class DomesticBoardingTimelineClickListeners(
    val onMostImportantActionButtonClickListener: DomesticCardLongClickListener,
    val onVariousChangeButtonClickListener: ReservationSegmentListener,
    val onBoardingSupportPaymentClickListener: RefreshCallback,
    val onBoardingSupportSeatClickListener: RefreshCallback,
    val onBoardingSupportRestrictedBaggageClickListener: RefreshCallback,
    val onBoardingSupportFreeBaggageAllowanceClickListener: RefreshCallback,
    val onBoardingSupportAirportCongestionForecastClickListener: RefreshCallback,
    val onBoardingSupportSelfServiceBaggageDropMachineClickListener: RefreshCallback,
    val onBoardingSupportSelfServiceBaggageTagKioskClickListener: RefreshCallback,
    val onBoardingSupportAirportInformationClickListener: RefreshCallback,
    val onBoardingSupportGaldeVanClickListener: RefreshCallback,
    val onBoardingSupportMultiplePaxAboutBoardingClickListener: RefreshCallback,
    val onBoardingSupportEbookDownloadClickListener: RefreshCallback,
    val onBoardingSupportLoungeBoothClickListener: ButtonEnableCallback,
    val onBoardingSupportWaitingForAirportAvailabilityClickListener: RefreshCallback,
    val onBoardingSupportInFlightServiceInformationClickListener: RefreshCallback,
    val onBoardingSupportCarryOnBaggageClickListener: RefreshCallback,
    val onBoardingPassThroughBoardingGateClickListener: RefreshCallback,
    val onBoardingSupportReservationChangeOrRefundClickListener: RefreshCallback,
    val onBoardingSupportAboutTicketsListener: RefreshCallback,
    val onBoardingSupportDamagedAndLeftBehindItemsClickListener: RefreshCallback,
    val onBoardingSupportRetroactiveMileageRegistrationClickListener: RefreshCallback,
    val onBoardingSupportPushNotificationsClickListener: RefreshCallback,
    val onBoardingSupportAirportAccessClickListener: ArrivalCallback,
    val onBoardingSupportCongestionSituationClickListener: RefreshCallback,
    val onBoardingSupportMultiplePaxPassThroughGateClickListener: RefreshCallback,
    val onBoardingSupportLoungeCongestionClickListener: RefreshCallback,
    val onBoardingSupportCertificateOfDelayClickListener: RefreshCallback,
    val onBoardingSupportTransitAreaMctLinkClickListener: RefreshCallback,
    val onBoardingSupportAirportMapClickListener: TransitAirportCallback,
    val onBoardingSupportTransitAreaAirportAccessNaviButtonClickListener: SegmentTransitListener,
    val onBoardingSupportTransitAreaNextSegmentClickListener: TransitNextSegmentClickListener,
    val onTimelineButtonClickListener: ReservationSegmentListener,
    val onBoardingSupportReceiptButtonClickListener: ReservationSegmentListener,
    val onBoardingSupportBoardCertificateButtonClickListener: ReservationSegmentListener,
    val onBoardingSupportUpgradeReceiptButtonClickListener: RefreshCallback
)
