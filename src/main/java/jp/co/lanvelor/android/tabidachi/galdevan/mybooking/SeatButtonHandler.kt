/*
 * Handles a tap on a segment's seat button, leading to the close-error screen, the reservation web
 * view or an in-app seat map request. Dependencies come from the app component in init.
 * onSegmentClick asks the time checker first, then stores the creation office id in
 * OnlineCheckInfoHolder, then routes on the segment's seat pattern. The seat map path picks the
 * boarding flight whose transit type matches the segment's. It sends that flight's carrier, flight
 * number, date and airports, with the passenger name and PNR, to the helper's startSeatMapRequest.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.mybooking

import android.content.Intent
import analytics2.AnalyticsTracker
import app.analytics.OnlineCheckInfoHolder
import app.checkin.request.GaldeVanRequestConfiguration
import app.galdevan.validation.CheckinTimeChecker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern
import jp.co.lanvelor.android.tabidachi.galdevan.error.CheckinCloseErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.stripSuffix

class SeatButtonHandler(
    private val view: MyBookingCheckinHelper
) : MyBookingCheckinHelper.OnSegmentClickListener {
    /**
     * Set only when the fragment has an activity at construction; onSegmentClick reads it on every
     * tap.
     */
    private lateinit var checkinEligibleTimeManager: CheckinTimeChecker
    private var checkinStore: AnalyticsTracker? = null

    init {
        view.fragment.activity?.also {
            val appInjector = ANAApplication.getAppComponent(it)
            checkinStore = appInjector.analyticsTracker
            checkinEligibleTimeManager = appInjector.checkinEligibleTimeManager
        }
    }

    // シートマップ表示
    private fun startTransitCheckin(segment: ReservationSegment) {
        view.fragment.showProgress()
        var seatMapRequestConfiguration: GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration
        // Takes the first entry whose transitType equals the segment's. For a list with entries of
        // transit types X then Y and a segment of type Y, the second entry is used. A null list or
        // no match throws "Not match transit type".
        val boardingFlightInfo =
            segment.details.boardingFlightInfoList?.firstOrNull { it.transitType == segment.details.transitType }
                ?: throw Exception("Not match transit type")
        val firstName = stripSuffix(segment.parentReservation.paxFirstName)
        val lastName = segment.parentReservation.paxLastName
        val boardingCode = boardingFlightInfo.carrierCode
        val boardingFlightNumber = boardingFlightInfo.flightNumber
        val departureDate = boardingFlightInfo.departureDate
        val departureAirport = boardingFlightInfo.departureAirport
        val arrivalAirport = boardingFlightInfo.arrivalAirport
        val transitType = boardingFlightInfo.transitType
        val pnr = segment.parentReservation.pnrRecordLocator
        seatMapRequestConfiguration =
            GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration(
                firstName,
                lastName,
                boardingCode,
                boardingFlightNumber,
                departureDate,
                departureAirport,
                arrivalAirport,
                transitType,
                pnr
            )
        view.startSeatMapRequest(seatMapRequestConfiguration, segment)
    }

    override fun onSegmentClick(
        segment: ReservationSegment,
        adapterPosition: Int,
        isFromThreeButton: Boolean,
        isFromBoardingTimeline: Boolean
    ) {
        // Same gate as the check-in button: a true result from isCheckinOpen opens the close-error
        // activity with request code 510.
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
            segment.details.creationOfficeId?.let { iataCode -> OnlineCheckInfoHolder.getOrCreate().value = iataCode }
            // Read only on this branch, so a null boardingPatternInfo throws only when no error
            // screen is shown.
            val pattern: SeatPattern = SeatPattern.toSeatPatternEnum(segment.details.boardingPatternInfo!!.seat)
            // DCS_NATIVE and any unlisted pattern request the seat map in-app; the three ASW
            // patterns open the web view tagged as the seat button.
            when (pattern) {
                SeatPattern.SEAT_ACTIVE_RES_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_SEAT", isFromBoardingTimeline)
                SeatPattern.SEAT_ACTIVE_DCS_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_SEAT", isFromBoardingTimeline)
                SeatPattern.SEAT_ACTIVE_HYPHEN_ASW -> view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_SEAT", isFromBoardingTimeline)
                SeatPattern.SEAT_ACTIVE_DCS_NATIVE -> startTransitCheckin(segment)
                else -> startTransitCheckin(segment)
            }
        }

    }
}
