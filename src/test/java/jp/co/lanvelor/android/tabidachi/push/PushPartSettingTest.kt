package jp.co.lanvelor.android.tabidachi.push

import android.view.View
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class PushPartSettingTest {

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
}
