/*
 * Wraps a Volley request queue whose HTTPS connections use trust managers from
 * CertificateKeyManager and the app's user agent. Seatback builds cache through IfeFileProvider;
 * other builds use a disk cache. getInstance keeps one queue per InFlightServices key. The
 * constructor builds the SSL context, connection, network, cache and delivery in that order, then
 * starts Volley. The queue can therefore take requests as soon as getInstance returns.
 * submitRequest sets a fixed retry policy before enqueuing, and cancelRequest cancels by tag.
 */
package aero.panasonic.inflight.services.data.fs.volley;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.security.CertificateKeyManager;
import aero.panasonic.inflight.services.service.HttpConnection;
import aero.panasonic.inflight.services.service.IfeFileProvider;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class RequestQueue {

    private static final String TAG = RequestQueue.class.getSimpleName();
    private Cache                   cache;
    private com.android.volley.RequestQueue         volleyQueue;
    private BasicNetwork            network;
    private HttpConnection          httpConnection;
    private ExecutorDelivery        delivery;

    /**
     * One queue per service key, created on first request for that key and never removed.
     */
    private static HashMap<InFlightServices, RequestQueue> queues = new HashMap <>();

    private RequestQueue(Context ctx) {
        TrustManagerFactory trustFactory = CertificateKeyManager.getTrustManagerFactory();
        SSLContext context = null;
        try {
            // The protocol name comes from decodeString, and the context trusts only
            // CertificateKeyManager's trust managers.
            context = SSLContext.getInstance(decodeString(3, 0, '\u18cf').intern());
            context.init(null, trustFactory.getTrustManagers(), null);

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
        }
        SSLSocketFactory sslSocketFactory = context.getSocketFactory();
        httpConnection = new HttpConnection(null, sslSocketFactory, null);
        network = new BasicNetwork(httpConnection);
        httpConnection.setUserAgent(InFlight.getUserAgentString(ctx));
        File cacheDir = ctx.getCacheDir();
        File pacMetadataCacheDir = new File(cacheDir, "PacMetadataCache");
        // Seatback builds use the shared IfeFileProvider cache; other builds use a disk cache
        // capped at an eighth of the cache volume (at most Integer.MAX_VALUE bytes), e.g. 800 MB on a 6.4 GB volume.
        if(ServiceUtil.isOnSeatback()) {
            cache = IfeFileProvider.getInstance();
        } else {
            long totalSpace = ctx.getCacheDir().getTotalSpace();
            long maxSize = totalSpace / 8;
            Log.v(TAG, "cacheDir size " + totalSpace);
            cache = new DiskBasedCache(pacMetadataCacheDir, (int) Math.min(maxSize, Integer.MAX_VALUE));
        }
        // Runs each response callback inline on the Volley thread that delivers it, not on a
        // separate or main thread.
        Executor pool = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                command.run();
            }
        };
        delivery = new ExecutorDelivery(pool);
        // A single network dispatcher thread, so requests reach the network one at a time.
        volleyQueue = new com.android.volley.RequestQueue(cache, network, 1, delivery);
        VolleyLog.setTag("Volley");
        VolleyLog.DEBUG = false;
        // Starts the cache and network dispatcher threads; queued requests are not processed
        // before this.
        volleyQueue.start();
    }

    /**
     * The context is used only when the key has no queue yet; later calls for that key ignore it.
     */
    public static RequestQueue getInstance(Context ctx, InFlightServices inFlightServices) {
        if(queues.get(inFlightServices) == null) {
            queues.put(inFlightServices, new RequestQueue(ctx));
        }
        return queues.get(inFlightServices);

    }

    /**
     * Replaces any retry policy already on the request. Volley grows the timeout by timeout ×
     * multiplier per retry, so the first attempt waits 15000 ms and the one retry waits 30000 ms.
     */
    public void submitRequest(Request request) {
        int defaultSocketTimeout = 15000;
        int defaultMaxRetries = 1;
        float defaultBackoffMultiplier = 1.0f;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(defaultSocketTimeout, defaultMaxRetries, defaultBackoffMultiplier);
        request.setRetryPolicy(policy);
        volleyQueue.add(request);
    }

    /**
     * Volley cancels requests whose tag matches this value, so requests must be tagged with their
     * URL to be cancelled here.
     */
    public void cancelRequest(String url) {
        volleyQueue.cancelAll(url);
    }

    private static long xorKey = 3302629580050451657L;
    private static char[] encodedChars = new char[]{'\u189b', '\ud44a', '\u810e'};

    // Decodes an obfuscated string stored in encodedChars
    private static String decodeString(int size, int offset, char xorAlt) {
        // XORs each stored char from the offset with its index times xorKey and with xorAlt.
        char[] buffer = new char[size];
        int index = 0;
        while(index < size) {
            buffer[index] = (char)(encodedChars[index + offset] ^ index * xorKey ^ xorAlt);
            ++index;
        }
        return new String(buffer);
    }
}
