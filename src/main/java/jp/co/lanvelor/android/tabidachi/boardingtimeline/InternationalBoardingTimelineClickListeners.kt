/*
 * Groups every click handler the international boarding timeline needs into one immutable value,
 * so a caller can hand the whole set over as a single argument. Each property is a separate
 * handler for one button or support item. Most of them share the RefreshCallback type, airport
 * access and airport guide take ArrivalCallback, and a few items use their own handler types. The
 * constructor has no defaults, so every handler must be supplied when the bundle is created.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalSegmentActionHandler

/**
 * As a data class it gets equals, hashCode and copy over all of these properties. copy can replace
 * a single handler while keeping the rest, and equality depends on how each handler type defines
 * equals. Handlers of the same type can be swapped between positions without a compile error, so
 * passing them by name keeps each one wired to the right item.
 */
internal data class InternationalBoardingTimelineClickListeners(
    val onInternationalMostImportantActionButtonClickListener: InternationalSegmentActionHandler,
    val onVariousChangeButtonClickListener: ReservationSegmentListener,
    val onInternationalBoardingSupportPaymentClickListener: RefreshCallback,
    val onInternationalBoardingSupportSeatClickListener: RefreshCallback,
    val onInternationalBoardingSupportDutyFreePreOrderServiceClickListener: RefreshCallback,
    val onInternationalBoardingSupportRestrictedBaggageClickListener: RefreshCallback,
    val onInternationalBoardingSupportFreeCheckInBaggageAllowanceClickListener: RefreshCallback,
    val onInternationalBoardingSupportAirportAccessClickListener: ArrivalCallback,
    val onInternationalBoardingSupportPushNotificationsClickListener: RefreshCallback,
    val onInternationalBoardingSupportSpecialMealsClickListener: RefreshCallback,
    val onInternationalBoardingSupportFirstClassPreOrderMealServiceClickListener: RefreshCallback,
    val onInternationalBoardingSupportBusinessClassPreOrderMealServiceClickListener: RefreshCallback,
    val onInternationalBoardingSupportPaidExclusiveDiningClickListener: RefreshCallback,
    val onInternationalBoardingSupportANALoungeClickListener: LoungePatternCallback,
    val onInternationalBoardingSupportBoardingProceduresUsingBiometricsClickListener: RefreshCallback,
    val onInternationalBoardingSupportBoardingSelfServiceBaggageDropMachinesClickListener: RefreshCallback,
    val onInternationalBoardingSupportCarryOnBaggageSizeAndRulesClickListener: RefreshCallback,
    val onInternationalBoardingSupportPrePaidExtraBaggageClickListener: RefreshCallback,
    val onInternationalBoardingSupportAirportGuideClickListener: ArrivalCallback,
    val onInternationalBoardingSupportEbookDownloadClickListener: RefreshCallback,
    val onInternationalBoardingSupportLoungeBoothClickListener: ButtonEnableCallback,
    val onInternationalBoardingSupportServicesOnBoardClickListener: RefreshCallback,
    val onInternationalBoardingSupportLoungeInformationAtEachAirportClickListener: RefreshCallback,
    val onInternationalBoardingSupportAnaDutyFreeShopClickListener: RefreshCallback,
    val onInternationalBoardingSupportLostDamagedItemAndBaggageClickListener: RefreshCallback,
    val onInternationalBoardingSupportRetroactiveMileageRegistrationClickListener: RefreshCallback,
    val onInternationalBoardingSupportReservationChangeOrRefundClickListener: RefreshCallback,
    val onInternationalBoardingSupportCertificateOfDelayClickListener: RefreshCallback,
    val onInternationalBoardingTimelineTransitAreaNextSegmentClickListener: TransitNextSegmentListener,
    val onInternationalBoardingSupportTransitAreaMctLinkClickListener: RefreshCallback,
    val onInternationalBoardingSupportAirportClickListener: RefreshCallback,
    val onInternationalBoardingSupportCheckinClickListener: RefreshCallback
)
