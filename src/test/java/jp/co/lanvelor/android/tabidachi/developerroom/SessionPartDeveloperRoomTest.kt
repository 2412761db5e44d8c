package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import jp.co.lanvelor.android.tabidachi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// ANAApplication is not in this branch's build yet, hence the plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionPartDeveloperRoomTest {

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
