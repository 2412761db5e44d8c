/*
 * Robolectric tests of the developer room and its environment pickers. Each test builds an
 * activity with setup, checks with OnScreen that its controls are visible, and follows taps to a
 * stored preference, a saved spinner choice, a started screen or an activity result. The open
 * helper taps a room button, checks the target class of the room's next started intent and builds
 * that screen from it, so it gets the same extras. One test seeds the shared reservation segment
 * set with a flight and clears it in a finally block.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.ebook.EBookLibraryTest
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The drawer entry (AbstractDrawerMenuDelegate.addDeveloperRoomMenuItem) belongs to the old drawer,
// which stays out of the build; the developer room is opened here as that entry would open it.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class SessionPartDeveloperRoomTest {

    /** Scrolls the view into its screen and checks that a user sees it. */
    private fun <V : View> shown(view: V): V {
        // With immediate set to true, the ancestors scroll the view's whole bounds into sight
        // without animation, so controls below the first screen pass assertShown.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        return OnScreen.assertShown(view)
    }

    @Test
    fun navigationColorSwitchIsStored() {
        val room = Robolectric.buildActivity(DeveloperRoomActivity::class.java).setup().get()
        OnScreen.png(room.window.decorView, "developer-room")
        shown(room.findViewById<TextView>(R.id.developer_room_member_id_list_button))
        shown(room.findViewById<TextView>(R.id.developer_room_display_size_dp))
        val switch = shown(room.findViewById<SwitchCompat>(R.id.developer_room_bottom_navigation_color_change_switch))
        // A fresh test starts with the preference unset, so the switch is off.
        assertFalse(switch.isChecked)
        switch.performClick()
        // The click writes the switch's state under this key at once.
        assertTrue(SharedPreferencesProvider.getSharedPreferences(room).getBoolean("DEVELOPER_ROOM_NAVIGATION_COLOR_SWITCH", false))
        shown(room.findViewById<View>(R.id.developer_room_login_api_instance_spinner))
        shown(room.findViewById<TextView>(R.id.developer_room_key_delete_button))
    }

    @Test
    fun pushSpinnersEachRestoreTheirOwnEnvironment() {
        val room = Robolectric.buildActivity(DeveloperRoomActivity::class.java).setup().get()
        // Position 1 of the sfdc push spinner; the assertions below expect it to be the mock
        // environment.
        shown(room.findViewById<Spinner>(R.id.developer_room_sfdc_push_api_instance_spinner)).setSelection(1)
        // Runs the posted selection callback, which stores the choice.
        shadowOf(Looper.getMainLooper()).idle()
        // A second room built from scratch shows only what was stored.
        val again = Robolectric.buildActivity(DeveloperRoomActivity::class.java).setup().get()
        assertEquals(room.getString(R.string.developer_room_environment_mock), again.findViewById<Spinner>(R.id.developer_room_sfdc_push_api_instance_spinner).selectedItem)
        // The irgl spinner still shows stg: choosing an sfdc environment leaves its stored value
        // alone.
        assertEquals(room.getString(R.string.developer_room_environment_stg), again.findViewById<Spinner>(R.id.developer_room_irgl_push_api_instance_spinner).selectedItem)
    }

    /** Taps the room's button and builds the screen it starts. */
    private fun <A : Activity> open(room: DeveloperRoomActivity, button: Int, screen: Class<A>): A {
        shown(room.findViewById<TextView>(button)).performClick()
        val next = shadowOf(room).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        // Building from the captured intent gives the screen the extras the room put in.
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    @Test
    fun roomButtonsOpenTheirScreens() {
        val room = Robolectric.buildActivity(DeveloperRoomActivity::class.java).setup().get()
        val form = open(room, R.id.developer_room_issue_international_boarding_pass_button, IssueMobileBoardingPassDeveloperRoomActivity::class.java)
        OnScreen.png(form.window.decorView, "developer-room-issue-boarding-pass")
        shown(form.passengerNameEditText)
        shown(form.findViewById<TextView>(R.id.isVipSwitch))
        shown(form.findViewById<TextView>(R.id.issueInternationalBoardingPassButton))

        val ids = open(room, R.id.developer_room_member_id_list_button, PickAnIdActivity::class.java)
        OnScreen.png(ids.window.decorView, "developer-room-pick-an-id")
        // The first row of the member id list must be visible.
        shown(ids.findViewById<RecyclerView>(R.id.member_id_list).getChildAt(0))

        val notice = open(room, R.id.developer_room_save_push_notice_button, PushNoticeDeveloperRoomActivity::class.java)
        shown(notice.findViewById<TextView>(R.id.push_notice_title_edit_text))
        shown(notice.findViewById<TextView>(R.id.save_push_notice_button))

        // Seeds the shared set with one purchased flight so the PNR list has a row to show.
        EBookLibraryTest.purchasedFlightInWindow()
        try {
            val pnrs = open(room, R.id.developer_room_pnr_confirmation_button, PnrListActivity::class.java)
            OnScreen.png(pnrs.window.decorView, "developer-room-pnr-list")
            shown(pnrs.findViewById<TextView>(R.id.pnr_list_item_flight_id))
            shown(pnrs.findViewById<View>(R.id.pnr_list_item_copy_pnr_record_locator_button))
        } finally {
            // Clears the set even when an assertion above fails, so later tests do not see the
            // flight.
            SortedReservationSegmentTreeSet.getInstance().clear()
        }
    }

    @Test
    fun pushApiPickerReturnsTheChosenEnvironment() {
        val activity = Robolectric.buildActivity(PushAPIInstanceActivity::class.java).setup().get()
        OnScreen.png(activity.window.decorView, "developer-room-push-api")
        OnScreen.assertShown(activity.findViewById<TextView>(R.id.push_api_instance_dev))
        OnScreen.assertShown(activity.findViewById<TextView>(R.id.push_api_instance_stg))
        // Tapping the mock choice sets the result and finishes the picker.
        OnScreen.assertShown(activity.findViewById<TextView>(R.id.push_api_instance_mock)).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The choice comes back as the lower-case name under the "PushApiInstance" extra.
        assertEquals("mock", result.resultIntent.getStringExtra("PushApiInstance"))
    }

    /** The other environment pickers (opened by the older developer room) show each of their choices. */
    @Test
    fun environmentPickersShowTheirChoices() {
        // Each picker class maps to the ids of the choices it must show.
        val pickers = mapOf(
            CampaignBannerApiInstanceActivity::class.java to listOf(R.id.campaign_banner_api_instance_dev, R.id.campaign_banner_api_instance_mock, R.id.campaign_banner_api_instance_sandbox),
            DomesticAPIInstanceActivity::class.java to listOf(R.id.domestic_api_instance_dev, R.id.domestic_api_instance_test, R.id.domestic_api_instance_mock_ops, R.id.domestic_api_instance_mock_android),
            EbookApiInstanceActivity::class.java to listOf(R.id.ebook_api_instance_dev, R.id.ebook_api_instance_stg),
            FlightStatusAPIInstanceActivity::class.java to listOf(R.id.flight_status_api_instance_dev, R.id.flight_status_api_instance_stg, R.id.flight_status_api_instance_mock),
            GaldeVanApiInstanceActivity::class.java to listOf(R.id.online_checkin_api_instance_dev, R.id.online_checkin_api_instance_mock, R.id.online_checkin_api_instance_mock_android),
            InternationalResAPIInstanceActivity::class.java to listOf(R.id.international_res_api_instance_dev, R.id.international_res_api_instance_mock_android, R.id.international_res_api_instance_mock_ops),
            NotificationAPIInstanceActivity::class.java to listOf(R.id.notification_api_instance_dev, R.id.notification_api_instance_mock, R.id.notification_api_instance_sandbox),
            SfdcPushAPIInstanceActivity::class.java to listOf(R.id.developer_room_sfdc_push_api_instance_dev_text_view, R.id.developer_room_sfdc_push_api_instance_mock_textview))
        for ((screen, choices) in pickers) {
            // Built without an intent, as the picker's plain start.
            val activity = Robolectric.buildActivity(screen).setup().get()
            choices.forEach { OnScreen.assertShown(activity.findViewById<TextView>(it)) }
        }
    }
}
