package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The media manager chain below the player controller: the answers of the media manager as
 * MediaManagerClient hands them to a player's MediaManagerController and on to its listener, and
 * the order in which RequestQueue hands requests to the worker. (Sending a request needs the TLS
 * setup of MediaRequest, which stays hidden, so the answers are given to the client directly.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class MediaManagerIfesdkmediaTest {

    /** Lookups as the listener hears them: found items, a refused allocation, a broken answer. */
    @Test
    public void failedLookupsReachTheListener() {
        List<String> heard = new ArrayList<>();
        MediaManagerController controller = new MediaManagerController(RuntimeEnvironment.getApplication(), 7);
        controller.setMediaManagerEventListener(recorder(heard));
        MediaManagerClient client = MediaManagerClient.getInstance();

        client.handleResponse("{\"bandwidth_allocation_code\":200,\"locations\":["
                + "{\"lookup_code\":200,\"media_uri\":\"mid1\",\"media_url\":\"rtsp://ife/1\",\"parent_uri\":\"p\",\"bt\":\"0\"},"
                + "{\"lookup_code\":404,\"media_uri\":\"mid2\"}]}",
                controller, MediaManagerClient.REQUEST_TYPE_LOOKUP, 3);
        // The URI the media manager did not find comes first as a warning and is left out of the items.
        assertEquals("[warning 2003 [mid2], lookup [mid1 rtsp://ife/1 none]]", heard.toString());

        // A refused allocation reports every entry; with a non-DRM entry a 502 is a DRM error.
        heard.clear();
        client.handleResponse("{\"bandwidth_allocation_code\":502,\"locations\":["
                + "{\"lookup_code\":200,\"media_uri\":\"mid3\",\"media_url\":\"u\",\"parent_uri\":\"p\",\"bt\":\"0\"}]}",
                controller, MediaManagerClient.REQUEST_TYPE_LOOKUP, 4);
        // An answer that is no media manager JSON is a service error.
        client.handleResponse("<html>", controller, MediaManagerClient.REQUEST_TYPE_LOOKUP, 5);
        assertEquals("[error 1008 [mid3], error 2002 []]", heard.toString());
    }

    /** One answer settles one request, however many listeners hear it, so a later remove() is not held off. */
    @Test
    public void answerSettlesItsRequestForAllListeners() {
        List<String> heard = new ArrayList<>();
        MediaManagerController controller = new MediaManagerController(RuntimeEnvironment.getApplication(), 8);
        controller.setMediaManagerEventListener(recorder(heard));
        controller.setMediaManagerEventListener(recorder(heard));
        controller.deallocateBW("aod");
        MediaManagerClient.getInstance().handleResponse("{\"bandwidth_allocation_code\":200}",
                controller, MediaManagerClient.REQUEST_TYPE_STOP, 6);
        assertEquals("[deallocated, deallocated]", heard.toString());
        assertEquals(0, controller.mIsRequestInProgress);
    }

    /** Requests leave per controller in turn; a new load drops the controller's queued requests. */
    @Test
    public void loadReplacesQueuedRequestsOfItsController() {
        MediaManagerController a = new MediaManagerController(RuntimeEnvironment.getApplication(), 1);
        MediaManagerController b = new MediaManagerController(RuntimeEnvironment.getApplication(), 2);
        RequestQueue queue = new RequestQueue();
        queue.add(a, 1, request(1, 1));
        queue.add(b, 1, request(2, 1));
        queue.add(a, 2, request(3, 2));
        queue.add(b, 2, request(4, 2));
        queue.add(b, 3, request(5, 3)); // b has queued requests: a realloc is not queued
        queue.add(a, 1, request(6, 1)); // drops a's load and stop, a goes behind b

        assertEquals(2, next(queue, b));
        assertEquals(4, next(queue, b));
        assertEquals(6, next(queue, a));
        assertNull(queue.getNextRequest());
    }

    private static MediaManagerRequestData request(int jobId, int type) {
        return new MediaManagerRequestData(jobId, type, "mid" + jobId, "aod", "aod", "", "");
    }

    private static int next(RequestQueue queue, MediaManagerController expected) {
        Map<MediaManagerController, MediaManagerRequestData> next = queue.getNextRequest();
        assertEquals(expected, next.keySet().iterator().next());
        return next.get(expected).mJobID;
    }

    private static IMediaManagerEventListener recorder(List<String> heard) {
        return new IMediaManagerEventListener() {
            public void OnMediaManagerError(int code, String text, ArrayList<String> uris) {
                heard.add("error " + code + " " + uris);
            }
            public void OnMediaManagerWarning(int code, String text, ArrayList<String> uris) {
                heard.add("warning " + code + " " + uris);
            }
            public void OnLoadComplete(ArrayList<MediaItem> items) {
                heard.add("load " + items);
            }
            public void OnLookUpComplete(ArrayList<MediaItem> items) {
                List<String> found = new ArrayList<>();
                for (MediaItem item : items) {
                    found.add(item.getMediaUri() + " " + item.getPlayerId() + " " + item.getCapability());
                }
                heard.add("lookup " + found);
            }
            public void onMediaAdLoadLookUpComplete(ArrayList<MediaItem> items) {
                heard.add("ad " + items);
            }
            public void OnDeallocationComplete() {
                heard.add("deallocated");
            }
            public void OnReallocationComplete() {
                heard.add("reallocated");
            }
        };
    }
}
