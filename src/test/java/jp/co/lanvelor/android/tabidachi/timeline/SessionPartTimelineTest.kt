package jp.co.lanvelor.android.tabidachi.timeline

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class SessionPartTimelineTest {

    @Test
    fun drawerOpensMyTimelinesWhereANewTimelineIsCreated() {
        val home = SessionPartHome.open()
        val next = SessionPartHome.tapDrawerRow(home, R.string.drawer_menu_category_my_timeline)!!
        assertEquals(TimelineListActivity::class.java.name, next.component!!.className)

        val list = Robolectric.buildActivity(TimelineListActivity::class.java, next).setup().get()
        list.createMyTimelineTextView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.timeline_title_edit_dialog_edit_text)!!.setText("Okinawa trip")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = shadowOf(list).nextStartedActivity
        assertEquals(TimelineDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("Okinawa trip", (detail.getSerializableExtra("TIMELINE_ITEM") as Timeline).title)
        assertTrue(detail.getBooleanExtra("FROM_CREATE_MY_TIMELINE", false))
        val stored = ANAApplication.getAppComponent(list).timelineRegistrationManager.getTimelines()
        assertEquals(listOf("Okinawa trip"), stored.map { it.title })
    }
}
