package app.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.logger.LoggerApiServer;

/** The launch logs HomeActivity uploads to the logger API when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedLoggerTest {

    @Test
    public void firstStartUploadsUpdateAndBoardingLogsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LoggerApiServer logger = new LoggerApiServer(app.getString(R.string.LOGGER_API_BASE))) {
            Robolectric.buildActivity(HomeActivity.class).setup();
            Map<String, JsonObject> byKey = collect(logger);
            JsonObject update = byKey.get("FIRST_LAUNCH_AFTER_UPDATE");
            assertNotNull(byKey.toString(), update);
            assertEquals("null", update.get("value").getAsString());
            assertEquals(app.getString(R.string.logger_api_android), update.get("os").getAsString());
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), update.get("osVersion").getAsString());
            assertEquals("0123456789abcdef", update.get("userIdentifier").getAsString());
            assertEquals("", update.get("amcNo").getAsString());
            // No launch stored before and no reservations cached.
            assertEquals(", 0, 0, 0", byKey.get("RESERVATIONS_AROUND_BOARDING_LAUNCH").get("value").getAsString());
            // The My Booking page of the home screen logs that it was shown.
            assertNotNull(byKey.get("MY_BOOKING_DISPLAYED"));

            // The next start of the same version logs boarding again, the update no more.
            Robolectric.buildActivity(HomeActivity.class).setup();
            byKey = collect(logger);
            assertEquals("0, 0, 0, 0", byKey.get("RESERVATIONS_AROUND_BOARDING_LAUNCH").get("value").getAsString());
            assertFalse(byKey.containsKey("FIRST_LAUNCH_AFTER_UPDATE"));
        }
    }

    /** The entries uploaded until a second passes without one. */
    private static Map<String, JsonObject> collect(LoggerApiServer logger) throws InterruptedException {
        Map<String, JsonObject> byKey = new HashMap<>();
        for (JsonObject entry; (entry = logger.next(byKey.isEmpty() ? 10_000 : 1_000)) != null; ) {
            byKey.put(entry.get("key").getAsString(), entry);
        }
        return byKey;
    }
}
