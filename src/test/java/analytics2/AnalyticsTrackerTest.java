package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import com.sun.net.httpserver.HttpServer;
import com.tealium.library.Tealium;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.MemorySessionStore;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.time.SystemTimeSource;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTrackerTest {

    @Test
    public void pageViewIsPostedWithTheVisitorsMemberState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(4);
        // The collect endpoint the ANALYTICS_URL setting names on this machine.
        HttpServer collect = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        collect.createContext("/collect", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        collect.start();
        try {
            UserSession session = UserSession.startNew(new MemorySessionStore(), CookieManager.getInstance(), "JP");
            TealiumClient client = new TealiumClient(app, new OkHttpClient(), app.getString(R.string.ANALYTICS_URL));
            AnalyticsTracker tracker = new AnalyticsTracker(app, new SystemTimeSource(), session, client,
                    new PageTracker(Tealium.createInstance("test", null)));

            tracker.trackEvent(R.string.app_name);

            String body = posted.poll(10, TimeUnit.SECONDS);
            assertTrue(body, body.contains("\"pageName\":\"" + app.getString(R.string.app_name) + "\""));
            assertTrue(body, body.contains("\"prop1\":\"NON_MEMBER\""));
            assertTrue(body, body.contains("\"prop19\":\"NOT_LOGIN\""));
            assertEquals(null, posted.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            collect.stop(0);
        }
    }
}
