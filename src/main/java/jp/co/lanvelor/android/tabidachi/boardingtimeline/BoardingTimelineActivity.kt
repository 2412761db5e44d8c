/*
 * Hosts the boarding timeline screen for one domestic reservation segment. onCreate reads the
 * segment and its view model from the intent, pulls collaborators from the app component, and
 * hands both the data and a bundle of click listeners to the view holder. Most listeners log an
 * analytics event and then open a web page, a seamless web view or another screen. After binding,
 * the current phase is worked out from the departure time, which picks the analytics event and the
 * section backgrounds. Results from child screens come back through onActivityResult, which may
 * forward them to the caller and finish.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import analytics2.AnalyticsTracker
import app.binding.BoardingTimelineBinding3 as BoardingTimelineBinding
import app.booking.ReservationSegmentUtils2
import app.mybooking.segment.CongestionGuideLauncher
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import com.google.android.material.appbar.AppBarLayout
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.isDateAfterOrEqualTo
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AirportAccessNavigationBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.MultiplePaxBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationActionHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentViewModelFactory
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.SearchParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.push.PermissionType
import jp.co.lanvelor.android.tabidachi.push.PushNotificationSettingActivity
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.BoardingTimelineSegment
import jp.co.lanvelor.android.tabidachi.timeline.TimelineDetailActivity
import jp.co.lanvelor.android.tabidachi.timeline.TimelineUpdater
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter
import jp.co.lanvelor.android.tabidachi.webview.ReservationWebViewLauncher
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class BoardingTimelineActivity: AppCompatActivity() {

    /**
     * Intent extra keys used by callers to open this screen; transitNextFlightStarter reuses the
     * same keys to open another instance for the next segment.
     */
    companion object {
        internal const val EXTRA_KEY_SEGMENT = "BOARDING_TIMELINE_SEGMENT"
        internal const val EXTRA_KEY_VIEW_MODEL = "BOARDING_TIMELINE_VIEW_MODEL"
        internal const val EXTRA_KEY_MULTIPLE_PAX_FROM_TOP_OR_RESERVATION_LIST = "IS_FROM_TOP_OR_RESERVATION_LIST_MULTIPLE_PAX"
        internal const val EXTRA_KEY_SHOULD_FOCUS_TRANSIT_AREA = "SHOULD_FOCUS_TRANSIT_AREA"
        internal const val EXTRA_KEY_FROM_TOP_OR_RESERVATION_LIST = "IS_FROM_TOP_OR_RESERVATION_LIST"
    }

    /**
     * Filled in by bind(). pushNotificationListener makes it visible, and onActivityResult hides
     * it again for request code 2.
     */
    lateinit var loadingSpinnerView: RelativeLayout
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Comes from the app component in onCreate and owns the screen's views. It receives the view
     * model, listeners, transit data and phase backgrounds.
     */
    private lateinit var viewHolder: BoardingTimelineViewHolder2
    private lateinit var timelineDelegate: TimelineUpdater
    lateinit var appBarLayout: AppBarLayout
    lateinit var scrollView: NestedScrollView
    lateinit var binding: BoardingTimelineBinding
    lateinit var domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter
    private lateinit var toolbar: Toolbar
    lateinit var assistanceArea: LinearLayout
    lateinit var galdeVanArea: LinearLayout
    lateinit var smoothTransportationArea: LinearLayout
    lateinit var postBoardingSupportArea: LinearLayout
    lateinit var transitArea: LinearLayout
    lateinit var displayAutoExchangedSegmentIdentifierDelegate: DisplayAutoExchangedSegmentIdentifierDelegate
    private lateinit var reservationSegmentViewModelFactory: ReservationSegmentViewModelFactory
    private lateinit var pushDelegate: PushRegistrar
    private lateinit var reservationRepository: ReservationRepository
    private lateinit var analytics: AnalyticsTracker

    lateinit var boardingTimelineDelegate: BoardingTimelineDelegate
    private lateinit var vacanDelegate: CongestionGuideLauncher

    /**
     * origViewModel and origSegment are read from the intent extras in onCreate, and nearly every
     * listener below reads them. If either extra is missing, onCreate returns early and they are
     * never set.
     */
    private lateinit var origViewModel: DomesticReservationSegmentViewModel
    private lateinit var origSegment: ReservationSegment
    lateinit var airportAccessNavigationDelegate: ReservationUrlBuilder
    private lateinit var userSession: UserSession
    private lateinit var timeSource: TimeSource

    /**
     * Read from the intent in onCreate and passed on unchanged when the next transit flight is
     * opened, so a chain of screens keeps the same origin flag.
     */
    private var isFromTopOrReservationList: Boolean = false
    /**
     * Must be set before trackCurrentPhase runs, because only the transit-phase branch reads it to
     * decide whether to scroll to the transit area.
     */
    private var shouldFocusTransitArea: Boolean = false

    /**
     * The listeners below are created when the activity is constructed, but they use lateinit
     * fields that are only set in onCreate. They are fine as long as they run only after onCreate
     * has wired everything.
     */
    private val segmentTimelineListener = object : ReservationSegmentListener {
        override fun onSegmentSelected(segment: ReservationSegment) {
            analytics.trackEvent(R.string.analytics_timeline_passenger_guide_support_timeline)
            // The timeline data is refreshed before the lookup, so toTimeline works on current
            // data. If no timeline item matches the segment, nothing is logged beyond the event
            // and no screen opens.
            timelineDelegate.refresh()
            val item = timelineDelegate.toTimeline(segment) ?: return
            Intent(this@BoardingTimelineActivity, TimelineDetailActivity::class.java).apply {
                putExtra("TIMELINE_ITEM", item)
                // The departure time is converted to UTC before being sent, so the receiver gets a
                // zone-independent instant together with the flight id.
                putExtra(
                    "IS_FROM_BOARDING_TIMELINE_SEGMENT",
                    BoardingTimelineSegment(
                        segment.flightId, segment.departureDateTime.withZone(
                            DateTimeZone.UTC)
                    )
                )
                // Request code 4 is handled in onActivityResult. A result that carries data is
                // forwarded to this screen's caller and this screen finishes.
                startActivityForResult(this, 4)
            }
        }
    }
    private val reservationDetailsListener = object : ReservationSegmentListener {
        override fun onSegmentSelected(segment: ReservationSegment) {
            // The event depends on check-in state: a checked-in segment logs the checked-in
            // variant and any other segment logs the plain one.
            analytics.trackEvent(
                if (segment.details.isCheckedIn)
                    R.string.analytics_passenger_guide_reservation_details_checked_in
                else
                    R.string.analytics_passenger_guide_reservation_details
            )
            // The check-in parameter is resolved for this exact segment. It is passed on together
            // with the segment's PNR record locator and the guide cid.
            val ckiParameter =
                domesticSeamlessWebViewStarter.getSeamlessCkiParameterForReservation(segment)
            domesticSeamlessWebViewStarter.transitionToReservationDetailWebView(
                segment,
                ckiParameter, 1, segment.parentReservation.pnrRecordLocator,
                DomesticCidEnum.FROM_GUIDE_VARIOUS_CHANGE, null
            )
        }
    }

    private val airportAccessListener =  object : ArrivalCallback {
        override fun onArrivalSelected(isFromArrival: Boolean) {
            analytics.trackEvent(
                if (isFromArrival)
                    R.string.analytics_passenger_guide_support_arrival_airport_guide
                else
                    R.string.analytics_passenger_guide_support_airport_access
            )
            // This uses origSegment rather than a passed-in segment, so the airport-access page
            // always concerns the flight this screen was opened for. isFromArrival only chooses
            // between the departure and arrival variants.
            val segmentInfo = airportAccessNavigationDelegate.toSegmentInfo(origSegment)
            airportAccessNavigationDelegate.openAirportAccess(
                this@BoardingTimelineActivity, segmentInfo, isFromArrival
            )
        }
    }

    private val loungeReservationListener = object : ButtonEnableCallback {
        override fun onButtonEnabledChanged(shouldEnable: Boolean) {
            analytics.trackEvent(
                if (shouldEnable)
                    R.string.analytics_passenger_guide_support_lounge_reservation_enable
                else
                    R.string.analytics_passenger_guide_support_lounge_reservation_disable
            )
            // The button state travels to the sheet through its arguments (see
            // createLoungeReservationSheet). The sheet shows with or without an active reservation
            // button depending on shouldEnable.
            val dialog = createLoungeReservationSheet(shouldEnable)
            dialog.show(supportFragmentManager, null)
        }
    }

    private var multiplePaxGateListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_multipax_gate)
            createMultiplePaxDialog().show(supportFragmentManager, null)
        }
    }

    private val transitAirportAccessListener = object : SegmentTransitListener {
        override fun onTransit(segment: ReservationSegment, nextSegment: ReservationSegment?, transitType: TransitType?) {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_transit_airport_access)
            // segment, nextSegment and transitType go into the sheet's arguments without change.
            // The tag lets the fragment manager find this transit-area sheet later.
            createAirportAccessNavigationSheet(segment, nextSegment, transitType)
                .show(supportFragmentManager, "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TRANSIT_AREA")
        }
    }

    private val paymentListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_payment)
            boardingTimelineDelegate.startSeamlessWebView(
                boardingTimelineActivity = this@BoardingTimelineActivity,
                segment = origSegment,
                ckiParameter = DomesticSeamlessCkiParameterEnum.RESERVATION_DETAILS,
                cidParameter = DomesticCidEnum.FROM_GUIDE_SUPPORT_PAYMENT,
            )
        }
    }

    private val seatListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_seat)

            // The seat and online check-in listeners both resolve the check-in parameter from
            // login state, the repository and origSegment. They differ only in the last flag:
            // false here and true in ockiListener.
            val isLoggedIn = userSession.isLoggedIn()
            val parameterEnum = DomesticSeamlessCkiParameterEnum.resolveParameter(isLoggedIn,
                reservationRepository, origSegment, false)

            boardingTimelineDelegate.startSeamlessWebView(
                boardingTimelineActivity = this@BoardingTimelineActivity,
                segment = origSegment,
                ckiParameter = parameterEnum,
                cidParameter = DomesticCidEnum.FROM_GUIDE_SUPPORT_SEAT,
            )
        }
    }

    private val boardingCertificateListener = object : ReservationSegmentListener {
        override fun onSegmentSelected(segment: ReservationSegment) {
            // This listener and receiptListener give no check-in parameter. They pick the page
            // through searchParameterEnum instead, and they use the segment passed in rather than
            // origSegment.
            analytics.trackEvent(R.string.analytics_passenger_guide_support_boarding_certificate)
            boardingTimelineDelegate.startSeamlessWebView(
                boardingTimelineActivity = this@BoardingTimelineActivity,
                segment = segment,
                ckiParameter = null,
                cidParameter = DomesticCidEnum.FROM_GUIDE_SUPPORT_BOARDING_CERTIFICATE,
                searchParameterEnum = SearchParameterEnum.BOARD_CERTIFICATE
            )
        }
    }

    private val freeBaggageAllowanceListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_free_baggage_allowance)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_FREE_BAGGAGE_ALLOWANCE)
            )
        }
    }

    private val upgradeTicketListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_upgrade_ticket)
            // The upgrade URL goes through DeveloperUrls.resolveLink before opening, whereas the
            // other fixed-URL listeners pass their string resource unchanged.
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                DeveloperUrls.resolveLink(
                    getString(R.string.WEBVIEW_UPGRADE_RECEIPT),
                    this@BoardingTimelineActivity
                ))
        }
    }

    private val receiptListener = object : ReservationSegmentListener {
        override fun onSegmentSelected(segment: ReservationSegment) {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_receipt)
            boardingTimelineDelegate.startSeamlessWebView(
                boardingTimelineActivity = this@BoardingTimelineActivity,
                segment = segment,
                ckiParameter = null,
                cidParameter = DomesticCidEnum.FROM_GUIDE_SUPPORT_RECEIPT,
                searchParameterEnum = SearchParameterEnum.RECEIPT
            )
        }
    }

    private val restrictedBaggageListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_restricted_baggage)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_RESTRICTED_BAGGAGE_URL)
            )
        }
    }

    private val congestionForecastListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_congestion_forecast)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_AIRPORT_CONGESTION_FORECAST)
            )
        }
    }

    private val ebookListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_ebook)
            val intent = Intent(this@BoardingTimelineActivity, EBookActivity::class.java)
            startActivity(intent)
        }
    }

    private val standbyAtAirportListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_standby_at_the_airport)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_WAITING_FOR_AIRPORT_AVAILABILITY)
            )
        }
    }

    private val ockiListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_ocki)
            val isLoggedIn = userSession.isLoggedIn()
            val cki = DomesticSeamlessCkiParameterEnum.resolveParameter(isLoggedIn,
                reservationRepository, origSegment, true)

            boardingTimelineDelegate.startSeamlessWebView(
                boardingTimelineActivity = this@BoardingTimelineActivity,
                segment = origSegment,
                ckiParameter = cki,
                cidParameter = DomesticCidEnum.FROM_GUIDE_SUPPORT_OCKI
            )
        }
    }

    private val baggageTagKioskListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_abk)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_DOMESTIC_BAGGAGE_TAG_KIOSK)
            )
        }
    }

    private val selfServiceBaggageDropListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_abd)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_SELF_SERVICE_BAGGAGE_DROP_MACHINE)
            )
        }
    }

    private val carryOnBaggageListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_baggage_size)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_CARRY_ON_BAGGAGE)
            )
        }
    }

    private val multiplePaxBpListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_multipax_bp)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_DOMESTIC_MULTIPLE_PAX_INFORMATION)
            )
        }
    }

    private val inFlightServiceListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_in_flight_service)

            // Economy gets the economy information page; any other ticket class falls through to
            // the premium page.
            val ticketClass = origSegment.details.ticketClass

            val idString = if (ticketClass == TicketClass.ECONOMY) {
                R.string.in_flight_service_information_economy
            } else {
                R.string.in_flight_service_information_premium
            }

            val url = getString(R.string.WEBVIEW_IN_FLIGHT_SERVICE_INFORMATION,
                getString(idString))
            // The formatted URL contains a placeholder cid segment taken from a string resource.
            // It is replaced, case-sensitively, with this guide's cid parameter. If the
            // placeholder does not appear, the URL is opened unchanged.
            val oldPath = getString(R.string.webview_in_flight_service_information_seamless_url_cid)
            val newPath = url.replace(oldPath,
                DomesticCidEnum.FROM_GUIDE_SUPPORT_IN_FLIGHT_SERVICE.parameter,
                false)

            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity, newPath)
        }
    }

    private val airportGuideListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_airport_guide)

            // This flag is set only when operationCompanyId is "SFJ" and the departure terminal
            // number is null or empty. It sends such flights to the same Haneda page as terminal
            // "1".
            var isSfjNoTerminalNumber = false
            if ("SFJ" == origSegment.operationCompanyId) {
                val terminalName = origSegment.details.departureTerminalNumber
                if (terminalName.isNullOrEmpty()) {
                    isSfjNoTerminalNumber = true
                }
            }

            // The airport path segment is chosen here. HND departures get one of two Haneda
            // resources depending on the terminal, NGO gets its own resource, and any other code
            // is lowercased. For example, an HND departure from terminal "2" of a non-SFJ flight
            // gets the second Haneda resource, while "ITM" becomes "itm".
            val airport = when {
                origSegment.departureIATACode == "HND" -> {
                    if (isSfjNoTerminalNumber || origSegment.details.departureTerminalNumber == "1") {
                        getString(R.string.airport_information_airport_code_hnd)
                    } else {
                        getString(R.string.airport_information_airport_code_hnd02)
                    }
                }
                origSegment.departureIATACode == "NGO" -> {
                    getString(R.string.airport_information_airport_code_ngo)
                }
                else -> {
                    origSegment.departureIATACode.lowercase()
                }
            }
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_AIRPORT_INFORMATION,
                    airport
                )
            )
        }
    }

    private val pushNotificationListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_push_notification)
            // The spinner stays visible until onActivityResult gets request code 2, where it is
            // hidden and the push permission row is refreshed.
            loadingSpinnerView.visibility = View.VISIBLE
            pushDelegate.navigateToNextScreen(
                this@BoardingTimelineActivity,
                PushNotificationSettingActivity::class.java,
                false
            )
        }
    }

    private val vacanListener = object : RefreshCallback {
        override fun onRefresh() {
            // This is the one listener here that logs no analytics event before acting. It opens
            // the congestion guide for the departure airport of origSegment.
            vacanDelegate.openCongestionGuide(
                this@BoardingTimelineActivity,
                origSegment.departureIATACode,
                false
            )
        }
    }

    private val transitMctListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_transit_mct)
            // The cid placeholder is swapped the same way as in inFlightServiceListener. Unlike
            // the other links, this one goes to ACTION_VIEW, so an outside app handles it, not the
            // in-app WebView.
            val url = getString(R.string.WEBVIEW_TRANSIT_AREA_LINK)
            val oldPath = getString(R.string.webview_transit_area_link_seamless_url_cid)
            val newPath = url.replace(oldPath,
                DomesticCidEnum.FROM_GUIDE_SUPPORT_TRANSIT_MCT.parameter, false)
            val uri = Uri.parse(newPath)

            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            startActivity(intent)
        }
    }

    private val transitAirportMapListener = object : TransitAirportCallback {
        override fun onTransitAirportSelected(transitAirport: TransitAirport?) {
            // The event is chosen before the null check, so a null airport still logs the non-HND
            // map event before returning.
            analytics.trackEvent(
                if (transitAirport == TransitAirport.HND)
                    R.string.analytics_passenger_guide_support_transit_hnd
                else
                    R.string.analytics_passenger_guide_support_transit_airport_map
            )
            if (transitAirport == null) return
            // airportMapURL is a string resource id. If it is null, nothing opens. Otherwise the
            // resolved URL gets the HND or generic transit cid parameter appended as a suffix.
            transitAirport.airportMapURL?.also {
                val intent = Intent(this@BoardingTimelineActivity, WebViewActivity::class.java)
                intent.putExtra(
                    "url",
                    this@BoardingTimelineActivity.getString(it) +
                            if (transitAirport == TransitAirport.HND)
                                DomesticCidEnum.FROM_GUIDE_SUPPORT_TRANSIT_AIRPORT_HND.parameter
                            else
                                DomesticCidEnum.FROM_GUIDE_SUPPORT_TRANSIT_AIRPORT_MAP.parameter
                )
                this@BoardingTimelineActivity.startActivity(intent)
            }
        }
    }

    private val dmsLoungeCongestionListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_dms_lounge_congestion)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_LOUNGE_CONGESTION_SITUATION_BOARDING_TL
                ))
        }
    }

    private val certificateOfDelayListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_certificate_of_delay)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_CERTIFICATE_OF_DELAY
                ))
        }
    }

    private val ticketHandlingListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_ticket_handling)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_ABOUT_TICKETS)
            )
        }
    }

    private val reservationChangeRefundListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_reservation_change_refund)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_RESERVATION_CHANGE_OR_REFUND
                )
            )
        }
    }

    private val lostBaggageListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_lost_baggage)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_DAMAGED_AND_LEFT_BEHIND_ITEMS
                )
            )
        }
    }

    private val passThroughBoardingGateListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_pass_through_boarding_gate)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(R.string.WEBVIEW_PASS_THROUGH_BOARDING_GATE)
            )
        }
    }

    private val mileageRegistrationListener = object : RefreshCallback {
        override fun onRefresh() {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_mileage_registration)
            boardingTimelineDelegate.openUrlInWebView(
                this@BoardingTimelineActivity,
                getString(
                    R.string.WEBVIEW_RETROACTIVE_MILEAGE_REGISTRATION
                )
            )
        }
    }

    /**
     * Decides per departure airport whether transit features apply to a departure time. HND and
     * NRT compare against their own fixed midnights, and most airports use a per-group start month
     * via isDepartureOnOrAfter. One group is always allowed and unknown codes never are. It reads
     * origSegment and timeSource, so it may only be called after onCreate has set both.
     */
    fun isTransitAvailable(departureDateTime: DateTime): Boolean = when (origSegment.departureIATACode) {
        "HND" -> departureDateTime.isDateAfterOrEqualTo(
            DateTime(2025, 2, 1, 0, 0, timeSource.zone()))
        "NRT" -> departureDateTime.isDateAfterOrEqualTo(
            DateTime(2025, 1, 1, 0, 0, timeSource.zone()))
        "NGO", "ISG", "KMI", "SYO", "IWK", "TTJ", "YGJ" -> {
            departureDateTime.isDepartureOnOrAfter(2024, 11)
        }
        "FKS", "HAC", "HKD", "KMJ", "KOJ", "NTQ", "OKA" -> {
            departureDateTime.isDepartureOnOrAfter(2024, 12)
        }
        "FSZ", "HIJ", "IKI", "IWJ", "KCZ", "KIJ", "KIX", "MBE", "MMY", "SDJ",
        "SPK", "TKS", "UBJ" -> {
            departureDateTime.isDepartureOnOrAfter(2024, 8)
        }
        "ITM", "OIT", "WKJ" -> {
            departureDateTime.isDepartureOnOrAfter(2024, 9)
        }
        "FUK", "KKJ", "KUH", "NGS", "OBO", "OKJ", "ONJ", "RIS", "SHB", "UKB" -> {
            departureDateTime.isDepartureOnOrAfter(2024, 10)
        }
        "AKJ", "AOJ", "AXT", "FUJ", "HSG", "KMQ", "MMB", "MYJ", "TAK", "TOY",
        "TSJ" -> {
            true
        }
        else -> false
    }

    /**
     * Builds midnight on the first day of the given month in timeSource's zone and compares the
     * receiver against it with isDateAfterOrEqualTo.
     */
    private fun DateTime.isDepartureOnOrAfter(year: Int, month: Int) =
        this.isDateAfterOrEqualTo(DateTime(year, month, 1, 0, 0, timeSource.zone()))

    /**
     * This is open and marked VisibleForTesting, so a subclass can supply a different sheet.
     * onCreate and multiplePaxGateListener both create their dialog through it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun createMultiplePaxDialog(): MultiplePaxBottomSheet =
        MultiplePaxBottomSheet()

    /**
     * Caches the views of the inflated binding in fields. It must run after binding is set and
     * before setupToolbar, which uses toolbar.
     */
    private fun bind() {
        toolbar = binding.toolbar
        loadingSpinnerView = binding.loadingSpinnerView.container
        galdeVanArea = binding.galdeVanArea.boardingTimelineBoardingSupportLayout
        assistanceArea = binding.assistanceWithPrepareForBoardingArea.assistanceWithPrepareForBoardingArea
        smoothTransportationArea = binding.boardingSupportSmoothTransportationArea.boardingTimelineBoardingSupportSmoothTransportationArea
        postBoardingSupportArea = binding.boardingSupportPostBoardingSupportArea.boardingTimelineBoardingSupportPostBoardingSupportArea
        transitArea = binding.transitArea.boardingTimelineTransitAreaLayout
        scrollView = binding.scrollView
        appBarLayout = binding.appBarLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters here: inflate, set the content view, cache views, style the toolbar,
        // and only then install it as the action bar.
        binding = BoardingTimelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()
        setupToolbar()
        setSupportActionBar(toolbar)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.boarding_timeline_status_bar_color)

        // From TIRAMISU on, the typed getSerializableExtra overload is used. Older versions use
        // the untyped call with a safe cast, so an extra of the wrong type also turns into null.
        val nullableViewModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                EXTRA_KEY_VIEW_MODEL,
                DomesticReservationSegmentViewModel::class.java
            )
        } else {
            intent.getSerializableExtra(EXTRA_KEY_VIEW_MODEL) as? DomesticReservationSegmentViewModel
        }
        // With no view model in the intent, onCreate stops here. No collaborators, listeners or
        // phase tracking are set up.
        this.origViewModel = nullableViewModel ?: return

        val nullableSegment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                EXTRA_KEY_SEGMENT,
                ReservationSegment::class.java
            )
        } else {
            intent.getSerializableExtra(EXTRA_KEY_SEGMENT) as? ReservationSegment
        }
        this.origSegment = nullableSegment ?: return

        val appComponent = ANAApplication.getAppComponent(this)
        this.viewHolder = appComponent.boardingTimelineViewHolder2
        // The view holder is bound to the binding before any bindViewModel or bindListeners call
        // that depends on those views.
        viewHolder.bind(binding)
        this.boardingTimelineDelegate = appComponent.boardingTimelineDelegate
        this.vacanDelegate = appComponent.vacanDelegate

        this.timelineDelegate = appComponent.timelineDelegate
        this.reservationRepository = appComponent.reservationRepository
        this.userSession = appComponent.session
        this.timeSource = appComponent.timeSource
        this.pushDelegate = appComponent.pushDelegate
        this.airportAccessNavigationDelegate = appComponent.airportAccessNavigationDelegate
        this.sharedPreferences = SharedPreferencesProvider.getSharedPreferences(this)

        this.reservationSegmentViewModelFactory = appComponent.reservationSegmentViewModelFactory

        this.displayAutoExchangedSegmentIdentifierDelegate =
            appComponent.displayAutoExchangedSegmentIdentifierDelegate

        this.analytics = appComponent.analytics
        this.domesticSeamlessWebViewStarter = DomesticSeamlessWebViewStarter(this, null)

        isFromTopOrReservationList =
            intent.getBooleanExtra(EXTRA_KEY_FROM_TOP_OR_RESERVATION_LIST, false)

        // The estimated departure time takes precedence over the scheduled one. trackCurrentPhase
        // applies the same fallback, so the transit check and the phase agree on the time.
        val departureDateTime =
            origSegment.details.estimatedDepartureDateTime ?: origSegment.departureDateTime

        val isTransitAvailable: Boolean = isTransitAvailable(departureDateTime)
        // The parent reservation is read null-safely here, so a missing parent gives a null
        // confirmation number and isMultiplePax false.
        val confirmationNumber = origSegment.parentReservation?.details?.confirmationNumber
        val isMultiplePax = origSegment.parentReservation?.isMultiplePax ?: false

        val checkedInSegmentExistFlg = origSegment.details.checkedInSegmentExistFlg

        val permissionType = loadPermissionType()
        viewHolder.bindViewModel(origViewModel, permissionType,
            isFromTopOrReservationList, isTransitAvailable, confirmationNumber,
            userSession.isLoggedIn(), isMultiplePax, checkedInSegmentExistFlg)

        val guideListeners = createGuideListeners()

        viewHolder.bindListeners(guideListeners, origViewModel, origSegment)

        // The transit area is bound only when the view model asks for it and a following segment
        // exists. If either condition fails, the transit views and their listeners are left
        // unbound.
        if (origViewModel.transitAreaDisplayStatus.transitAreaDisplayType !=
            TransitAreaDisplayType.NOT_DISPLAY) {
            val nextSegmentInfo = findNextTransitSegment()
            if (nextSegmentInfo != null) {
                viewHolder.bindTransitArea(origViewModel.transitAreaDisplayStatus,
                    nextSegmentInfo
                )
                viewHolder.bindTransitListeners(guideListeners, origViewModel, origSegment,
                    nextSegmentInfo)
            }
        }

        shouldFocusTransitArea =
            intent.getBooleanExtra(EXTRA_KEY_SHOULD_FOCUS_TRANSIT_AREA, false)

        // This runs after all binding, because the phase branches call section-background methods
        // on the bound view holder and may scroll to transitArea.
        trackCurrentPhase()

        // When the caller asks for it, the multiple-passenger sheet opens as soon as the screen is
        // created.
        if (intent.getBooleanExtra(EXTRA_KEY_MULTIPLE_PAX_FROM_TOP_OR_RESERVATION_LIST, false)) {
            createMultiplePaxDialog().show(supportFragmentManager, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 1, 3 and 4 end this screen. With 1, the result is always forwarded. With 3
        // and 4, it is forwarded only when data is non-null, so a result without data leaves this
        // screen open.
        when (requestCode) {
            1 -> {
                setResult(RESULT_OK, data)
                finish()
            }
            2 -> {
                loadingSpinnerView.visibility = View.GONE
                // need to change to correct push permission setting
                viewHolder.updatePushPermissionVisibility(loadPermissionType())
            }
            3, 4 -> {
                val resultIntent = data ?: return
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    private fun loadPermissionType(): PermissionType {
        // A user with no AMC number, or no user at all, reads the non-member key; anyone else
        // reads the member key.
        val key = if (userSession.user?.amcNumber == null) {
            SharedPreferencesProvider.SharedPreferencesKey.PERMISSION_NON_MEMBER_FLIGHT_STATUS
        } else {
            SharedPreferencesProvider.SharedPreferencesKey.PERMISSION_AMC_MEMBER_FLIGHT_STATUS
        }
        // When nothing is stored under the key, "FIRST_TIME" is the default. The elvis only
        // satisfies the nullable return type before the value goes to PermissionType.parse.
        val stringValue =
            sharedPreferences.getString(key.name, "FIRST_TIME")
        return PermissionType.parse(stringValue ?: "")
    }

    private fun setupToolbar() {
        // The title is emptied and the navigation icon becomes a close button with its
        // accessibility description. The background is set from R.color.clear.
        toolbar.run {
            title = ""
            setNavigationIcon(R.drawable.ic_close)
            setNavigationContentDescription(getString(R.string.accessibility_close))
            setBackgroundColor(ColorResolver.resolveColor(R.color.clear, this@BoardingTimelineActivity))
            requestFocus()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The navigation icon reports as android.R.id.home, so tapping the close icon finishes the
        // screen without setting a result.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Picks the screen's current phase from timeSource.now() against four thresholds derived from
     * the departure time. The branches are checked from latest to earliest, so the first threshold
     * that now has reached wins. Each branch logs one analytics event and applies one set of
     * section backgrounds.
     */
    private fun trackCurrentPhase() {
        val now = timeSource.now()
        // Ensure that the start time of the segment is used if estimatedDepartureDateTime == null
        val flightDateTime = origSegment.details.estimatedDepartureDateTime
            ?: origSegment.departureDateTime
        // The date fields are taken from flightDateTime in its own zone, but midnight is built in
        // the default zone. withZone(UTC) then changes only the zone of the display and leaves the
        // instant unchanged.
        val flightDate = DateTime(
            flightDateTime.year,
            flightDateTime.monthOfYear,
            flightDateTime.dayOfMonth,
            0, 0
        ).withZone(DateTimeZone.UTC)
        val twentyFourHoursBefore = flightDateTime.minusHours(24).withZone(DateTimeZone.UTC)
        // minusDays(3) is computed once per field, and then midnight of that day is taken. For a
        // flight at 10:00, the threshold is midnight three calendar days earlier, not exactly 72
        // hours before.
        val threeDaysBefore = DateTime(
            flightDateTime.minusDays(3).year,
            flightDateTime.minusDays(3).monthOfYear,
            flightDateTime.minusDays(3).dayOfMonth,
            0, 0
        ).withZone(DateTimeZone.UTC)

        when {
            // At or after departure, the transit display type decides between the after-arrival
            // phase and the transit phase. Only the transit phase can scroll to the transit area.
            now.isAfter(flightDateTime) || now.isEqual(flightDateTime) -> {
                val transitStatus = origViewModel.transitAreaDisplayStatus
                when {
                    transitStatus.transitAreaDisplayType ==
                            TransitAreaDisplayType.NOT_DISPLAY -> {
                        analytics.trackEvent(R.string.analytics_passenger_guide_current_after_arrival)
                        viewHolder.applyThirdSectionBackgrounds()
                    }
                    else -> {
                        analytics.trackEvent(R.string.analytics_passenger_guide_current_transit)
                        if (shouldFocusTransitArea) {
                            scrollToView(transitArea)
                        }
                        viewHolder.applyFifthSectionBackgrounds()
                    }
                }
            }
            // From midnight of the departure day until departure, the branch depends on whether
            // the view holder shows flight status. For a 10:00 flight at 08:00 that day, this
            // branch is taken.
            now.isAfter(flightDate) || now.isEqual(flightDate) -> {
                if (viewHolder.isFlightStatusVisible()) {
                    analytics.trackEvent(R.string.analytics_passenger_guide_current_smooth_transportation)
                    viewHolder.applyFourthSectionBackgrounds()
                } else {
                    analytics.trackEvent(R.string.analytics_passenger_guide_current_ocki)
                    viewHolder.applySecondSectionBackgrounds()
                }
            }
            // This covers the time from 24 hours before departure until that day's midnight. For a
            // 10:00 flight, it runs from 10:00 the previous day until midnight, such as 20:00 the
            // evening before.
            now.isAfter(twentyFourHoursBefore) || now.isEqual(twentyFourHoursBefore) -> {
                analytics.trackEvent(R.string.analytics_passenger_guide_current_ocki)
                viewHolder.applySecondSectionBackgrounds()
            }
            // This covers the time from midnight three days before until 24 hours before. Earlier
            // times fall to the flight-planning branch below.
            now.isAfter(threeDaysBefore) || now.isEqual(threeDaysBefore) -> {
                analytics.trackEvent(R.string.analytics_passenger_guide_current_prepare_for_boarding)
                viewHolder.applyFirstSectionBackgrounds()
            }
            else -> {
                analytics.trackEvent(R.string.analytics_passenger_guide_current_flight_planning)
                viewHolder.applyCurrentBackgrounds()
            }
        }
    }

    /**
     * The sheet reads its state from arguments. The reservation button state comes from the
     * caller, and the domestic boarding timeline flag is always true here.
     */
    open fun createLoungeReservationSheet(shouldEnableButton: Boolean): LoungeBoothReservationBottomSheet =
        LoungeBoothReservationBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean("RESERVATION_BUTTON_ENABLED", shouldEnableButton)
                putBoolean("IS_FROM_DOMESTIC_BOARDING_TIMELINE", true)
            }
        }

    /**
     * segment, nextSegment and transitType go into the sheet's arguments as Serializable values.
     * nextSegment and transitType may be null.
     */
    open fun createAirportAccessNavigationSheet(segment: ReservationSegment,
                                                nextSegment: ReservationSegment?,
                                                transitType: TransitType?): AirportAccessNavigationBottomSheetDialogFragment {
            return AirportAccessNavigationBottomSheetDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable("ACCESS_NAVIGATION_RESERVATION_SEGMENT", segment)
                    putSerializable("ACCESS_NAVIGATION_RESERVATION_NEXT_SEGMENT", nextSegment)
                    putSerializable("ACCESS_NAVIGATION_TRANSIT_TYPE", transitType)
                }
            }
    }

    /**
     * Finds the segment that follows origSegment in the shared sorted segment list and builds its
     * view model from the segment after that, when one exists. Returns null when origSegment is
     * last in the list.
     */
    open fun findNextTransitSegment(): TransitNextSegmentInfo? {
        val allSegments = SortedReservationSegmentTreeSet.getInstance().list
        val currentIndex = allSegments.indexOf(origSegment)
        if (allSegments.size > (currentIndex + 1)) {
            val nextSegment = allSegments[currentIndex + 1]
            val secondNextSegment = if (allSegments.size > (currentIndex + 2)) {
                allSegments[currentIndex + 2]
            } else {
                null
            }

            val nextViewModel = reservationSegmentViewModelFactory.createDomesticViewModel(
                nextSegment.parentReservation.details, nextSegment,
                secondNextSegment)

            // The next flight's card gets a click listener only if it is not a low-cost carrier
            // per ReservationSegmentUtils2 and its actionCode is neither "HL" nor "UC".
            val caCode = nextSegment.actionCode
            val isCodeShare = caCode == "HL" || caCode == "UC"
            val isSupportedByCustomAnimation = ReservationSegmentUtils2.isLowCostCarrier(nextSegment.operationCompanyId).not() && isCodeShare.not()

            return TransitNextSegmentInfo(
                nextSegment = nextSegment,
                nextViewModel = nextViewModel,
                shouldSetClickListener = isSupportedByCustomAnimation
            )
        } else {
            return null
        }
    }

    /**
     * With touch exploration enabled, no automatic scroll happens. Otherwise the app bar collapses
     * without animation. The scroll is posted so it runs after layout, and layout.top is then the
     * position of the target in the scroll content.
     */
    open fun scrollToView(layout: LinearLayout) {
        val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (am?.isTouchExplorationEnabled == true) return
        appBarLayout.apply {
            setExpanded(false, false)
        }
        scrollView.apply {
            post {
                fling(layout.top)
                smoothScrollTo(0, layout.top)
                // variousChangeButton serves only as a handle for postDelayed. After 300 ms,
                // stopScrolling ends the nested scroll that the fling started.
                viewHolder.variousChangeButton.postDelayed(this@BoardingTimelineActivity::stopScrolling, 300)
            }
        }
    }

    /**
     * Public entry point that scrolls to the transit area, bypassing the shouldFocusTransitArea
     * check used during phase tracking.
     */
    fun scrollToTransitArea() {
        scrollToView(transitArea)
    }

    private fun stopScrolling() {
        scrollView.stopNestedScroll()
    }

    /**
     * Bundles the action handler and every listener field into one object for the view holder. The
     * arguments are positional and many share the RefreshCallback type, so this order must match
     * the DomesticBoardingTimelineClickListeners constructor exactly, or taps will run the wrong
     * action.
     */
    open fun createGuideListeners(): DomesticBoardingTimelineClickListeners {
        val action = ReservationActionHandler(
            boardingTimelineActivity = this@BoardingTimelineActivity, session = userSession,
            reservationRepository = reservationRepository,
            boardingTimelineDelegate = boardingTimelineDelegate, analytics = analytics,
            timeSource = timeSource, domesticSeamlessWebViewStarter = domesticSeamlessWebViewStarter,
            displayAutoExchangedSegmentIdentifierDelegate = displayAutoExchangedSegmentIdentifierDelegate
        )
     return DomesticBoardingTimelineClickListeners(
         action, reservationDetailsListener, paymentListener, seatListener,
         restrictedBaggageListener, freeBaggageAllowanceListener, congestionForecastListener,
         selfServiceBaggageDropListener, baggageTagKioskListener, airportGuideListener,
         ockiListener, multiplePaxBpListener, ebookListener, loungeReservationListener, standbyAtAirportListener,
         inFlightServiceListener, carryOnBaggageListener, passThroughBoardingGateListener,
         reservationChangeRefundListener, ticketHandlingListener, lostBaggageListener,
         mileageRegistrationListener, pushNotificationListener, airportAccessListener,
         vacanListener, multiplePaxGateListener, dmsLoungeCongestionListener,
         certificateOfDelayListener, transitMctListener, transitAirportMapListener,
         transitAirportAccessListener, transitNextFlightStarter, segmentTimelineListener,
         receiptListener, boardingCertificateListener, upgradeTicketListener
     )
    }

    /**
     * Declared after createGuideListeners, but property initializers all run at construction. The
     * field is set before onCreate calls createGuideListeners.
     */
    private val transitNextFlightStarter = object : TransitNextSegmentClickListener {
        override fun onTransitNextSegmentClicked(transitNextSegmentInfo: TransitNextSegmentInfo) {
            analytics.trackEvent(R.string.analytics_passenger_guide_support_transit_next_flight)
            // Opens another BoardingTimelineActivity for the next segment and its view model,
            // carrying over the origin flag. It uses request code 3, so a result with data from
            // that screen is forwarded and this one finishes too.
            val nextIntent = Intent(
                this@BoardingTimelineActivity,
                BoardingTimelineActivity::class.java
            ).apply {
                putExtra(EXTRA_KEY_SEGMENT, transitNextSegmentInfo.nextSegment)
                putExtra(EXTRA_KEY_VIEW_MODEL, transitNextSegmentInfo.nextViewModel)
                putExtra(EXTRA_KEY_FROM_TOP_OR_RESERVATION_LIST, isFromTopOrReservationList)
            }
            startActivityForResult(nextIntent, 3)
        }
    }

}
