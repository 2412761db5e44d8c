/*
 * Drives the app's service discovery through the callback that start-up registered with the data
 * service, which IfesdkInstalledApp.registered keeps under "registerServiceDiscovery". Each test
 * takes the ServiceContainer from the application and idles the main looper so start-up work has
 * run. It then calls that callback's methods as the data service would, idling again after each
 * call so queued work finishes before the facade and its ServiceDiscoveryV1 are checked. The tests
 * cover a list followed by a disconnect, an empty list, and a list replaced by a later empty one.
 */
package aero.panasonic.inflight.services.servicediscovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.ife.ServiceContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Service discovery as the app starts it: the ServiceContainer that ANAApplication builds starts
 * ServiceDiscoveryV1 (ServiceDiscoveryServiceFacade); the data service, played by the test, sends
 * the on-board server's service list, which makes the server available and the service states
 * readable; a later disconnect reaches the app's receivers as SERVER_STATUS_CHANGED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class ServiceDiscoveryV1IfesdkTest {

    @Test
    public void theServiceListMakesTheServerAvailableAndADisconnectIsBroadcast() throws Exception {
        ServiceContainer ife = ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager();
        // Runs the main-looper work queued while the application started, before anything is read
        // from the container.
        shadowOf(Looper.getMainLooper()).idle();
        // No service list has arrived yet, so the facade must still report the server as
        // unavailable.
        assertFalse(ife.serviceDiscoveryServiceFacade.isServerAvailable());
        IServiceDiscoveryCallback dataService = (IServiceDiscoveryCallback) IfesdkInstalledApp.registered.get("registerServiceDiscovery");

        Bundle list = new Bundle();
        // The list is one JSON array string under "data_response": seatpairing is ENABLED with
        // capability "fromped", and weather is DISABLED with no capability array at all.
        list.putString("data_response", new JSONArray()
                .put(new JSONObject().put("name", "seatpairing").put("state", "ENABLED").put("capability", new JSONArray().put("fromped")))
                .put(new JSONObject().put("name", "weather").put("state", "DISABLED")).toString());
        dataService.onServiceDiscoverySuccess(list);
        // The list is handled on the main looper, so it takes effect only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ife.serviceDiscoveryServiceFacade.isServerAvailable());
        ServiceDiscoveryV1 discovery = ife.serviceDiscoveryServiceFacade.getServiceDiscovery();
        assertEquals(ServiceDiscoveryV1.ServiceState.ENABLED, discovery.getServiceState("seatpairing"));
        assertEquals(ServiceDiscoveryV1.ServiceState.DISABLED, discovery.getServiceState("weather"));
        // Element 0 must be the seatpairing entry, the only one given a capability, and its
        // "fromped" string comes back as WIFI_PAIRING_PED_INITIATED.
        assertEquals(ServiceDiscoveryV1.ServiceCapability.WIFI_PAIRING_PED_INITIATED,
                discovery.getAvailableServices().get(0).getServiceCapability().get(0));

        List<Boolean> broadcast = new ArrayList<>();
        // The receiver is registered only after the list has been handled, so it records nothing
        // but what the disconnect sends.
        ife.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of true means a broadcast that lacks the extra cannot pass as a
                // false.
                broadcast.add(intent.getBooleanExtra("IS_SERVER_AVAILABLE", true));
            }
        }, new IntentFilter("SERVER_STATUS_CHANGED"));
        dataService.onDisconnect();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ife.serviceDiscoveryServiceFacade.isServerAvailable());
        // Exactly one SERVER_STATUS_CHANGED must arrive, and it must carry false.
        assertEquals(List.of(false), broadcast);
    }

    @Test(expected = ServiceDiscoveryInvalidServiceNameException.class)
    public void aServiceTheListDoesNotNameHasNoState() throws Exception {
        ServiceContainer ife = ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle list = new Bundle();
        // An empty array is a valid list that names no service.
        list.putString("data_response", "[]");
        ((IServiceDiscoveryCallback) IfesdkInstalledApp.registered.get("registerServiceDiscovery")).onServiceDiscoverySuccess(list);
        shadowOf(Looper.getMainLooper()).idle();

        // "weather" was never listed, so this lookup is expected to throw.
        ife.serviceDiscoveryServiceFacade.getServiceDiscovery().getServiceState("weather");
    }

    @Test(expected = ServiceDiscoveryInvalidServiceNameException.class)
    public void aServiceALaterListDropsHasNoState() throws Exception {
        ServiceContainer ife = ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager();
        shadowOf(Looper.getMainLooper()).idle();
        IServiceDiscoveryCallback dataService = (IServiceDiscoveryCallback) IfesdkInstalledApp.registered.get("registerServiceDiscovery");
        // The first list names weather as ENABLED and the second is empty; idling after each one
        // makes them apply in this order.
        for (String services : new String[] {"[{\"name\": \"weather\", \"state\": \"ENABLED\"}]", "[]"}) {
            Bundle list = new Bundle();
            list.putString("data_response", services);
            dataService.onServiceDiscoverySuccess(list);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Throws because the later empty list replaces the earlier one instead of adding to it.
        ife.serviceDiscoveryServiceFacade.getServiceDiscovery().getServiceState("weather");
    }
}
