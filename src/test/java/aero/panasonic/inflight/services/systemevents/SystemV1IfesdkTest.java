/*
 * Drives SystemV1 against a fake IfeService made in the test. A dynamic proxy stands in for the
 * AIDL interface, is attached to a local Binder and is handed back when SystemV1 binds the service
 * intent. When SystemV1 subscribes, the proxy keeps the callback it is passed, and the test calls
 * that callback as the service would. The broadcasts SystemV1 then sends are collected by a
 * LocalBroadcastManager receiver. The main looper is idled after binding and again after the
 * event, because both the service connection and local broadcasts are delivered through it.
 */
package aero.panasonic.inflight.services.systemevents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.ifeservice.FlightDataWeightOnWheelsEventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SystemV1 as a client of the SDK uses it: it binds IfeService, subscribes to system events and
 * passes each event the service sends on as a local broadcast. The service is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SystemV1IfesdkTest {

    @Test
    public void anEventSubscribedToWhileBoundIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the proxy's lambda store the callback; it stays null until
        // subscribe reaches the proxy.
        ISystemEventCallback[] callback = new ISystemEventCallback[1];
        Binder binder = new Binder();
        IIfeServiceApi api = (IIfeServiceApi) Proxy.newProxyInstance(IIfeServiceApi.class.getClassLoader(),
                new Class<?>[] {IIfeServiceApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return binder;
                    // The subscription callback is the third argument of subscribe; the call still
                    // falls through to the default return below.
                    if (method.getName().equals("subscribe")) callback[0] = (ISystemEventCallback) args[2];
                    Class<?> type = method.getReturnType();
                    // A proxy that returns null for a primitive return type throws
                    // NullPointerException on unboxing, so boolean and int methods get false and 0
                    // and every other method gets null.
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                });
        // attachInterface makes queryLocalInterface on this binder return the proxy for this
        // descriptor, so the client's asInterface uses the proxy directly instead of a remote
        // stub.
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi");
        ComponentName name = new ComponentName(app, "aero.panasonic.inflight.services.ifeservice.IfeService");
        // Robolectric answers a bindService for this exact intent, action plus component, by
        // connecting it to the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("aero.panasonic.inflight.remote.service").setComponent(name), name, binder);
        SystemV1 system = new SystemV1(app, "system-1");
        // Runs the queued service connection so SystemV1 holds the proxy before subscribe is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each broadcast as event name and state; for example, the
                // weight-on-wheels event with state 1 becomes its name followed by " 1".
                events.add(intent.getStringExtra("eventName") + " " + intent.getBundleExtra("data").getInt("state"));
            }
        }, new IntentFilter("aero.panasonic.inflight.services.systemV1.SYSTEM_EVENT"));

        // Must come after the bind; otherwise the proxy never sees subscribe and callback[0] is
        // still null on the next line.
        system.subscribe(Collections.singletonList(SystemV1Events.WEIGHT_ON_WHEELS));
        callback[0].onSystemEvent(Collections.<EventDetail>singletonList(
                FlightDataWeightOnWheelsEventDetail.getFlightDataWeightOnWheelsEventDetail(1)));
        // LocalBroadcastManager delivers through a main-looper handler, so nothing reaches the
        // receiver until this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(
                SystemV1Events.getSystemV1EventName(SystemV1Events.WEIGHT_ON_WHEELS) + " 1"), events);
    }
}
