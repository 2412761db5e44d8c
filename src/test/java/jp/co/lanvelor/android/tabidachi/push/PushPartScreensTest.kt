package jp.co.lanvelor.android.tabidachi.push

import android.os.Looper
import android.view.View
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationMessage
import jp.co.lanvelor.android.tabidachi.home.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AppLaunchServer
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
@Config(application = AppStartTest.InstalledApp::class)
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
        assertEquals(View.VISIBLE, settings.notificationSettingNonUserTextView.visibility)
        assertFalse(settings.sfdcSwitchCompatLv1.isEnabled)
        // On first use the switch follows the system's notification setting (allowed here).
        assertTrue(settings.flightStatusSwitchCompat.isChecked)

        settings.flightStatusSwitchCompat.performClick()
        val stored = SharedPreferencesProvider.getInstance(settings)
            .getString(PushNotificationSettingActivity.PERMISSION_NON_MEMBER_FLIGHT_STATUS, null)
        assertEquals(PermissionType.PUSH_OFF.name, stored)
    }

    @Test
    fun notificationTapOpensTheNoticesThroughSplash() {
        // The app's start set the marketing push SDK up (SfdcPushSetup); a tap on its notification
        // sends the PendingIntent its launch-intent factory builds.
        var options: com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions? = null
        MarketingCloudSdk.requestSdk { options = it.config.notificationCustomizationOptions }
        val app = RuntimeEnvironment.getApplication()
        val tap = options!!.launchIntentProvider.invoke(app, NotificationMessage("Your flight", emptyMap()))
        val splashIntent = shadowOf(tap).savedIntent
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        AppLaunchServer(18080, "1.0.0", "5", 0, emptyList()).use {
            Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup()
            var next: android.content.Intent? = null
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
}
