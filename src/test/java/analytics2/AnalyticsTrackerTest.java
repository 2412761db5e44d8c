/*
 * Starts HomeActivity against a stub collect server at the configured analytics URL, switches
 * bottom tabs and waits for the page view each one posts. The first view checks the app id and the
 * properties of a signed-out non-member. The later steps check that Home is posted after leaving
 * My Trips but not after leaving flight status.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.analytics.AnalyticsCollectServer;

/** Analytics as HomeActivity sends it: each bottom tab the user selects posts its page view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class AnalyticsTrackerTest {

    @Test
    public void tabSelectionsPostTheirPageViewsWithTheVisitorsMemberState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the stub server even when an assertion fails.
        try (AnalyticsCollectServer collect = new AnalyticsCollectServer(app.getString(R.string.ANALYTICS_URL))) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

            select(home, R.id.reservation_list_item);
            // Waits up to 10 seconds for the page view named by the My Trips tab string; null if
            // none arrives.
            JsonObject view = collect.await(app.getString(R.string.analytics_tab_my_trips), 10_000);
            assertNotNull(view);
            assertEquals(app.getPackageName(), view.get("appId").getAsString());
            JsonObject body = view.getAsJsonObject("body");
            assertEquals("NON_MEMBER", body.get("prop1").getAsString());
            assertEquals("NOT_LOGIN", body.get("prop19").getAsString());
            // Robolectric's default locale en_US is English with a country.
            assertEquals("ENG", body.get("prop17").getAsString());

            // Home is tracked only when coming back from the My Booking page.
            select(home, R.id.top_item);
            assertNotNull(collect.await(app.getString(R.string.analytics_tab_home), 10_000));
            select(home, R.id.flight_status_search_item);
            select(home, R.id.top_item);
            // Absence can only be seen by timing out, so a short 500 ms wait is enough here.
            assertNull(collect.await(app.getString(R.string.analytics_tab_home), 500));
        }
    }

    /**
     * Selects a bottom-navigation item and runs the main-looper tasks the selection queued, so
     * tracking has happened before the next step.
     */
    private static void select(HomeActivity home, int item) {
        home.navigationView.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
