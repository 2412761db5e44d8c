/*
 * Handles a tap on a booking segment's check-in button. Depending on the segment, it shows the
 * close-error screen, a web view of the reservation detail or an in-app (native) check-in request.
 * The time checker and analytics tracker come from the app component once, in init. onSegmentClick
 * first asks the checker, then stores the segment's creation office id in the shared
 * OnlineCheckInfoHolder, then routes on the segment's check-in pattern. The native path builds a
 * request configuration from the passenger name, PNR and boarding flight list and passes it to the
 * helper's startCheckin.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.mybooking

import android.content.Intent
import analytics2.AnalyticsTracker
import app.analytics.OnlineCheckInfoHolder
import app.checkin.request.GaldeVanRequestConfiguration
import app.galdevan.validation.CheckinTimeChecker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.error.CheckinCloseErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.stripSuffix

class CheckinButtonHandler(
    private val view: MyBookingCheckinHelper
) : MyBookingCheckinHelper.OnSegmentClickListener {

    private var checkinStore: AnalyticsTracker? = null
    /**
     * Assigned only if the fragment has an activity when this handler is constructed; otherwise
     * the first onSegmentClick throws UninitializedPropertyAccessException.
     */
    private lateinit var checkinEligibleTimeManager: CheckinTimeChecker

    init {
        view.fragment.activity?.also {
            val appInjector = ANAApplication.getAppComponent(it)
            checkinStore = appInjector.analyticsTracker
            checkinEligibleTimeManager = appInjector.checkinEligibleTimeManager
        }
    }

    // ネイティブチェックイン
    private fun startNativeCheckin(segment: ReservationSegment) {
        view.fragment.showProgress()
        // Throws when the segment has no boarding flight list; the whole list, not one chosen
        // entry, goes into the request.
        val boardingFlightInfo =
            segment.details.boardingFlightInfoList ?: throw Exception("BoardingFlightInfoList is Null")
        // The first name passes through stripSuffix, while the last name is used as stored.
        val firstName = stripSuffix(segment.parentReservation.paxFirstName)
        val lastName = segment.parentReservation.paxLastName
        val pnr = segment.parentReservation.pnrRecordLocator
        val configuration =
            GaldeVanRequestConfiguration.CustomerAndProductGaldeVanRequestConfiguration(
                firstName,
                lastName,
                boardingFlightInfo,
                pnr
            )
        view.startCheckin(configuration, segment)
    }

    override fun onSegmentClick(
        segment: ReservationSegment,
        adapterPosition: Int,
        isFromThreeButton: Boolean,
        isFromBoardingTimeline: Boolean
    ) {
        // Resolved before the time check, so a segment whose boardingPatternInfo is null throws
        // here even when the close-error screen would have been shown.
        val pattern: CheckinPattern = CheckinPattern.toCheckinPatternEnum(segment.details.boardingPatternInfo!!.checkin)
        // When isCheckinOpen returns true, the close-error activity is launched with the PNR and
        // the segment; its result returns to the fragment's onActivityResult under request code
        // 510.
        if (checkinEligibleTimeManager.isCheckinOpen(segment)) {
                // Show error
                val intent = Intent(view.fragment.context, CheckinCloseErrorActivity::class.java)
                intent.putExtra(
                        "CHECKIN_CLOSE_PNR_RECORD_LOCATOR",
                        segment.parentReservation.pnrRecordLocator
                )
                intent.putExtra("SEGMENT", segment)
                view.fragment.startActivityForResult(
                    intent,
                    510
                )
        } else {
            // A null office id leaves whatever value the holder already had.
            segment.details.creationOfficeId?.let { iataCode ->
                OnlineCheckInfoHolder.getOrCreate().value = iataCode
            }
            // Both native patterns and any unlisted pattern start native check-in; the three ASW
            // patterns open the reservation web view tagged as the check-in button.
            when (pattern) {
                CheckinPattern.CHECKIN_ACTIVE_START_NATIVE -> startNativeCheckin(segment)
                CheckinPattern.CHECKIN_ACTIVE_COMPLETED_NATIVE -> startNativeCheckin(segment)
                CheckinPattern.CHECKIN_ACTIVE_COMPLETED_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_CHECK_IN", isFromBoardingTimeline)
                CheckinPattern.CHECKIN_ACTIVE_START_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_CHECK_IN", isFromBoardingTimeline)
                CheckinPattern.CHECKIN_ACTIVE_HYPHEN_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_CHECK_IN", isFromBoardingTimeline)
                else -> startNativeCheckin(segment)
            }
        }
    }

}
