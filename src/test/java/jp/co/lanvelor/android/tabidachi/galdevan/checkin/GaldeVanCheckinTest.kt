package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassIssueCompleteActivity
import jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo.BaggageInfoActivity
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.reservations.BoardingFlightInfo
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.checkin.GaldeVanCheckinServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class GaldeVanCheckinTest {

    @Test
    fun topPageCheckinButtonChecksThePassengerIn() {
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            val date = departure.toString("yyyyMMdd")
            val flight = GaldeVanCheckinServer.Flight("D1", "NH", "0203", date, "HND", "FRA", "LCL", "12A")
                .boarding("1130", "110", "3")
            val documents = com.google.gson.JsonParser.parseString("""{"ffp": [], "passport": {"firstName": "HANAKO",
                "middleName": "", "lastName": "TABI", "dateOfBirth": "19900101", "gender": "F",
                "nationality": {"code": "JPN", "name": "Japan"}, "passportNumber": "TK1234567",
                "expireDate": "20300101", "countryOfIssue": {"code": "JPN", "name": "Japan"}}}""").asJsonObject
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents, flight)

            // The top page's segment card hands its segment to the check-in button handler of its
            // MyBookingCheckinHelper (MyBookingSegmentViewHolder); the segment is built here as the
            // reservation API would give it.
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // (the first start's tutorial and permission request are not this job)
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            val top = home.supportFragmentManager.fragments.filterIsInstance<ReservationBaseFragment>().first()
            top.galdeVanDelegate.getCheckinButtonHandler().onSegmentClick(segment(departure, date), 0, false, false)
            val next = waitStarted()
            assertEquals(GaldeVanActivity::class.java.name, next.component!!.className)

            val checkin = Robolectric.buildActivity(GaldeVanActivity::class.java, next).setup().get()
            assertTrue(texts(checkin.window.decorView).contains("TK1234567"))
            // ButterKnife drops a click until the main looper re-enables clicks; a click of an earlier
            // test in this JVM may have left that re-enable unrun when its looper was reset.
            DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
            checkin.findViewById<View>(R.id.online_checkin_under_area_button).performClick()
            val consentIntent = waitStarted { server.requests() }
            assertEquals(BaggageInfoActivity::class.java.name, consentIntent.component!!.className)

            // Baggage consent: the check-in button works once the box is ticked.
            val consent = Robolectric.buildActivity(BaggageInfoActivity::class.java, consentIntent).setup().get()
            consent.checkBox.performClick()
            consent.checkinButton.performClick()
            val completeIntent = waitStarted()
            assertEquals(CheckinCompleteActivity::class.java.name, completeIntent.component!!.className)
            assertTrue(flight.isCheckedIn)

            // Check-in complete: issue the boarding pass.
            val complete = Robolectric.buildActivity(CheckinCompleteActivity::class.java, completeIntent).setup().get()
            complete.findViewById<View>(R.id.online_checkin_checkin_complete_issue_boarding_pass_button).performClick()
            val issued = waitStarted()
            assertEquals(BoardingPassIssueCompleteActivity::class.java.name, issued.component!!.className)
            val issueComplete = Robolectric.buildActivity(BoardingPassIssueCompleteActivity::class.java, issued).setup().get()
            assertTrue(texts(issueComplete.window.decorView).contains("12A"))
            // The issued pass is kept for the saved-pass list.
            val saved = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent.mobileTicketRegistrationManager.mobileTickets
            assertEquals("12A", saved.single().internationalSeatNumber)
            assertEquals(listOf("customer-and-product", "baggage-consent", "check-in", "boarding-pass"), server.requests())
        }
    }

    private fun segment(departure: DateTime, date: String): ReservationSegment {
        val details = ReservationSegmentDetails.reservationSegmentDetailsBuilder()
            .boardingFlightInfoList(listOf(BoardingFlightInfo("NH", "0203", date, "HND", "FRA", "LCL")))
            .boardingPatternInfo(BoardingPatternInfo(4, 1, 1))
            .build()
        val segment = ReservationSegment.reservationSegmentBuilder()
            .flightId("NH0203").departureDateTime(departure).details(details).segmentNumber(1)
            .build()
        Reservation.reservationBuilder().pnrRecordLocator("ABC123").paxFirstName("HANAKO").paxLastName("TABI")
            .isInternational(true).segments(listOf(segment)).build()
        return segment
    }

    companion object {
        fun waitStarted(state: () -> Any = { "" }): Intent {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("nothing started " + state())
        }

        fun texts(view: View): String {
            val out = StringBuilder()
            fun collect(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.append("  ").append(v.text).append('\n')
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(view)
            return out.toString()
        }
    }
}
