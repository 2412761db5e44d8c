package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorvomex.sdk.configuration.Configuration;

import java.util.Arrays;
import java.util.Collections;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.dorvomex.VenueAssetsServer;

/**
 * Indoor map: InsideMapActivity, opened with the departure gate, loads the venue from the assets
 * server of the DORVOMEX_ASSETS_BASE setting; the application's start initialises the SDK. The
 * intent is the one InsideMapBottomSheetFragment.didClickStartInsideMap builds (that sheet and
 * MyBookingFragment, the older My Booking generation, are out of the build; nothing else opens it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedInsideMapTest {
    private VenueAssetsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new VenueAssetsServer().start(Configuration.shared.getAssetsBase());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static InsideMapActivity open(Intent intent) throws InterruptedException {
        InsideMapActivity activity = Robolectric.buildActivity(InsideMapActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getMapView() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return activity;
    }

    @Test
    public void opensVenueAndShowsTheDepartureGate() throws Exception {
        String venueId = app.getString(R.string.inside_map_id_hnd);
        server.addVenue(null, venueId, "Airport", Arrays.asList(new String[]{"f2", "2F"}, new String[]{"f3", "3F"}),
                Arrays.asList(new String[]{"p1", "Lounge", null, "f2"}, new String[]{"p61", "Gate 61", "61", "f3"}));

        InsideMapActivity activity = open(new Intent(app, InsideMapActivity.class).putExtra("INSIDE_MAP_DEPARTURE_GATE", "61"));

        assertNotNull(activity.getMapView());
        assertTrue(activity.getMapView().isReady());
        assertEquals(1, activity.getMapView().getSearchResults().size());
        assertEquals("p61", activity.getMapView().getSearchResults().get(0).getId());
        assertEquals("3F", activity.getMapView().getFloor().getName());
        // Back closes the search results first, then leaves the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getMapView().getSearchResults().isEmpty());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownVenueLeavesTheMapUnready() throws Exception {
        server.addVenue(null, "other", "Other", Collections.singletonList(new String[]{"f1", "1F"}),
                Collections.<String[]>emptyList());

        InsideMapActivity activity = open(new Intent(app, InsideMapActivity.class).putExtra("INSIDE_MAP_DEPARTURE_GATE", "61"));

        assertNotNull(activity.getMapView());
        assertFalse(activity.getMapView().isReady());
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).startsWith("GET /accounts/v4/"));
        assertTrue(activity.getMapView().getSearchResults().isEmpty());
        // With no venue there is nothing to close, so back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheScreenWhileTheMapIsStillLoading() throws Exception {
        InsideMapActivity activity = Robolectric.buildActivity(InsideMapActivity.class,
                new Intent(app, InsideMapActivity.class)).create().get();
        // The venue is still on its way, so there is no map to close yet.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
