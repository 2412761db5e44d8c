/*
 * Robolectric tests of baggage tracking as HomeActivity's side drawer opens it. They cover filling
 * the search form, choosing the airline through the member-airline picker activity, searching a
 * BaggageTrackingServer and seeing the result. They also cover a too-short tag that blocks the
 * search, a recent saved search refilling the form, and the validator and error-message rules
 * called directly. The server records each request path, so a test can assert exactly which calls
 * were made or that none were. The companion's openDrawerItem and waitFor are shared with other
 * test classes.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.drawer.DrawerListAdapter
import jp.co.lanvelor.android.tabidachi.OnScreen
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
import org.robolectric.annotation.GraphicsMode
import stubserver.checkin.BaggageTrackingServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class BaggageTrackingCheckinTest {

    @Test
    fun drawerOpensBaggageTrackingAndASearchShowsTheBag() {
        BaggageTrackingServer(18112, 3600).use { server ->
            val today = DateTimeFormat.forPattern("yyyy-MM-dd").print(DateTime.now())
            server.addBag("0205123456", today, "NH203", "NH", "FRA", listOf(
                BaggageTrackingServer.Leg("NH203", "HND", "FRA", "LOADED", "ARRIVED")))

            val activity = openSearch()
            OnScreen.png(activity.window.decorView, "baggage-search")
            // A ten-digit tag, which isValidBagTagNumber accepts in searchFormRules.
            activity.findViewById<TextView>(R.id.baggage_tracking_search_bag_tag_number_edit_text).setText("0205123456")
            activity.findViewById<TextView>(R.id.baggage_tracking_search_flight_number_edit_text).setText("NH203")

            // The airline comes back from the member-airline picker the form starts.
            OnScreen.assertShown(activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_textView)).performClick()
            // The airline view starts the picker for a result. Its recorded intent builds the
            // picker and later routes the picker's result back.
            val pick = shadowOf(activity).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SelectStarAllianceMemberAirlineActivity::class.java, pick.intent).setup().get()
            OnScreen.assertShown(picker.airlineListView.getChildAt(0))
            OnScreen.png(picker.window.decorView, "baggage-airline-picker")
            // Tapping row 0 sets the picker's result. receiveResult then delivers it to the search
            // activity as though the picker had finished, and the airline name shown must match
            // that row.
            picker.airlineListView.performItemClick(null, 0, 0)
            val picked = shadowOf(picker)
            shadowOf(activity).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)
            assertEquals(activity.getString(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_NH),
                activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_textView).text.toString())

            OnScreen.assertShown(activity.findViewById<TextView>(R.id.baggage_tracking_search_search_button)).performClick()
            // The result arrives after background calls, so the test polls for the bag-tag view
            // instead of idling once.
            val bagTag = waitFor<TextView>(activity, R.id.baggage_tracking_result_fragment_bag_tag_number_text_view)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(OnScreen.assertShown(bagTag).text.toString().contains("0205123456"))
            OnScreen.assertShown(activity.findViewById(R.id.baggage_tracking_result_fragment_update_button))
            OnScreen.assertShown(activity.findViewById<TextView>(R.id.baggage_tracking_info_list_item_arr_airport_text_view))
            OnScreen.png(activity.window.decorView, "baggage-result")
            // Exactly two requests, in this order: the access-token call, then the search.
            assertEquals(listOf("/baggage-tracking/accessToken", "/baggage-tracking/baggage/search"), server.requests())
        }
    }

    @Test
    fun tooShortTagShowsItsErrorAndSearchesNothing() {
        BaggageTrackingServer(18112, 3600).use { server ->
            val activity = openSearch()
            // Nine digits, one short. The airline is never chosen, so its error shows too, while
            // the flight number NH203 raises none.
            activity.findViewById<TextView>(R.id.baggage_tracking_search_bag_tag_number_edit_text).setText("020512345")
            activity.findViewById<TextView>(R.id.baggage_tracking_search_flight_number_edit_text).setText("NH203")
            activity.findViewById<TextView>(R.id.baggage_tracking_search_search_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            OnScreen.assertShown(activity.findViewById<TextView>(R.id.baggage_tracking_search_bag_tag_number_error_text))
            OnScreen.assertShown(activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_error_text))
            assertFalse(activity.findViewById<TextView>(R.id.baggage_tracking_search_flight_number_error_text).isShown)
            // Validation fails before anything is sent, so the server saw no request, not even the
            // token call.
            assertEquals(emptyList<String>(), server.requests())
        }
    }

    @Test
    fun reopenedSearchShowsTheStillFreshPreviousSearch() {
        BaggageTrackingServer(18112, 3600).use {
            val now = DateTime.now()
            // A search saved an hour earlier, with its time in yyyyMMddHHmmss form, is written to
            // the preference store before the activity opens. The form is expected to come back
            // filled with its tag, flight and airline.
            BaggageTrackingPreferenceStore(RuntimeEnvironment.getApplication()).savePreviousSearchConfiguration(
                CachedBaggageTrackingSearchConfiguration("0205123456", DateTimeFormat.forPattern("yyyy-MM-dd").print(now),
                    "NH203", StarAllianceMemberAirlineEnum.NH, DateTimeFormat.forPattern("yyyyMMddHHmmss").print(now.minusHours(1))))
            val activity = openSearch()
            assertEquals("0205123456", activity.findViewById<TextView>(R.id.baggage_tracking_search_bag_tag_number_edit_text).text.toString())
            assertEquals("NH203", activity.findViewById<TextView>(R.id.baggage_tracking_search_flight_number_edit_text).text.toString())
            assertEquals(activity.getString(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_NH),
                activity.findViewById<TextView>(R.id.baggage_tracking_search_airline_name_textView).text.toString())
        }
    }

    @Test
    fun searchFormRules() {
        // The first two fields pass the single checks below and the third is empty, so validateAll
        // returns false.
        val validator = BaggageTrackingInputValidator(
            BaggageTrackingInputValidator.BaggageTrackingSearchInputItemsToBeValidationCheck(
                Field("0205123456"), Field("NH203"), Field("")))
        assertFalse(validator.validateAll())
        assertTrue(validator.isValidBagTagNumber("0205123456"))
        assertFalse(validator.isValidBagTagNumber("020512345"))
        assertFalse(validator.isValidFlightNumber(""))
        // UnknownHostException maps to the no-network message, and a plain Exception falls back to
        // the generic search error.
        assertEquals(R.string.no_network_connection, ErrorMessageMapper.getErrorMessageResId(java.net.UnknownHostException()))
        assertEquals(R.string.baggage_tracking_search_search_error_text, ErrorMessageMapper.getErrorMessageResId(Exception()))
    }

    /**
     * A minimal InputItem that records whether the validator flagged it, so the validator can run
     * without any views.
     */
    private class Field(private val text: String) : BaggageTrackingInputValidator.InputItem {
        var error = false
        override fun getText() = text
        override fun showError() { error = true }
        override fun clearError() { error = false }
    }

    /** The baggage search as the side drawer opens it, with its form's controls shown. */
    private fun openSearch(): BaggageTrackingActivity {
        val activity = Robolectric.buildActivity(BaggageTrackingActivity::class.java, openDrawerItem(BaggageTrackingActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Every form control must be shown, sized, on the window and carrying text or a hint
        // before a test drives it.
        listOf(R.id.baggage_tracking_search_bag_tag_number_edit_text, R.id.baggage_tracking_search_boarding_date_textView,
            R.id.baggage_tracking_search_flight_number_edit_text, R.id.baggage_tracking_search_airline_name_textView,
            R.id.baggage_tracking_search_search_button, R.id.baggage_tracking_search_clear_button)
            .forEach { OnScreen.assertShown(activity.findViewById<TextView>(it)) }
        return activity
    }

    companion object {
        /** Builds HomeActivity and taps the side drawer's row that opens [target]; returns the started intent. */
        fun openDrawerItem(target: Class<out Activity>): Intent {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val list = home.findViewById<ListView>(R.id.drawer_list_view)
            val adapter = list.adapter as DrawerListAdapter
            // Finds the first drawer row whose menu item targets the given activity. first throws
            // NoSuchElementException if no row does.
            val position = (0 until adapter.count).first { adapter.drawerMenuDelegate.getMenuItem(it).activityClass == target }
            // The click passes the row's own view, as a user tap would. The idle that follows lets
            // the click handler start the activity.
            list.performItemClick(adapter.getView(position, null, list), position, position.toLong())
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The started intent must name target, which confirms the tapped row opens that
            // screen.
            assertEquals(target.name, next.component!!.className)
            return next
        }

        /** Idles the main looper until the view shows up (answers arrive on background threads). */
        fun <T : android.view.View> waitFor(activity: Activity, id: Int): T {
            // Up to 200 rounds of idle, look up, then sleep 50 ms, about 10 seconds in all, before
            // failing with the view's resource entry name.
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                // This return leaves waitFor itself, which Kotlin allows because repeat is inline.
                activity.findViewById<T>(id)?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("view ${activity.resources.getResourceEntryName(id)} never appeared")
        }
    }
}
