/*
 * Decides what happens when a reservation segment is tapped. onSegmentClick records the segment's
 * creation office and maps its boarding-pass string to a BoardingPassPattern. It then takes one of
 * three paths: native check-in through the helper, a reservation web view, or display of a cached
 * mobile ticket. The display path searches the ticket list given at construction; if no ticket
 * matches, it either falls back to check-in or shows a toast, depending on the pattern. init
 * fetches the app component services once from the fragment's activity.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.mybooking

import android.content.Intent
import android.widget.Toast
import analytics2.AnalyticsTracker
import app.analytics.OnlineCheckInfoHolder
import app.galdevan.validation.CheckinTimeChecker
import app.checkin.request.GaldeVanRequestConfiguration
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassDisplayActivity
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.error.CheckinCloseErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.stripSuffix
import org.joda.time.format.DateTimeFormat
import java.util.Comparator
import kotlin.comparisons.compareValues

class BoardingPassActionHandler(delegate: MyBookingCheckinHelper,
                                private val cachedMobileTicketViewModels: List<MobileTicketViewModel>) : MyBookingCheckinHelper.OnSegmentClickListener {
    /**
     * All navigation goes through the helper's fragment, whose context and activity can be null.
     */
    private val view: MyBookingCheckinHelper = delegate
    private lateinit var checkinEligibleTimeManager: CheckinTimeChecker
    private var analyticsTracker: AnalyticsTracker? = null


    /**
     * If the fragment has no activity here, checkinEligibleTimeManager stays unassigned and
     * startCheckin throws. analyticsTracker stays null.
     */
    init {
        view.fragment.activity?.let { activity ->
            val component = ANAApplication.getAppComponent(activity)
            analyticsTracker = component.analyticsTracker
            checkinEligibleTimeManager = component.checkinEligibleTimeManager
        }
    }

    override fun onSegmentClick(segment: ReservationSegment, adapterPosition: Int, isFromThreeButton: Boolean, isFromBoardingTimeline: Boolean) {
        segment.details.creationOfficeId?.let {
            OnlineCheckInfoHolder.getOrCreate().value = it
        }
        // boardingPatternInfo must be non-null here, or this throws NullPointerException.
        val boardingPattern = BoardingPassPattern.toBoardingPassPatternEnum(segment.details.boardingPatternInfo!!.boardingPass)
        when (boardingPattern) {
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES-> {
                startCheckin(segment)
            }
            BoardingPassPattern.BOARDINGPASS_ACTIVE_COMPLETED_ASW,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_HYPHEN_ASW,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_ASW -> {
                view.fragment.openReservationDetailWebView(
                        adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_BP", isFromBoardingTimeline)
            }
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE -> {
                showBoardingPass(segment, boardingPattern)
            }
            else -> {
                startCheckin(segment)
            }
        }
    }

    private fun startCheckin(segment: ReservationSegment) {
        // A true result opens CheckinCloseErrorActivity with the record locator and the segment,
        // using request code 510 so the fragment can recognise the reply. Only a false result
        // starts the mobile-ticket request.
        if (checkinEligibleTimeManager.isCheckinOpen(segment)) {
            val context = view.fragment.context
            val intent = Intent(context, CheckinCloseErrorActivity::class.java)
                    .putExtra("CHECKIN_CLOSE_PNR_RECORD_LOCATOR", segment.parentReservation.pnrRecordLocator)
                    .putExtra("SEGMENT", segment)
            view.fragment.startActivityForResult(intent, 510)
            return
        } else {
            view.fragment.showProgress()
            // Throws before any request is built when the flight list is missing.
            val flightInfoList = segment.details.boardingFlightInfoList ?: throw Exception("BoardingFlightInfoList is Null")
            // The first name passes through stripSuffix before it is sent, while the last name and
            // record locator are sent as stored.
            val configure = GaldeVanRequestConfiguration.CustomerAndProductGaldeVanRequestConfiguration(
                    stripSuffix(segment.parentReservation.paxFirstName),
                    segment.parentReservation.paxLastName,
                    flightInfoList,
                    segment.parentReservation.pnrRecordLocator)
            view.startMobileTicketCheckin(configure,
                    segment.details.boardingPatternInfo!!.boardingPass, segment.parentReservation.pnrRecordLocator,
                    segment.details.transitType, segment)
        }
    }

    private fun showBoardingPass(segment: ReservationSegment, boardingPattern: BoardingPassPattern?) {
        val mobileTicket = findMobileTicket(segment, cachedMobileTicketViewModels)

        // Without a context no activity can be started, so this case is handled the same as a
        // missing ticket.
        if (mobileTicket != null && view.fragment.context != null) {
            val context = view.fragment.context
            val intent = Intent(context, InternationalBoardingPassDisplayActivity::class.java)
            intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicket)
            intent.putExtra("ORIGINAL_SCREEN", "BOARDING_PASS_AREA")
            view.fragment.startActivity(intent)
        } else {
            // DISPLAY_NATIVE tries check-in again, WITHIN_75 only tells the user that no pass is
            // available, and every other pattern does nothing.
            when(boardingPattern) {
                BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE -> startCheckin(segment)
                BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75 -> {
                    val activity = view.fragment.activity ?: return
                    CustomToast(activity, R.string.online_checkin_no_boarding_pass_error, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }
    }

    /**
     * Matches on the flight id with spaces removed and on the departure date printed with the
     * app's day-of-week pattern. For example, segment flight "AB 123" matches a ticket whose
     * internationalFlightId is "AB123" and whose internationalDepartureDate equals that printed
     * string. Returns null when the fragment has no context or nothing matches. When several
     * tickets match, the one with the latest registration wins.
     */
    fun findMobileTicket(reservationSegment: ReservationSegment, cachedMobileTicketViewModels: List<MobileTicketViewModel>): MobileTicketViewModel? {
        val mobileTicket = view.fragment.context?.let { context ->
            cachedMobileTicketViewModels
                    .filter {
                        val departureDate = DateTimeFormat.forPattern(context.getString(R.string.dateformatter_pattern_with_day_of_week))
                                .print(reservationSegment.departureDateTime)
                        val checkDate = departureDate == it.internationalDepartureDate
                        reservationSegment.flightId.replace(" ", "") == (it.internationalFlightId) && checkDate
                    }
                    .sortedWith(RegistrationDateComparator())
                    .firstOrNull()
        }
        return mobileTicket
    }

    class RegistrationDateComparator : Comparator<MobileTicketViewModel> {
        override fun compare(lhs: MobileTicketViewModel?, rhs: MobileTicketViewModel?): Int {
            // The arguments are swapped, so sorting is descending by registrationDateTime and the
            // latest ticket comes first. A null element throws.
            return compareValues(rhs!!.registrationDateTime, lhs!!.registrationDateTime)
        }
    }
}
