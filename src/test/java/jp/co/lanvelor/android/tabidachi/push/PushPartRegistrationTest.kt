/*
 * Drives the push notification settings and the notice lists end to end against a local stub push
 * server, checking what the app sends and how the screens answer. The non-member tests first put a
 * booked flight into the shared segment set through nonMemberSettings, open the settings from the
 * home drawer and tap the flight status switch. await then idles the main looper until the stub
 * has recorded the request and the spinner is hidden. The member test saves a session before the
 * drawer tap, so the app asks the stub for the member's marketing permissions. The notice tests
 * serve a list from the stub and follow it either through the merger into the repository or onto
 * the notice screen.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.JsonObject
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeMerger
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeRepository
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationApi
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.ApiClients
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass
import jp.co.lanvelor.android.tabidachi.session.MembershipType
import jp.co.lanvelor.android.tabidachi.session.User
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.push.PushApiServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class PushPartRegistrationTest {

    @After
    fun leaveHome() = SessionPartHome.close()

    // On the port of PUSH_API_BASE, SPECIAL_NOTIFICATION_API_BASE and SFDC_API_BASE.
    private val server = PushApiServer(8080)

    /**
     * Stops this test's stub and drops the PUSH01 booking: the segment set is a process-wide
     * singleton, so a booking left in it would show up in later tests.
     */
    @After
    fun close() {
        server.close()
        SortedReservationSegmentTreeSet.getInstance().removeByPNR("PUSH01")
    }

    /**
     * Runs up to 100 rounds of idling the main looper, checking done and sleeping 50 ms, so about
     * five seconds at most. On timeout it returns quietly and leaves the asserts that follow to
     * report the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 100) {
            // Idling runs the main-thread posts that deliver the background request's answer, and
            // only those can hide the spinner.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The home screen, less the notification permission request it starts on a fresh install. */
    private fun openHome(): jp.co.lanvelor.android.tabidachi.home.HomeActivity {
        val home = SessionPartHome.open()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return home
    }

    /** The push settings as the drawer opens them for a non-member with a domestic flight booked. */
    private fun nonMemberSettings(): PushNotificationSettingActivity {
        val home = openHome()
        // The flight departs two days from now at 09:30, so it is always still upcoming. Its id
        // NH0021 is expected to reach the stub as flightNum 21.
        val segment = ReservationSegment.reservationSegmentBuilder().flightId("NH0021").actionCode("HK")
            .operationCompanyId("NH").reservationNumber("PUSH01").departureIATACode("HND").arrivalIATACode("ITM")
            .departureDateTime(DateTime.now().plusDays(2).withTime(9, 30, 0, 0))
            .arrivalDateTime(DateTime.now().plusDays(2).withTime(10, 40, 0, 0)).segmentNumber(1)
            .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder().ticketClass(TicketClass.ECONOMY).fare("").build())
            .build()
        // The settings screen finds the booked flight only through this singleton set; close()
        // removes it again by the same PNR.
        SortedReservationSegmentTreeSet.getInstance().addByReservation(Reservation.reservationBuilder()
            .pnrRecordLocator("PUSH01").paxFirstName("HANAKO").paxLastName("TABI").segments(listOf(segment)).build())
        val next = SessionPartHome.tapDrawerRow(home, R.string.push_notification_setting)!!
        // setup() takes the activity through create, start and resume with the intent the drawer
        // built.
        return Robolectric.buildActivity(PushNotificationSettingActivity::class.java, next).setup().get()
    }

    @Test
    fun nonMemberSwitchRegistersTheBookedFlightThroughThePushApi() {
        val settings = nonMemberSettings()
        OnScreen.png(settings.window.decorView, "push-settings")
        OnScreen.assertShown(settings.flightStatusSwitchCompat).performClick()
        // Both conditions are needed because the request reaches the stub before the app has
        // handled the answer, hidden the spinner and settled the switch.
        await { server.devices.any { it.has("pnrrl") } && settings.loadingSpinnerView.visibility == View.GONE }

        // PushApiClient sent the flight with the key the app holds; the switch stays off.
        val sent = server.devices.single { it.has("pnrrl") }
        assertEquals("PUSH01", sent["pnrrl"].asString)
        assertEquals("21", sent["flightNum"].asString)
        // The switch was checked when the screen opened, so this first permission entry carries
        // the state the click chose, and the switch is still unchecked once the answer is handled.
        assertEquals("0", sent["permissionInfoList"].asJsonArray[0].asJsonObject["permission"].asString)
        assertFalse(settings.flightStatusSwitchCompat.isChecked)
        // No toast means the success path ran, unlike the failed registration below.
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun failedRegistrationTurnsTheSwitchBackWithTheErrorMessage() {
        val settings = nonMemberSettings()
        // Closing the stub before the tap makes the registration request fail, which drives the
        // error path.
        server.close()
        settings.flightStatusSwitchCompat.performClick()
        await { ShadowToast.getLatestToast() != null && settings.loadingSpinnerView.visibility == View.GONE }

        // After the failure the switch returns to checked, the state it had before the click.
        assertTrue(settings.flightStatusSwitchCompat.isChecked)
        // The toast uses a custom view, so its text is read from the toast_text view inside it.
        assertEquals(settings.getString(R.string.push_error_message),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
    }

    @Test
    fun memberOpensPushSettingsFromTheDrawerAndRegistersForTheMember() {
        // The stub answers the member's permission query from this map, keyed by member number.
        // Lv1 on and Lv2 off let the test tell the two switches apart.
        server.sfdcPermissions["1234567890"] = JsonObject().apply {
            addProperty("permissionLv1", true)
            addProperty("permissionLv2", false)
        }
        val home = openHome()
        val member = User.userBuilder().setAmcNumber("1234567890").setFullName("TARO ANA").setPassword("secret")
            .setMembershipType(MembershipType.DIAMOND).setUniqueCookie("a:b:c").setMilesCount(1200).build()
        // The drawer takes the member path only because the session is saved before the tap.
        ANAApplication.getAppComponent(home).userSession.saveSession(member, DateTime.now())

        val next = SessionPartHome.tapDrawerRow(home, R.string.push_notification_setting)!!
        assertEquals(PushNotificationSettingActivity::class.java.name, next.component!!.className)
        // The permission query is already recorded before the settings activity is built, so it is
        // made on the way out of the drawer.
        assertTrue(server.requests.contains("/push/permissionInfo/NH/1234567890"))
        val settings = Robolectric.buildActivity(PushNotificationSettingActivity::class.java, next).setup().get()
        OnScreen.png(settings.window.decorView, "push-settings-member")
        assertTrue(OnScreen.assertShown(settings.sfdcSwitchCompatLv1).isChecked)
        assertFalse(OnScreen.assertShown(settings.sfdcSwitchCompatLv2).isChecked)

        OnScreen.assertShown(settings.flightStatusSwitchCompat).performClick()
        await { server.devices.any { it.has("ceMemberNum") } && settings.loadingSpinnerView.visibility == View.GONE }
        // A member's registration carries the member number under ceMemberNum instead of the
        // booking's pnrrl.
        val sent = server.devices.single { it.has("ceMemberNum") }
        assertEquals("1234567890", sent["ceMemberNum"].asString)
        assertEquals("0", sent["permissionInfoList"].asJsonArray[0].asJsonObject["permission"].asString)
        assertFalse(settings.flightStatusSwitchCompat.isChecked)
    }

    @Test
    fun fetchedNoticesAreMergedAndStored() = runBlocking {
        server.setNoticeList("""{"noticeUpdateInterval":24,"specialNotice":{"ja":[{"title":{"text":"運休"},
            "data":"http://127.0.0.1/a","analyticsPageName":"a","transitionType":1,"labelList":[]}]},
            "applicationNotice":{}}""")
        val context = RuntimeEnvironment.getApplication()
        val response = SpecialNotificationApi(context, ApiClients.getSpecialNotificationClient(context)).fetchNoticeList().await().body()!!
        val repository = NoticeRepository(context)
        // The merger builds its result against the repository's stored list; the result is then
        // saved and read back.
        repository.saveNoticeList(NoticeMerger(repository).merge(response))
        assertEquals("運休", repository.loadNoticeList()!!.specialNoticeList.ja[0].title.text)
    }

    @Test
    fun topPageNoticeButtonShowsTheSpecialNoticesFetched() {
        // Only an English list is served, and the list on screen is expected to show it.
        server.setNoticeList("""{"noticeUpdateInterval":24,"specialNotice":{"en":[{"title":{"text":"Flights cancelled"},
            "data":"http://127.0.0.1/a","analyticsPageName":"a","transitionType":1,"labelList":[]}]},
            "applicationNotice":{}}""")
        val home = SessionPartHome.open()
        home.findViewById<android.view.View>(R.id.top_toolbar_area_notice_button).performClick()
        val next = PushPartScreensTest.nextStarted()
        assertEquals(NoticeActivity::class.java.name, next.component!!.className)

        val notices = Robolectric.buildActivity(NoticeActivity::class.java, next).setup().get()
        OnScreen.png(notices.window.decorView, "notices-for-you")
        notices.tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The pager slides to the tab as the screen draws.
        OnScreen.png(notices.window.decorView, "notices-special")
        // The update button starts the fetch. The list view has no adapter until the answer is
        // handled, so the loop polls for one for about five seconds.
        OnScreen.assertShown(notices.findViewById<TextView>(R.id.updateButton)).performClick()
        var list: ListView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = notices.findViewById(R.id.special_notice_list_view)
            if (list?.adapter != null) break
            Thread.sleep(50)
        }
        assertTrue(server.requests.any { it.endsWith("/special-notification/noticeList") })
        assertEquals("Flights cancelled", (list!!.adapter.getItem(0) as SpecialNotice).title.text)
        // The adapter holding the notice is not enough: the first row's title must also be laid
        // out and visible.
        OnScreen.assertShown(list.getChildAt(0).findViewById<TextView>(R.id.special_notice_item_title_text_view))
    }
}
