package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.drawer.DrawerListAdapter
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.checkin.BaggageTrackingServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class BaggageTrackingCheckinTest {

    @Test
    fun drawerOpensBaggageTrackingAndASearchShowsTheBag() {
        BaggageTrackingServer(8080, 3600).use { server ->
            val today = DateTimeFormat.forPattern("yyyy-MM-dd").print(DateTime.now())
            server.addBag("0205123456", today, "NH203", "NH", "FRA", listOf(
                BaggageTrackingServer.Leg("NH203", "HND", "FRA", "LOADED", "ARRIVED")))

            val next = openDrawerItem(BaggageTrackingActivity::class.java)
            val activity = Robolectric.buildActivity(BaggageTrackingActivity::class.java, next).setup().get()
            activity.findViewById<TextView>(R.id.baggage_tracking_search_bag_tag_number_edit_text).setText("0205123456")
            activity.findViewById<TextView>(R.id.baggage_tracking_search_flight_number_edit_text).setText("NH203")

            // The airline comes back from the member-airline picker the form starts.
            activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_textView).performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SelectStarAllianceMemberAirlineActivity::class.java, pick.intent).setup().get()
            picker.airlineListView.performItemClick(null, 0, 0)
            val picked = shadowOf(picker)
            shadowOf(activity).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)
            assertEquals(activity.getString(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_NH),
                activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_textView).text.toString())

            activity.findViewById<TextView>(R.id.baggage_tracking_search_search_button).performClick()
            val bagTag = waitFor<TextView>(activity, R.id.baggage_tracking_result_fragment_bag_tag_number_text_view)
            assertTrue(bagTag.text.toString().contains("0205123456"))
            // (other screens of the home page ask their own APIs on the same port)
            assertEquals(listOf("/baggage-tracking/accessToken", "/baggage-tracking/baggage/search"),
                server.requests().filter { it.startsWith("/baggage-tracking/") })
        }
    }

    @Test
    fun searchFormRules() {
        val validator = BaggageTrackingInputValidator(
            BaggageTrackingInputValidator.BaggageTrackingSearchInputItemsToBeValidationCheck(
                Field("0205123456"), Field("NH203"), Field("")))
        assertFalse(validator.validateAll())
        assertTrue(validator.isValidBagTagNumber("0205123456"))
        assertFalse(validator.isValidBagTagNumber("020512345"))
        assertFalse(validator.isValidFlightNumber(""))
        assertEquals(R.string.no_network_connection, ErrorMessageMapper.getErrorMessageResId(java.net.UnknownHostException()))
        assertEquals(R.string.baggage_tracking_search_search_error_text, ErrorMessageMapper.getErrorMessageResId(Exception()))
    }

    private class Field(private val text: String) : BaggageTrackingInputValidator.InputItem {
        var error = false
        override fun getText() = text
        override fun showError() { error = true }
        override fun clearError() { error = false }
    }

    companion object {
        /** Builds HomeActivity and taps the side drawer's row that opens [target]; returns the started intent. */
        fun openDrawerItem(target: Class<out Activity>): Intent {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val list = home.findViewById<ListView>(R.id.drawer_list_view)
            val adapter = list.adapter as DrawerListAdapter
            val position = (0 until adapter.count).first { adapter.drawerMenuDelegate.getMenuItem(it).activityClass == target }
            list.performItemClick(adapter.getView(position, null, list), position, position.toLong())
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            return next
        }

        /** Idles the main looper until the view shows up (answers arrive on background threads). */
        fun <T : android.view.View> waitFor(activity: Activity, id: Int): T {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                activity.findViewById<T>(id)?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("view ${activity.resources.getResourceEntryName(id)} never appeared")
        }
    }
}
