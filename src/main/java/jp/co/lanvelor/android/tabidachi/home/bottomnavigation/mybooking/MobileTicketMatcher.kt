/*
 * Decides which registered mobile tickets belong to a reservation segment and gathers the boarding
 * passes to show for it. Both public paths first narrow the registered tickets by departure date,
 * flight id and seat through matchesDepartureFlight, then by passenger name through
 * matchesPassengerName. hasMatchingTicket only answers yes or no, while getBoardingPasses also
 * asks the registration manager's extensions object for the newest own pass and the fellow
 * passengers' passes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Context
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameDepartureDate
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameFlightIdForDomestic
import jp.co.lanvelor.android.tabidachi.boardingpass.isSameNameForDomestic
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class MobileTicketMatcher(
    private val mobileTicketRegistrationManager: MobileTicketRegistrationManager,
    private val context: Context,
    private val timeSource: TimeSource
) {
    /**
     * Unlike getBoardingPasses, this does not drop non-domestic tickets before matching. For
     * example, two tickets on the same flight, one named like the passenger, give true through the
     * name check.
     */
    fun hasMatchingTicket(segment: ReservationSegment): Boolean {
        val mobileTickets = mobileTicketRegistrationManager.mobileTickets

        val maybeMatching = mobileTickets.filter { matchesDepartureFlight(segment, it) }
        // A single ticket for this flight without a user name counts as a match
        val soleDomesticMobileTicket = when {
            maybeMatching.size == 1 && maybeMatching[0].userName == null -> maybeMatching[0]
            else -> null
        }

        return when (soleDomesticMobileTicket) {
            // With zero or several flight matches, or one that carries a name, at least one
            // ticket's name must match the reservation's passenger.
            null -> maybeMatching.any { matchesPassengerName(segment, it) }
            else -> true
        }
    }

    fun getBoardingPasses(segment: ReservationSegment): ArrayList<MobileTicketViewModel>? {
        val mobileTickets = mobileTicketRegistrationManager.mobileTickets

        // Only domestic tickets are considered, both for the passenger's own pass and for fellow
        // passengers.
        val domesticBoardingPasses = mobileTickets.filter { it.isDomestic }

        val matchingFlightBoardingPasses = domesticBoardingPasses.filter {
            matchesDepartureFlight(segment, it)
        }

        val matchingNameBoardingPasses = matchingFlightBoardingPasses.filter {
            matchesPassengerName(segment, it)
        }

        val matchingBoardingPasses = arrayListOf<MobileTicketViewModel>()
        // 本人の最新の搭乗券を取得
        val manager = mobileTicketRegistrationManager.getMobileTicketRegistrationManagerExtensions(timeSource, context)
        // The extensions object is set up with this segment before either lookup is made on it.
        manager.initialize(segment)

        if (matchingNameBoardingPasses.isNotEmpty()) {
            val boardingPass =
                manager.getLatestBoardingPass(matchingNameBoardingPasses) ?: return null
            matchingBoardingPasses.add(boardingPass)
        }
        // Fellow passengers are looked up from all domestic passes, not only those that matched
        // this flight.
        val fellowPassengerBoardingPassList =
            manager.getFellowPassengerBoardingPassList(domesticBoardingPasses)

        matchingBoardingPasses.addAll(fellowPassengerBoardingPassList)
        return matchingBoardingPasses
    }

    fun matchesDepartureFlight(
        segment: ReservationSegment,
        mobileTicket: MobileTicketViewModel
    ): Boolean {
        val dateSame = isSameDepartureDate(
            mobileTicket.departureDate,
            segment.departureDateTime,
            context
        )
        // All three must hold: same departure date, same domestic flight id and an identical seat
        // string.
        return dateSame &&
            isSameFlightIdForDomestic(mobileTicket.flightId, segment.flightId) &&
            mobileTicket.seat == segment.details.seat
    }

    fun matchesPassengerName(segment: ReservationSegment, mobileTicket: MobileTicketViewModel) =
        isSameNameForDomestic(
            mobileTicket.userName,
            segment.parentReservation.paxFirstName,
            segment.parentReservation.paxLastName
        )
}
