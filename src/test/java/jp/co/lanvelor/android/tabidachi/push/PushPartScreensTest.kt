/*
 * Exercises the push screens in four ways. The non-member switch choice is stored in preferences,
 * and a tap on a marketing notification goes through the splash screen to the notices. Stored
 * notices keep their order across visits, and irregular-flight notices open the flight status
 * screens against a stub flight status server. Each test builds activities directly from the
 * intents the app starts, read off the Robolectric application shadow. While the app waits on
 * background work, the tests idle the main looper in bounded loops. nextStarted in the companion
 * is that loop, and the registration tests share it.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.os.Looper
import android.view.View
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationMessage
import jp.co.lanvelor.android.tabidachi.home.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AppLaunchServer
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import flightstatus.FlightStatusServer
import jp.co.lanvelor.android.tabidachi.OnScreen
import org.joda.time.DateTime
import org.robolectric.annotation.GraphicsMode
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class PushPartScreensTest {

    @After
    fun leaveHome() = SessionPartHome.close()

    @Test
    fun nonMemberTurnsFlightStatusNoticesOffFromTheDrawer() {
        val home = SessionPartHome.open()
        val next = SessionPartHome.tapDrawerRow(home, R.string.push_notification_setting)!!
        assertEquals(PushNotificationSettingActivity::class.java.name, next.component!!.className)

        val settings = Robolectric.buildActivity(PushNotificationSettingActivity::class.java, next).setup().get()
        // Signed out: the member (marketing) settings are shown disabled with the explanation.
        OnScreen.assertShown(settings.notificationSettingNonUserTextView)
        assertFalse(OnScreen.assertShown(settings.sfdcSwitchCompatLv1).isEnabled)
        // On first use the switch follows the system's notification setting (allowed here).
        assertTrue(settings.flightStatusSwitchCompat.isChecked)

        // No stub server runs in this test; the choice is read straight back from shared
        // preferences under the non-member flight status key.
        OnScreen.assertShown(settings.flightStatusSwitchCompat).performClick()
        val stored = SharedPreferencesProvider.getInstance(settings)
            .getString(PushNotificationSettingActivity.PERMISSION_NON_MEMBER_FLIGHT_STATUS, null)
        assertEquals(PermissionType.PUSH_OFF.name, stored)
    }

    @Test
    fun notificationTapOpensTheNoticesThroughSplash() {
        // The app's start set the marketing push SDK up (SfdcPushSetup); a tap on its notification
        // sends the PendingIntent its launch-intent factory builds.
        var options: com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions? = null
        // The options are captured inside the requestSdk callback, and the code below expects that
        // callback to have run by the time requestSdk returns.
        MarketingCloudSdk.requestSdk { options = it.config.notificationCustomizationOptions }
        val app = RuntimeEnvironment.getApplication()
        // The provider returns a PendingIntent. Its shadow's savedIntent is the intent that would
        // be sent, here aimed at SplashActivity.
        val tap = options!!.launchIntentProvider.invoke(app, NotificationMessage("Your flight", emptyMap()))
        val splashIntent = shadowOf(tap).savedIntent
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        // The stub answers the splash screen's start-up calls, and use closes it when the block
        // ends, pass or fail.
        AppLaunchServer(18080, "1.0.0", "5", 0, emptyList()).use {
            Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup()
            var next: android.content.Intent? = null
            // Allows up to 200 rounds of 50 ms, about ten seconds, because the splash screen waits
            // on the stub before moving on.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
                if (next != null) break
                Thread.sleep(50)
            }
            assertEquals(NoticeActivity::class.java.name, next!!.component!!.className)
            assertTrue(next.getBooleanExtra("FROM_SFDC_NOTIFICATION", false))
        }
    }

    @Test
    fun noticesStayNewestFirstOnEveryVisit() {
        val app = RuntimeEnvironment.getApplication()
        val now = DateTime.now()
        // The older notice is added first, so the newest-first order checked below cannot come
        // from insertion order alone. Times are written as yyyyMMddHHmmss.
        for ((title, hoursAgo) in listOf("Older notice" to 2, "Newer notice" to 1)) {
            jp.co.lanvelor.android.tabidachi.ANAApplication.getPushManager(app).noticeRepository.addNotice(PushNotice(
                title, "Body", "", "", "", "", "", "", "", "", "", now.minusHours(hoursAgo).toString("yyyyMMddHHmmss"), true, true))
        }
        // Leaving the screen saves the read flags back; the second visit still shows the newest first.
        repeat(2) {
            val notices = Robolectric.buildActivity(NoticeActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // single fails unless exactly one PushNoticeFragment is attached.
            val forYou = notices.get().supportFragmentManager.fragments.filterIsInstance<PushNoticeFragment>().single()
            // Each row's tag holds its view holder, which gives access to the title view.
            val top = forYou.noticeListView.getChildAt(0).tag as PushNoticeListAdapter.NoticeViewHolder
            assertEquals("Newer notice", OnScreen.assertShown(top.titleView).text.toString())
            // Tearing down through pause, stop and destroy lets the screen save the read flags,
            // which the second round then reads.
            notices.pause().stop().destroy()
        }
    }

    companion object {
        /** The next activity the app starts, waiting for the answers it fetches in the background. */
        fun nextStarted(): android.content.Intent {
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("nothing started")
        }
    }

    @Test
    fun flightStatusNoticesOpenTheDomesticAndInternationalFlightStatus() {
        val app = RuntimeEnvironment.getApplication()
        val today = DateTime.now()
        FlightStatusServer()
            .addFlight(mapOf("fltNo" to "NH21", "date" to today.toString("yyyy-MM-dd"), "depAirportCode" to "HND",
                "arrAirportCode" to "ITM", "skdDepTime" to "08:00", "skdArrTime" to "09:05", "airplaneLink" to "&lt;B787&gt;"))
            .addFlight(mapOf("fltNo" to "NH10", "date" to today.toString("yyyy-MM-dd"), "international" to "Y",
                "depAirportCode" to "NRT", "depAirport" to "Tokyo(Narita)", "arrAirportCode" to "JFK", "arrAirport" to "New York",
                "skdDepTime" to "11:00", "skdArrTime" to "10:30", "actDepTime" to "11:05", "actArrTime" to "10:35")
                + listOf("skdDep", "skdArr", "actDep", "actArr").flatMap {
                    listOf(it + "Month" to today.toString("MM"), it + "Day" to today.toString("dd")) })
            .start(app.getString(R.string.FLIGHT_STATUS_API_BASE)).use {
                val notices = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                val forYou = notices.supportFragmentManager.fragments.filterIsInstance<PushNoticeFragment>().single()
                // Each triple holds the notice's route, its flight number and the screen it must
                // open. The numbers 21 and 10 match NH21 and NH10 on the stub.
                for ((diInfo, flightNum, screen) in listOf(
                    Triple(DiInfo.DOMESTIC, "21", PushDomesticFlightStatusActivity::class.java),
                    Triple(DiInfo.INTERNATIONAL, "10", PushInternationalFlightStatusActivity::class.java))) {
                    // A tapped irregular-flight notice, as PushNoticeFragment keeps it for its flight status answer.
                    forYou.notice = PushNotice("Flight delayed", "Your flight is delayed", "", "", today.toString("yyyyMMdd"),
                        flightNum, diInfo.diInfo, "PUSH01", "TABI", "HANAKO", "", today.toString("yyyyMMddHHmmss"), false, true)
                    // Clearing first makes nextStarted return the activity this request starts,
                    // not one left over from the previous round.
                    shadowOf(app).clearNextStartedActivities()
                    forYou.requestFlightStatus(forYou.notice)
                    val next = nextStarted()
                    assertEquals(screen.name, next.component!!.className)

                    val status: Activity = Robolectric.buildActivity(screen, next).setup().get()
                    shadowOf(Looper.getMainLooper()).idle()
                    OnScreen.png(status.window.decorView, "push-flight-status-" + diInfo.name.lowercase())
                    val details = OnScreen.assertShown(status.findViewById<RecyclerView>(
                        if (diInfo == DiInfo.DOMESTIC) R.id.flight_status_result_detail_recycler_view
                        else R.id.flight_status_international_result_detail_recycler_view))
                    // Exactly one detail row is expected, for the one flight asked about.
                    assertEquals(1, details.adapter!!.itemCount)
                    // Domestic results must show the check-in procedures link; international ones
                    // must show online check-in and two contact links.
                    for (id in if (diInfo == DiInfo.DOMESTIC) listOf(R.id.domestic_flight_status_checkin_procedures) else listOf(
                            R.id.international_flight_status_online_checkin, R.id.international_flight_status_contact_us,
                            R.id.international_flight_status_global_contact_us)) {
                        OnScreen.assertShown(status.findViewById<android.widget.TextView>(id))
                    }
                }
            }
    }
}
