package aero.panasonic.inflight.services.service;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import android.app.Application;
import android.content.ContentResolver;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Cache;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's response cache: a response put under its request key is read back through the
 * provider's content URI; a key never stored is a miss that leaves the string as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfeFileProviderIfesdkTest {

    private IfeFileProvider provider;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(IfeFileProvider.class,
                "aero.panasonic.inflight.service.provider");
        provider.initialize();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void storedResponseIsReadBackThroughTheContentUri() {
        String key = "http://127.0.0.1/inflight/services/flightdata/v2/flightdata?fields=altitude";
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{\"altitude\":\"35000\"}".getBytes();
        entry.responseHeaders = new HashMap<>();
        entry.ttl = System.currentTimeMillis() + 60_000;
        entry.softTtl = entry.ttl;

        provider.put(key, entry);

        String uri = IfeFileProvider.parseKey(key).toString();
        assertEquals("{\"altitude\":\"35000\"}", IfeFileProvider.getResponseString(resolver, uri));
    }

    @Test
    public void keyNeverStoredIsAMiss() {
        String uri = IfeFileProvider.parseKey("http://127.0.0.1/inflight/services/unknown").toString();

        assertEquals(uri, IfeFileProvider.getResponseString(resolver, uri));
    }
}
