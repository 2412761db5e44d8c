/*
 * Bundles the nine callbacks a reservation card may fire, so the screen can pass them around as
 * one value. The security gate, delete and airport access slots may be null when a screen offers
 * no such action.
 */
package app.melvavel

data class ReservationSegmentCardListeners(
    val onDomesticBoardingTimelineButtonClickListener: DomesticCardClickListener,
    val onInternationalBoardingTimelineButtonClickListener: InternationalCardClickListener,
    val onDomesticMostImportantActionAreaClickListener: DomesticCardLongClickListener,
    val onInternationalMostImportantActionAreaClickListener: InternationalCardLongClickListener,
    val onSecurityGateWaitingTimeButtonClickListener: SegmentClickListener?,
    val onTransitButtonClickListener: DomesticConnectionClickListener,
    val onCardMenuButtonClickListener: ReservationCardMenuListener,
    val onCardDeleteButtonClickListener: SegmentClickListener?,
    val onAirportAccessClickListener: SegmentClickListener?
)
