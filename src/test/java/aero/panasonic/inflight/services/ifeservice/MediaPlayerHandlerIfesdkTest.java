/*
 * Two IfeService tests. The first drives MediaPlayerHandler directly with hand-built Messages.
 * Each player callback stub logs its calls, in order, into the shared calls list. The second binds
 * IfeService through ServiceUtil, subscribes the tail number with a flight data callback, then
 * unsubscribes it, and polls an event stream server for the matching subscription. The
 * MultiPlayerListManager singleton is created inside the first test and deleted after every test.
 */
package aero.panasonic.inflight.services.ifeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.flightdata.FlightDataV1Info;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.stub.EventStreamServer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player hand-over IfeService's media player thread performs: a player asking to become active
 * first makes the active one deactivate; with no other active player it is told it is active.
 * And the flight data subscriptions IfeService's event stream keeps at the aircraft server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class MediaPlayerHandlerIfesdkTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty log; entries read as
     * player name plus event.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every callback method only logs, so the assertions see which player got which call and in
     * what order.
     */
    private IMediaPlayerCallback player(String name) {
        return new IMediaPlayerCallback.Stub() {
            @Override
            public void deactivatePlayer() {
                calls.add(name + " deactivate");
            }

            @Override
            public void activatePlayer() {
                calls.add(name + " activate");
            }

            @Override
            public void activatePlayerDone() {
                calls.add(name + " active");
            }

            @Override
            public void unregisterPlayerDone() {
                calls.add(name + " unregistered");
            }
        };
    }

    /**
     * Packs the message as this test uses it: what carries the code, arg1 the reference id, arg2
     * the media type and obj the player callback.
     */
    private static Message message(int what, int refId, int mediaType, Object callback) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = refId;
        msg.arg2 = mediaType;
        msg.obj = callback;
        return msg;
    }

    @After
    public void dropThread() {
        // Runs after every test, even a failing one, so no singleton carries over to the next
        // test.
        MultiPlayerListManager.deleteInstance();
    }

    @Test
    public void aSecondPlayerMakesTheActiveOneDeactivateFirst() {
        MultiPlayerListManager.initInstance(null);
        MediaPlayerHandler handler = new MediaPlayerHandler(MultiPlayerListManager.getInstance());
        // vod registers with reference 1 and media type 2; aod registers with reference 2 and
        // media type 1. Both messages use code 4001.
        handler.handleMessage(message(4001, 1, 2, player("vod")));
        handler.handleMessage(message(4001, 2, 1, player("aod")));

        // Code 4002 is then sent for reference 1 and then for reference 2.
        handler.handleMessage(message(4002, 1, 0, null));
        handler.handleMessage(message(4002, 2, 0, null));

        // Expected trace: the first 4002 makes vod active, and the second makes vod deactivate.
        // Nothing is logged for aod, and exact list equality means any extra callback fails.
        assertEquals(List.of("vod active", "vod deactivate"), calls);
        // The registry lookup with 2 and false must return vod alone.
        assertEquals(List.of("vod"), MultiPlayerListManager.getInstance().playerRegistry.getMediaTypes(2, false));
    }

    /**
     * Up to 300 rounds of 100 ms, about 30 s, which leaves room for several connection retries. It
     * returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The event thread retries its connection every 10 seconds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * A flight data client as the SDK's FlightDataEventController is one: it subscribes to the
     * tail number through IfeService, whose event stream subscribes the name at the aircraft
     * server; when the client unsubscribes, the server subscription ends.
     */
    @Test
    public void theLastFlightDataUnsubscribeEndsTheSubscriptionAtTheAircraftServer() throws Exception {
        // A one-element holder that the connection callback fills in.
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
        // Idling delivers onServiceConnected, so bound[0] is set before asInterface reads it.
        shadowOf(Looper.getMainLooper()).idle();
        IIfeServiceApi service = IIfeServiceApi.Stub.asInterface(bound[0]);
        IFlightDataEventCallback callback = new IFlightDataEventCallback.Stub() {
            @Override
            public void onFlightDataEventUpdate(int change, String value) {
            }

            @Override
            public void onConnectionReset() {
            }

            @Override
            public void onUnsuscribeDone() {
            }
        };
        // The service is sent the enum ordinal, so reordering FlightDataV1Info changes this index;
        // name is what the aircraft server must see.
        int tailNumber = FlightDataV1Info.TAIL_NUMBER.ordinal();
        String name = "core.flightdata.tail_number";

        try (EventStreamServer aircraft = new EventStreamServer()) {
            // The callback's hashCode is passed as the id in each call, so register, subscribe and
            // unsubscribe all refer to one client.
            service.registerFlightDataEventController(callback.hashCode(), callback);
            service.subscribeFlightDataEvent(new ArrayList<>(List.of(tailNumber)), callback.hashCode(), callback);
            waitFor(() -> aircraft.subscribed(name));
            // Asserted explicitly because waitFor does not fail by itself.
            assertTrue(aircraft.subscribed(name));

            // Removes the client's only subscription, which the test expects to end the
            // server-side one.
            service.unsubscribeFlightDataEvent(new ArrayList<>(List.of(tailNumber)), callback.hashCode(), callback);
            waitFor(() -> !aircraft.subscribed(name));

            assertFalse(aircraft.subscribed(name));
        }
    }
}
