/*
 * Builds the event plumbing for the IFE service: it creates one callback manager per event family,
 * then hands each manager's listener to the observer that produces those events. Events then flow
 * from an observer into a manager and out to the remote callbacks registered there. The file
 * server event manager feeds the connecting gate, ExConnect, system service and PAC internal
 * managers. The IICore observer feeds the system, service light, settings and flight data
 * managers. The broadcast map observer is created only when its library is installed and feeds the
 * broadcast map manager. Apart from activateMap and onDestroy, the public methods forward
 * subscribe and unsubscribe calls by reference id to the matching manager.
 */
package aero.panasonic.inflight.services.data;

import aero.panasonic.inflight.services.data.callbackmanager.BroadcastMapCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.ConnectingGateCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.EPGCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.ExConnectCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.FlightDataCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.PacInternalCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.ServiceLightEventCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.SettingsEventCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.SystemEventCallbackManager;
import aero.panasonic.inflight.services.data.callbackmanager.SystemServiceCallbackManager;
import aero.panasonic.inflight.services.data.fs.FileServerEventManager;
import aero.panasonic.inflight.services.data.iicore.IICoreEventObserver;
import aero.panasonic.inflight.services.data.map.BroadcastMapEventObserver;
import aero.panasonic.inflight.services.ifeservice.aidl.IConnectingGateInfoChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IExConnectEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPesEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISettingsEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemServiceEventCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IfeEventManager {

    private static final String TAG = IfeEventManager.class.getSimpleName();

    /**
     * Ten callback managers, each keeping the remote callbacks subscribed for one kind of event.
     */
    private SystemEventCallbackManager systemEventManager;
    private ServiceLightEventCallbackManager serviceLightEventManager;
    private SettingsEventCallbackManager settingsEventManager;
    private FlightDataCallbackManager flightDataManager;
    private ConnectingGateCallbackManager connectingGateManager;
    private ExConnectCallbackManager exConnectManager;
    private SystemServiceCallbackManager systemServiceManager;
    private PacInternalCallbackManager pacInternalManager;
    private BroadcastMapCallbackManager broadcastMapManager;
    private EPGCallbackManager epgManager;

    /**
     * Event sources that push updates into the listeners of the managers above.
     */
    private FileServerEventManager fileServerEventManager;
    private IICoreEventObserver iiCoreEventObserver;
    private BroadcastMapEventObserver broadcastMapEventObserver;

    public IfeEventManager(Context context) {
        Log.v(TAG, "IfeEventManager()");
        ServiceUtil.isOnSeatback(context);
        systemEventManager = new SystemEventCallbackManager();
        serviceLightEventManager = new ServiceLightEventCallbackManager();
        settingsEventManager = new SettingsEventCallbackManager();
        flightDataManager = new FlightDataCallbackManager();
        connectingGateManager = new ConnectingGateCallbackManager();
        exConnectManager = new ExConnectCallbackManager();
        systemServiceManager = new SystemServiceCallbackManager();
        pacInternalManager = new PacInternalCallbackManager();
        broadcastMapManager = new BroadcastMapCallbackManager();
        epgManager = new EPGCallbackManager();

        // The managers must already exist here, since each setter below passes a listener obtained
        // from one of them.
        fileServerEventManager = new FileServerEventManager(context);
        fileServerEventManager.setConnectingGateCallbackManager(connectingGateManager.getListener());
        fileServerEventManager.setExConnectListener(exConnectManager.getListener());
        // The system service manager's listener goes to the setter named for system events, while
        // the IICore observer's system event setter below gets the system event manager's
        // listener.
        fileServerEventManager.setSystemEventListener(systemServiceManager.getListener());
        fileServerEventManager.setPacInternalListener(pacInternalManager.getListener());

        iiCoreEventObserver = new IICoreEventObserver(context);
        iiCoreEventObserver.setSystemEventListener(systemEventManager.getSystemEventListener());
        iiCoreEventObserver.setServiceLightsEventListener(serviceLightEventManager.getServiceLightEventListener());
        iiCoreEventObserver.setSettingsEventListener(settingsEventManager.getSettingsEventListener());
        iiCoreEventObserver.setFlightDataEventListener(flightDataManager.getFlightDataEventListener());

        // When the library is missing, broadcastMapEventObserver stays null and the broadcast map
        // manager's listener is given to no source.
        if (Utils.isBroadcastMapLibInstalled()) {
            broadcastMapEventObserver = new BroadcastMapEventObserver(context);
            broadcastMapEventObserver.setBroadcastMapListener(broadcastMapManager.getListener());
        }
    }
    /**
     * Asks the broadcast map observer to join the image stream for the given channel id; that
     * observer exists only if the broadcast map library was installed when this object was
     * constructed.
     */
    public void activateMap(int refId) {
        broadcastMapEventObserver.joinImageStreamByChannel(refId);
    }
    /**
     * Tears down the system event manager, the IICore observer and the file server manager in that
     * order; kill runs only while the field is non-null and the field is then cleared, so a
     * repeated call skips it.
     */
    public void onDestroy() {

        Log.v(TAG, "onDestroy()");
        if (systemEventManager != null) {
            systemEventManager.kill();
            systemEventManager = null;
        }
        iiCoreEventObserver.onDestroy();
        iiCoreEventObserver = null;

        if (fileServerEventManager != null) {
            fileServerEventManager.stop();
        }
    }

    public void subscribeBroadcastMapEvent(int referenceId, IFlightMapImageEventCallback callback) {
        broadcastMapManager.subscribe(referenceId, callback);
    }

    public void subscribeConnectingGateEvent(int referenceId,
                                             IConnectingGateInfoChangedCallback callback) {
        connectingGateManager.subscribe(referenceId, callback);
    }

    public void subscribeEPGEvent(int referenceId,
                                  IEPGEventCallback eepgEventCallback) {
        epgManager.subscribe(referenceId, eepgEventCallback);
    }

    public void subscribeExConnectEvent(int referenceId, IExConnectEventCallback callback) {
        exConnectManager.subscribe(referenceId,callback);
    }

    public void subscribePacInternalEvent(int referenceId,
                                          IPacInternalEventCallback callback) {
        pacInternalManager.subscribe(referenceId, callback);
    }

    public void subscribeServiceLightEvent(int referenceId, IPesEventCallback callback) {
        Log.v(TAG, "subscribeServiceLightEvent");
        serviceLightEventManager.subscribe(referenceId, callback);
    }

    public void subscribeSettingEvent(int referenceId, ISettingsEventCallback callback) {
        Log.v(TAG, "subscribeServiceLightEvent");
        settingsEventManager.subscribe(referenceId, callback);
    }

    /**
     * events lists the system event ids this subscriber wants and is passed unchanged to the
     * system event manager.
     */
    public void subscribeSystemEvent(int referenceId, List<Integer> events,
                                     ISystemEventCallback subscriberCallback) {
        systemEventManager.subscribe(referenceId, events, subscriberCallback);
    }

    public void unsubscribeBroadcastMapEvent(int referenceId) {
        broadcastMapManager.unsubscribe(referenceId);
    }

    public void unsubscribeConnectingGateEvent(int referenceId) {
        connectingGateManager.unsubscribe(referenceId);
    }

    public void unsubscribeEPGEvent(int referenceId) {
        epgManager.unsubscribe(referenceId);
    }

    public void unsubscribeExConnectEvent(int referenceId) {
        exConnectManager.unsubscribe(referenceId);
    }

    public void unsubscribePacInternalEvent(int referenceId) {
        pacInternalManager.unsubscribe(referenceId);
    }

    public void unsubscribeServiceLightEvent(int referenceId) {
        serviceLightEventManager.unsubscribe(referenceId);
    }

    public void unsubscribeSettingEvent(int referenceId) {
        settingsEventManager.unsubscribe(referenceId);
    }

    /**
     * Unlike the other unsubscribe methods, this one also takes the event list and the callback,
     * all forwarded to the system event manager.
     */
    public void unsubscribeSystemEvent(int referenceId, List<Integer> deregisterList,
                                       ISystemEventCallback subscriberCallback) {
        systemEventManager.unsubscribe(referenceId, deregisterList, subscriberCallback);
    }

    public void subscribeSystemServiceEvent(int referenceId, ISystemServiceEventCallback callback) {
        systemServiceManager.subscribe(referenceId, callback);
    }

    /**
     * events holds FlightDataV2Info ordinals; the flight data manager indexes
     * FlightDataV2Info.values() with them, so each must be a valid ordinal.
     */
    public void subscribeFlightData(final List<Integer> events, final int refId,
                                    IFlightDataEventCallback callback) {
        flightDataManager.subscribe(events, refId, callback);
    }

    public void unsubscribeSystemServiceEvent(int referenceId) {
        systemServiceManager.unsubscribe(referenceId);
    }

    /**
     * Drops the callback from the listed events only; it stays registered under refId until
     * unsubscribeFlightData(int) is called.
     */
    public void unsubscribeFlightData(final List<Integer> events, int refId) {
        flightDataManager.unsubscribe(events, refId);
    }

    public void subscribeConnectingGateEvent(int referenceId) {
        connectingGateManager.subscribe(referenceId);
    }

    public void subscribeSystemServiceEvent(int referenceId) {
        systemServiceManager.subscribe(referenceId);
    }

    /**
     * With an empty event list the callback is registered and mapped to referenceId but added to
     * no event set, so it gets no flight data updates until a call to the list overload names some
     * events.
     */
    public void subscribeFlightData(final int referenceId, IFlightDataEventCallback callback) {
        flightDataManager.subscribe(new ArrayList<Integer>(), referenceId, callback);
    }

    /**
     * The callback may remain in per-event sets, but flight data broadcasts only reach registered
     * callbacks, so it receives nothing more.
     */
    public void unsubscribeFlightData(int refId) {
        flightDataManager.unsubscribe(refId);
    }

}
