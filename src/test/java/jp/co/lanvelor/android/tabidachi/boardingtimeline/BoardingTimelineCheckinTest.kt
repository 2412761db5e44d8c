/*
 * Robolectric tests that start the boarding timeline screens the way the home screen's top page
 * does: each test builds segments and view models, calls a card-click listener on the fragment
 * from topPage, takes the started intent from waitStarted and builds that activity from it.
 * Domestic tests register their booking under PNR "1234" in the SortedReservationSegmentTreeSet
 * singleton, and forgetReservation removes it after every test so later tests start without it.
 * The shown helper scrolls the timeline's scroll view to a view before OnScreen checks it, so
 * views below the first screen can be checked too.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.galdevan.checkin.GaldeVanCheckinTest.Companion.texts
import jp.co.lanvelor.android.tabidachi.galdevan.checkin.GaldeVanCheckinTest.Companion.waitStarted
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController

/**
 * The qualifiers give every test the same 411 by 891 dp xhdpi screen, so visibility checks and PNG
 * snapshots depend on that size; native graphics mode lets the views really be drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class BoardingTimelineCheckinTest {

    @After
    fun forgetReservation() {
        // The segment set comes from getInstance and outlives a single test, so without this a
        // later test would still see the "1234" booking's segments.
        SortedReservationSegmentTreeSet.getInstance().removeByPNR("1234")
    }

    /** The top page of a started HomeActivity, with no activity started yet. */
    private fun topPage(controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup()): ReservationBaseFragment {
        // The default argument builds HomeActivity and runs its setup (create, start, resume); a
        // caller passes its own controller when it needs it later, as the saved-state test does.
        val home = controller.get()
        // Runs the work posted during setup, such as fragment transactions, so the fragment
        // manager lists the top page.
        shadowOf(Looper.getMainLooper()).idle()
        // Drops anything home started while setting up, so waitStarted afterwards sees only what
        // the listener under test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // first() throws if no ReservationBaseFragment is attached.
        return home.supportFragmentManager.fragments.filterIsInstance<ReservationBaseFragment>().first()
    }

    /** Scrolls the timeline to the view [id] and checks that a user sees it there. */
    private fun shown(timeline: BoardingTimelineActivity, id: Int): View {
        val view = timeline.findViewById<View>(id)
        val scroll = timeline.findViewById<View>(R.id.boarding_timeline_scroll_view)
        // The drawing rect is in the view's own coordinates; it is moved into the scroll view's
        // below. For example, a view whose top sits 1500 px into the scroll content gives rect.top
        // 1500 and scrollTo(0, 1500).
        val rect = Rect().also { view.getDrawingRect(it) }
        (scroll as android.view.ViewGroup).offsetDescendantRectToMyCoords(view, rect)
        scroll.scrollTo(0, rect.top)
        // Returns the view, so a caller can read its text or click it in one expression.
        return OnScreen.assertShown(view)
    }

    /** A confirmed NH economy segment of booking [pnr], as the reservation list builds it. */
    private fun segment(flightId: String, pnr: String, from: String, fromName: String, to: String, toName: String,
                        departure: DateTime, arrival: DateTime, number: Int, details: ReservationSegmentDetails.Builder) =
        ReservationSegment.reservationSegmentBuilder()
            .flightId(flightId).actionCode("HK").operationCompanyId("NH").reservationNumber(pnr).fareType("").departureIATACode(from).departureAirportName(fromName)
            .arrivalIATACode(to).arrivalAirportName(toName)
            .departureDateTime(departure).arrivalDateTime(arrival).segmentNumber(number)
            .details(details.ticketClass(jp.co.lanvelor.android.tabidachi.reservations.TicketClass.ECONOMY).fare("").build())
            .build()

    @Test
    fun topPageDomesticCardOpensItsBoardingTimeline() {
        val top = topPage()

        // The top page's domestic card hands its segment and view model to the passenger-guide
        // listener (DomesticSegmentViewHolder); they are built here as the reservation list builds them.
        val departure = DateTime.now().plusDays(1).withTime(9, 30, 0, 0)
        // The domestic segment has departure terminal, gate "62", security gate "C" and seat
        // "12A", which the flight card checks below.
        val segment = segment("NH0021", "1234", "HND", "Tokyo(Haneda)", "ITM", "Osaka(Itami)", departure, departure.plusMinutes(70), 1,
            ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat("12A").departureTerminalNumber("2").departureGate("62").securityGate("C"))
        // The same day's connection at Itami: the timeline shows it in its transit area.
        val connecting = segment("NH0025", "1234", "ITM", "Osaka(Itami)", "FUK", "Fukuoka",
            departure.withTime(12, 0, 0, 0), departure.withTime(13, 20, 0, 0), 2,
            ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat("20C"))
        // ckiEnabledFlg(true) marks the booking as open for check-in, which the online check-in
        // guide below depends on.
        val details = ReservationDetails.reservationDetailsBuilder().receiptIssueEnabledFlg(false).ckiEnabledFlg(true).build()
        val reservation = Reservation.reservationBuilder().pnrRecordLocator("1234").paxFirstName("HANAKO").paxLastName("TABI")
            .details(details).segments(listOf(segment, connecting)).build()
        // The booking goes into the shared set; forgetReservation removes it after the test.
        SortedReservationSegmentTreeSet.getInstance().addByReservation(reservation)
        val locator = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent
        // The connecting segment is passed as the view model's third argument; the no-connection
        // test passes null instead.
        val viewModel = locator.reservationSegmentViewModelFactory.createDomesticViewModel(details, segment, connecting)

        // The listener is called directly rather than through a tapped card, with the arguments
        // the card would hand it.
        top.domesticPassengerGuideListener.onDomesticCardClick(segment, viewModel)
        val next = waitStarted()
        assertEquals(BoardingTimelineActivity::class.java.name, next.component!!.className)

        // The segment and view model travel as serializable extras; equality here shows what the
        // timeline will be built from.
        assertEquals(segment, next.getSerializableExtra("BOARDING_TIMELINE_SEGMENT"))
        assertEquals(viewModel, next.getSerializableExtra("BOARDING_TIMELINE_VIEW_MODEL"))
        assertTrue(next.getBooleanExtra("IS_FROM_TOP_OR_RESERVATION_LIST", false))

        // Building from the captured intent gives the timeline the same extras the listener put
        // in.
        val timeline = Robolectric.buildActivity(BoardingTimelineActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.png(timeline.window.decorView, "boarding-timeline-domestic")
        // Each lookup scrolls to the view first and fails if a user could not see it.
        fun text(id: Int) = (shown(timeline, id) as TextView).text.toString()
        // The flight card shows the segment: flight, airports, times, gates and seat.
        assertEquals("NH0021", text(R.id.boarding_timeline_flight_id))
        // The screen shows only the city, without the parenthesised airport of "Tokyo(Haneda)".
        assertEquals("Tokyo", text(R.id.boarding_timeline_departure_airport))
        assertEquals("Osaka", text(R.id.boarding_timeline_arrival_airport))
        assertEquals("9:30", text(R.id.boarding_timeline_after_change_departure_time_text_view))
        // 9:30 plus the 70 minutes given to the segment builder is 10:40; hours have no leading
        // zero.
        assertEquals("10:40", text(R.id.boarding_timeline_after_change_arrival_time_text_view))
        assertEquals("62", text(R.id.boarding_timeline_flight_information_departure_gate))
        assertEquals("C", text(R.id.boarding_timeline_flight_information_security_gate))
        assertEquals("12A", text(R.id.boarding_timeline_flight_information_seat))
        // texts collects the text of every view under the decor view, so this checks the flight id
        // appears anywhere on the screen.
        assertTrue(texts(timeline.window.decorView).contains("NH0021"))
        // Not yet checked in: the online check-in guide says so, on the card that starts the check-in.
        assertEquals(timeline.getString(R.string.boarding_timeline_online_not_checkedin_text),
            text(R.id.boarding_timeline_boarding_support_online_checkin_text))
        // Only visibility is checked: the button must be reachable where the not-checked-in text
        // appears.
        shown(timeline, R.id.boarding_timeline_boarding_support_online_checkin_button)
        // The transit area: the connecting flight with its airports and times.
        assertEquals(timeline.getString(R.string.transit_area_main_text_type_a_uncheckedin),
            text(R.id.boarding_timeline_transit_area_title))
        assertEquals("NH0025", text(R.id.boarding_timeline_transit_area_flight_info_flight_id))
        assertEquals("Fukuoka", text(R.id.boarding_timeline_transit_area_flight_info_arrival_airport))
        assertEquals("12:00", text(R.id.boarding_timeline_transit_area_flight_info_departure_time))
        assertEquals("13:20", text(R.id.boarding_timeline_transit_area_flight_info_arrival_time))
        // Its card opens the connecting flight's own timeline.
        shown(timeline, R.id.boarding_timeline_transit_area_next_segment).performClick()
        OnScreen.png(timeline.window.decorView, "boarding-timeline-transit")
        val nextFlight = shadowOf(timeline).nextStartedActivity
        assertEquals(BoardingTimelineActivity::class.java.name, nextFlight.component!!.className)
        // The intent carries the connecting segment, so the next timeline is for NH0025.
        assertEquals(connecting, nextFlight.getSerializableExtra("BOARDING_TIMELINE_SEGMENT"))
    }

    @Test
    fun topPageInternationalCardOpensItsBoardingTimeline() {
        val top = topPage()

        // The top page's international card hands its segment, view model and position to this
        // listener (InternationalSegmentViewHolder); they are built here as the reservation list builds them.
        val departure = DateTime.now().plusDays(3).withTime(11, 5, 0, 0)
        val segment = segment("NH0211", "5678", "HND", "Tokyo(Haneda)", "LHR", "London(Heathrow)", departure, departure.plusHours(14), 1,
            ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat("30K"))
        val details = ReservationDetails.reservationDetailsBuilder().receiptIssueEnabledFlg(false).ckiEnabledFlg(true).build()
        Reservation.reservationBuilder().pnrRecordLocator("5678").paxFirstName("HANAKO").paxLastName("TABI")
            .details(details).segments(listOf(segment)).build()
        val locator = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent
        // The international view model is built from the segment alone, with no details or
        // connection.
        val viewModel = locator.reservationSegmentViewModelFactory.createInternationalViewModel(segment)

        // The third argument is the card's position in the list.
        top.internationalBoardingTimelineListener.onInternationalCardClick(segment, viewModel, 0)
        val next = waitStarted()
        assertEquals(InternationalBoardingTimelineActivity::class.java.name, next.component!!.className)

        val timeline = Robolectric.buildActivity(InternationalBoardingTimelineActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // No scrolling here: these views are expected on the first screen.
        fun text(id: Int) = OnScreen.assertShown(timeline.findViewById<TextView>(id)).text.toString()
        assertEquals("NH0211", text(R.id.international_boarding_timeline_flight_id))
        // Unlike the domestic card, this screen shows IATA codes rather than airport names.
        assertEquals("HND", text(R.id.international_boarding_timeline_departure_airport_code))
        assertEquals("LHR", text(R.id.international_boarding_timeline_arrival_airport_code))
        assertEquals("11:05", text(R.id.international_boarding_timeline_after_change_departure_time))
        // 11:05 plus 14 hours is 01:05 the next day, shown as "1:05".
        assertEquals("1:05", text(R.id.international_boarding_timeline_after_change_arrival_time))
        OnScreen.png(timeline.window.decorView, "boarding-timeline-international")
    }

    @Test
    fun digitalCertificatesSheetLetsTheTopPageSaveItsState() {
        // The controller is kept so the activity's state can be saved after the sheet is shown.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val top = topPage(controller)
        val segment = segment("NH0211", "5678", "HND", "Tokyo(Haneda)", "LHR", "London(Heathrow)", DateTime.now().plusDays(3), DateTime.now().plusDays(4), 1,
            ReservationSegmentDetails.reservationSegmentDetailsBuilder())
        Reservation.reservationBuilder().pnrRecordLocator("5678").paxFirstName("HANAKO").paxLastName("TABI").segments(listOf(segment)).build()
        // The sheet comes from the application's delegate, tied to the top page it opens from.
        val sheet = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent.boardingTimelineDelegate
            .createRegisterDigitalCertificatesBottomSheetFragment(reservationBaseFragment = top, segment = segment, cidParameter = "cid")
        // Shown in the top page's child fragment manager, so it is part of the state the top page
        // saves.
        sheet.show(top.childFragmentManager, null)
        // Commits the sheet's fragment transaction before state is saved.
        shadowOf(Looper.getMainLooper()).idle()
        // Going to the background: the saved state is parcelled for the system.
        Parcel.obtain().writeBundle(Bundle().also { controller.saveInstanceState(it) })
        // Running the sheet's runnable directly checks it still starts the web view after the
        // state was saved.
        sheet.startWebViewRunnable.run()
        assertEquals(WebViewActivity::class.java.name, waitStarted().component!!.className)
    }

    @Test
    fun flightWithoutConnectionShowsNoTransitArea() {
        val top = topPage()
        val departure = DateTime.now().plusDays(1).withTime(9, 30, 0, 0)
        val segment = segment("NH0021", "1234", "HND", "Tokyo(Haneda)", "ITM", "Osaka(Itami)", departure, departure.plusMinutes(70), 1,
            ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat("12A"))
        val details = ReservationDetails.reservationDetailsBuilder().receiptIssueEnabledFlg(false).ckiEnabledFlg(true).build()
        SortedReservationSegmentTreeSet.getInstance().addByReservation(Reservation.reservationBuilder().pnrRecordLocator("1234")
            .paxFirstName("HANAKO").paxLastName("TABI").details(details).segments(listOf(segment)).build())
        val locator = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent
        // With no connecting segment passed, the timeline has nothing for its transit area.
        val viewModel = locator.reservationSegmentViewModelFactory.createDomesticViewModel(details, segment, null)

        top.domesticPassengerGuideListener.onDomesticCardClick(segment, viewModel)
        val timeline = Robolectric.buildActivity(BoardingTimelineActivity::class.java, waitStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("NH0021", (shown(timeline, R.id.boarding_timeline_flight_id) as TextView).text.toString())
        // isShown is false if the area or any of its ancestors is not visible.
        assertFalse(timeline.findViewById<View>(R.id.boarding_timeline_transit_area).isShown)
    }
}
