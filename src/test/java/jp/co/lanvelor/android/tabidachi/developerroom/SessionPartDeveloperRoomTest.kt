package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import androidx.appcompat.widget.SwitchCompat
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The drawer entry (AbstractDrawerMenuDelegate.addDeveloperRoomMenuItem) belongs to the old drawer,
// which stays out of the build; the developer room is opened here as that entry would open it.
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class SessionPartDeveloperRoomTest {

    @Test
    fun navigationColorSwitchIsStored() {
        val room = Robolectric.buildActivity(DeveloperRoomActivity::class.java).setup().get()
        val switch = room.findViewById<SwitchCompat>(R.id.developer_room_bottom_navigation_color_change_switch)
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(SharedPreferencesProvider.getSharedPreferences(room).getBoolean("DEVELOPER_ROOM_NAVIGATION_COLOR_SWITCH", false))
    }

    @Test
    fun pushApiPickerReturnsTheChosenEnvironment() {
        val activity = Robolectric.buildActivity(PushAPIInstanceActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.push_api_instance_mock).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("mock", result.resultIntent.getStringExtra("PushApiInstance"))
    }
}
