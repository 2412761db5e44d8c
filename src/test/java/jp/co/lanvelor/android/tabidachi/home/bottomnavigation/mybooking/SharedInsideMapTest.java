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
import com.dorvomex.sdk.configuration.DorvoMex;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.dorvomex.VenueAssetsServer;

/**
 * Indoor map: InsideMapActivity loads the venue and shows the departure gate. It starts from the
 * intent its callers build (MyBookingFragment and InsideMapBottomSheetFragment, the older My
 * Booking generation, out of the build as repeats), so the test opens it with that intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedInsideMapTest {
    private VenueAssetsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new VenueAssetsServer().start();
        // What the application start is to do: initialise the SDK, with the assets server on this machine.
        DorvoMex.initialize(app);
        Configuration.shared.setAssetsBase(server.assetsBase());
    }

    @After
    public void tearDown() {
        server.close();
        DorvoMex.close();
        DorvoMex.shared = null;
    }

    private InsideMapActivity open(String gate) throws InterruptedException {
        Intent intent = new Intent(app, InsideMapActivity.class).putExtra("INSIDE_MAP_DEPARTURE_GATE", gate);
        ActivityController<InsideMapActivity> controller = Robolectric.buildActivity(InsideMapActivity.class, intent).setup();
        InsideMapActivity activity = controller.get();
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

        InsideMapActivity activity = open("61");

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

        InsideMapActivity activity = open("61");

        assertNotNull(activity.getMapView());
        assertFalse(activity.getMapView().isReady());
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).startsWith("GET /accounts/v4/"));
        assertTrue(activity.getMapView().getSearchResults().isEmpty());
        // With no venue there is nothing to close, so back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
