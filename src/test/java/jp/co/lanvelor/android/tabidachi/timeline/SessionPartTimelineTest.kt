/*
 * Drives the timeline screens through Robolectric, starting from the home drawer's My Timelines
 * row. createTimeline builds the list screen, names a new timeline in its dialog and returns the
 * intent of the detail screen it starts. The tests then add an event through the add screen, open
 * it and edit it, handing each screen's result back with receiveResult. Screenshots of the screens
 * are written through OnScreen.png, and every test ends by closing home.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * In Robolectric's native graphics mode drawables are real bitmaps, which the OK-button test
 * compares pixel by pixel; the qualifiers fix screen size and density for layout and screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class SessionPartTimelineTest {

    @After
    fun leaveHome() = SessionPartHome.close()

    /**
     * Robolectric holds work posted to the main looper until it is idled, such as what a dialog
     * button starts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** My Timelines from the drawer, where a timeline titled [title] is created; the detail screen it starts. */
    private fun createTimeline(title: String): Pair<TimelineListActivity, Intent> {
        val home = SessionPartHome.open()
        // Returns the intent the drawer row would start; the activity itself is built next from
        // that intent.
        val next = SessionPartHome.tapDrawerRow(home, R.string.drawer_menu_category_my_timeline)!!
        assertEquals(TimelineListActivity::class.java.name, next.component!!.className)

        val list = Robolectric.buildActivity(TimelineListActivity::class.java, next).setup().get()
        OnScreen.png(list.window.decorView, "timeline-list")
        OnScreen.assertShown(list.createMyTimelineTextView).performClick()
        // The create-timeline text opens an AlertDialog whose edit text takes the title.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.timeline_title_edit_dialog_edit_text)!!.setText(title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the posted work run so the detail screen's start is recorded before it is read.
        idle()
        return list to shadowOf(list).nextStartedActivity
    }

    @Test
    fun drawerOpensMyTimelinesWhereANewTimelineIsCreated() {
        val (list, detail) = createTimeline("Okinawa trip")
        assertEquals(TimelineDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("Okinawa trip", (detail.getSerializableExtra("TIMELINE_ITEM") as Timeline).title)
        assertTrue(detail.getBooleanExtra("FROM_CREATE_MY_TIMELINE", false))
        // Read back through the application's registration manager, so the timeline reached
        // storage and not just the intent.
        val stored = ANAApplication.getAppComponent(list).timelineRegistrationManager.getTimelines()
        assertEquals(listOf("Okinawa trip"), stored.map { it.title })
    }

    @Test
    fun timeOffsetOkButtonLooksDisabledOnOpen() {
        val intent = Intent().putExtra("TIME_OFFSET_AREA", TimelineTimeOffsetAreaEnum.HAWAII)
        val screen = Robolectric.buildActivity(TimelineTimeOffsetRegionListActivity::class.java, intent).setup().get()
        val ok = OnScreen.assertShown(screen.findViewById<View>(R.id.timeline_ok_button))
        val unselected = screen.getDrawable(R.drawable.timeline_primary_ripple_unselected) as BitmapDrawable
        // If the background is not a BitmapDrawable the safe call passes null, and sameAs(null) is
        // false, so the test fails rather than throwing.
        assertTrue(unselected.bitmap.sameAs((ok.background as? BitmapDrawable)?.bitmap))
    }

    /** Fills the add/edit screen started by [intent] with [title] and taps OK; returns its result. */
    private fun saveEvent(intent: Intent, title: String, png: String): Intent {
        val screen = Robolectric.buildActivity(TimelineAddOrEditEventActivity::class.java, intent).setup().get()
        OnScreen.png(screen.window.decorView, png)
        // Every field of the add/edit form must be on screen before the title is typed.
        for (id in intArrayOf(R.id.title_edit_text, R.id.date_text_view, R.id.date_unset_area, R.id.date_unset_image_view,
                R.id.time_text_view, R.id.time_unset_area, R.id.time_unset_image_view, R.id.time_offset_text_view, R.id.memo_edit_text)) {
            OnScreen.assertShown(screen.findViewById<View>(id))
        }
        screen.findViewById<EditText>(R.id.title_edit_text).setText(title)
        OnScreen.assertShown(screen.findViewById<View>(R.id.timeline_ok_button)).performClick()
        // OK must finish with RESULT_OK; its result intent is what the caller passes on through
        // receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent
    }

    @Test
    fun anEventIsAddedToMyTimelineAndEdited() {
        val (_, next) = createTimeline("Okinawa trip")
        val detail = Robolectric.buildActivity(TimelineDetailActivity::class.java, next).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the tapped dialog button posted before the empty-list text is checked.
        idle()
        OnScreen.assertShown(detail.findViewById<View>(R.id.timeline_detail_list_no_event_delete_my_timeline_text))

        // The toolbar's "add event" item.
        shadowOf(detail).clickMenuItem(2)
        // Takes the recorded start of the add screen; each call consumes one.
        val add = shadowOf(detail).nextStartedActivityForResult
        assertEquals(TimelineAddOrEditEventActivity::class.java.name, add.intent.component!!.className)
        // Feeds the add screen's result to the detail screen as if that screen had finished.
        shadowOf(detail).receiveResult(add.intent, Activity.RESULT_OK, saveEvent(add.intent, "Dinner", "timeline-add-event"))
        idle()

        // The new event's card is looked up in the first list row.
        val card = detail.findViewById<ListView>(R.id.timeline_detail_timeline_list_view).getChildAt(0)
            .findViewById<View>(R.id.timeline_detail_original_event_item_card_view)
        OnScreen.assertShown(card)
        OnScreen.png(detail.window.decorView, "timeline-detail")
        card.performClick()
        val open = shadowOf(detail).nextStartedActivityForResult
        val event = Robolectric.buildActivity(TimelineOriginalEventDetailActivity::class.java, open.intent).setup().get()
        OnScreen.png(event.window.decorView, "timeline-event-detail")
        assertEquals("Dinner", OnScreen.assertShown(event.binding.titleText).text.toString())
        OnScreen.assertShown(event.deleteTextView)
        OnScreen.assertShown(event.editArea).performClick()

        val edit = shadowOf(event).nextStartedActivityForResult
        // Tapping the edit area opens the same add/edit screen, in edit mode.
        assertEquals(TimelineEventScreenType.EDIT_EVENT, edit.intent.getSerializableExtra("EVENT_SCREEN_TYPE"))
        shadowOf(event).receiveResult(edit.intent, Activity.RESULT_OK, saveEvent(edit.intent, "Dinner at eight", "timeline-edit-event"))
        // The event screen shows the new title straight after receiveResult, with no idle.
        assertEquals("Dinner at eight", event.binding.titleText.text.toString())
        val stored = ANAApplication.getAppComponent(event).timelineRegistrationManager.getTimelines().single()
        // One event with the new title: the edit replaced the event rather than adding one.
        assertEquals(listOf("Dinner at eight"), stored.timelineEventList.map { (it as OriginalEvent).title })
    }
}
