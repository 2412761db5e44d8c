package aero.panasonic.inflight.crew.services.creworder.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IOrderStatusChangedCallback;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.stub.EventStreamServer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Crew order events as a crew client of the SDK receives them (no client facade of them stands in
 * the tree and the app calls none): it binds IfeService as ServiceUtil does, registers its order
 * callback and subscribes to crew order events; the service's event stream (SystemEventProxy,
 * started with the app) connects to the aircraft server's stand-in, subscribes the crew event
 * names, and hands a new-order event the server emits to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class CrewEventsIfesdkTest {

    @Test
    public void aNewOrderEventOfTheServerReachesTheCrewCallback() throws Exception {
        IBinder[] bound = new IBinder[1];
        new ServiceUtil(RuntimeEnvironment.getApplication()).bindToIfeService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        IIfeServiceApi service = IIfeServiceApi.Stub.asInterface(bound[0]);
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        service.registerCrewOrderController(8, new IOrderStatusChangedCallback.Stub() {
            @Override
            public void onConnectionReset() {
            }

            @Override
            public void onCrewOrderEvent(int eventId, String params) {
                events.add(CrewEvents.getCrewEventsById(eventId) + " " + params);
            }
        });
        service.subscribeCrewOrderChangedEvent(8);
        shadowOf(Looper.getMainLooper()).idle();

        String newOrder = CrewEvents.NEW_ORDER_ADDED.toString();
        try (EventStreamServer aircraft = new EventStreamServer()) {
            // The event thread retries its connection every 10 seconds.
            for (int i = 0; i < 300 && !aircraft.subscribed(newOrder); i++) {
                Thread.sleep(100);
            }
            JSONObject order = new JSONObject().put("order_id", "o-17").put("seat", "12A");
            JSONObject data = new JSONObject().put("param1", new JSONObject().put("params", order.toString()).toString());
            assertEquals(1, aircraft.emit(newOrder, data));

            String received = events.poll(10, TimeUnit.SECONDS);
            assertTrue(received, received.startsWith(newOrder + " "));
            assertEquals("o-17", new JSONObject(received.substring(newOrder.length() + 1)).getString("order_id"));
        }
    }
}
