/*
 * Turns subscribe and unsubscribe requests, posted as Android Message objects, into calls on a
 * SystemEventProxy. The request kind is msg.what, and the requesting app id travels in msg.arg1. A
 * client callback travels in msg.obj, and event id lists sit in the message Bundle under
 * "subscribedEvents" or "unsubscribedEvents". Every request passes through handleMessage on the
 * handler's single Looper thread, so calls on the proxy run one at a time in posting order. Most
 * branches log and swallow exceptions from the proxy, and the sender hears back only in the 5002
 * branch, through onUnsubscribeDone.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IInventoryAdjstEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemServiceEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;

class EventManagerHandler extends Handler {
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.triggerEventsUITest";
    /**
     * Receives every decoded request; it is assigned only in the constructor and read only from
     * handleMessage.
     */
    private SystemEventProxy eventManager;

    EventManagerHandler(SystemEventProxy eventManager) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // this object must be created on a thread with a prepared Looper, and handleMessage then
        // runs on that thread.
        super();
        this.eventManager = eventManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // These locals are declared once and reused across cases because all cases of a switch
        // share one scope.
        Bundle bundle;
        int appId;
        ArrayList<Integer> subscribedEvents;
        ArrayList<Integer> unsubscribedEvents;
        ISystemEventCallback systemEventCallback;
        IFlightDataEventCallback subscribedFlightEvents;
        IFlightMapImageEventCallback flightMapImageDataEventCallback;
        ISystemServiceEventCallback systemServiceEventCallback;
        IInventoryAdjstEventCallback inventoryAdjstEventCallback;
        ISeatEventCallback seatEventCallback;

        // Judging by the log text and the proxy methods called, codes come in pairs where the
        // ...01 code subscribes and the ...02 code unsubscribes; a code matching no case only
        // produces a debug log.
        switch (msg.what) {
            case 5001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_SYSTEM_EVENTS");
                appId = msg.arg1;
                // The cast runs outside any try block, so an obj of another type throws
                // ClassCastException out of handleMessage, while a null obj passes the cast and
                // goes on as null.
                systemEventCallback = (ISystemEventCallback) msg.obj;
                Log.v(TAG, "Callback received is: " + systemEventCallback);
                bundle = msg.getData();
                // getIntegerArrayList returns null when the key is absent from the Bundle.
                subscribedEvents = bundle.getIntegerArrayList("subscribedEvents");
                // Without a list the request is dropped: nothing is passed to the proxy and the
                // callback is not registered.
                if (subscribedEvents != null) {
                    for (Integer entry : subscribedEvents) {
                        Log.v(TAG, "Subscribed events: " + entry);
                    }
                    try {
                        // Exceptions from the proxy are logged and the message is considered
                        // handled; the sender is not told.
                        eventManager.subscribe(appId, subscribedEvents, systemEventCallback);
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
                break;

            case 5002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_SYSTEM_EVENTS");
                appId = msg.arg1;
                bundle = msg.getData();
                systemEventCallback = (ISystemEventCallback) msg.obj;
                unsubscribedEvents = bundle.getIntegerArrayList("unsubscribedEvents");
                try {
                    // The list goes to the proxy as is, with no null check here, unlike the 6002
                    // and 5004 branches.
                    eventManager.unsubscribe(appId, unsubscribedEvents);
                } catch (Exception e) {
                    Log.exception(e);
                }
                // The callback is notified in its own try block, so onUnsubscribeDone is still
                // sent when the proxy's unsubscribe has thrown.
                try {
                    // This is a call back to the client; a RemoteException from it is only logged.
                    systemEventCallback.onUnsubscribeDone();
                } catch (RemoteException e) {
                    Log.exception(e);
                }
                break;
            case 6001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_FLIGHTDATA_EVENTS");
                appId = msg.arg1;
                subscribedFlightEvents = (IFlightDataEventCallback) msg.obj;
                Log.v(TAG, "Callback received for FlightData is: " + subscribedFlightEvents);
                bundle = msg.getData();
                subscribedEvents = bundle.getIntegerArrayList("subscribedEvents");
                if (subscribedEvents != null) {
                    for (Integer entry : subscribedEvents) {
                        Log.v(TAG, "Subscribed FlightData events: " + entry);
                    }
                    try {
                        eventManager.subscribe(appId, subscribedEvents, subscribedFlightEvents);
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
                break;
            case 6002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_FLIGHTDATA_EVENTS");
                appId = msg.arg1;
                bundle = msg.getData();
                unsubscribedEvents = bundle.getIntegerArrayList("unsubscribedEvents");
                try {
                    // A missing list means "drop everything": for arg1 = 3 and no
                    // "unsubscribedEvents" key, removeFlightDataListener(3) removes the app's
                    // whole flight data listener instead of particular event ids.
                    if (unsubscribedEvents != null) {
                        eventManager.unsubscribeFlightDataEvents(appId, unsubscribedEvents);
                    } else {
                        eventManager.removeFlightDataListener(appId);
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 7001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_FLIGHT_MAP_IMAGE_EVENTS");
                appId = msg.arg1;
                flightMapImageDataEventCallback = (IFlightMapImageEventCallback) msg.obj;
                Log.v(TAG, "Callback received for FlightMapImage is: " + flightMapImageDataEventCallback);
                bundle = msg.getData();
                try {
                    // Map image subscriptions take no event list, only the app id and the
                    // callback.
                    eventManager.subscribeFlightMapImageEvent(appId, flightMapImageDataEventCallback);
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 7002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_FLIGHT_MAP_IMAGE_EVENTS");
                appId = msg.arg1;
                bundle = msg.getData();
                try {
                    // Unsubscribing needs only the app id.
                    eventManager.unsubscribeFlightMapImageEvent(appId);
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 8001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_SYSTEM_SERVICE_EVENTS");
                appId = msg.arg1;
                systemServiceEventCallback = (ISystemServiceEventCallback) msg.obj;
                Log.v(TAG, "Callback received for System service is: " + systemServiceEventCallback);
                try {
                    eventManager.subscribeSystemServiceEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 8002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_SYSTEM_SERVICE_EVENTS");
                appId = msg.arg1;
                try {
                    // Removal is keyed by app id alone.
                    eventManager.unsubscribeSystemServiceEvent(appId);
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 9001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_INVT_ADJUSTMENT_EVENT");
                appId = msg.arg1;
                inventoryAdjstEventCallback = (IInventoryAdjstEventCallback) msg.obj;
                Log.v(TAG, "Callback received for Inventory Adjustment is: " + inventoryAdjstEventCallback);
                try {
                    eventManager.subscribeInventoryAdjstEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 9002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_INVT_ADJUSTMENT_EVENT");
                appId = msg.arg1;
                try {
                    // As with 8002, removal is keyed by app id alone.
                    eventManager.unsubscribeInventoryAdjstEvent(appId);
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 10001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_COMPONENT_ACTIVATION_EVENT");
                try {
                    // Component activation requests read nothing from the message beyond its code.
                    eventManager.subscribeComponentActivationEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 10002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_COMPONENT_ACTIVATION_EVENT");
                try {
                    eventManager.unsubscribeComponentActivationEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 5003:
                // Seat pairing subscription follows the 5001 pattern, reading the app id straight
                // from msg.arg1 at the call.
                seatEventCallback = (ISeatEventCallback) msg.obj;
                Log.v(TAG, "Received MSG_SUBSCRIBE_SEAT_PAIRING_SYSTEM_EVENTS");
                Log.v(TAG, "Callback received is: " + seatEventCallback);
                bundle = msg.getData();
                // As in 5001, a missing list skips the subscription entirely.
                subscribedEvents = bundle.getIntegerArrayList("subscribedEvents");
                if (subscribedEvents != null) {
                    for (Integer entry : subscribedEvents) {
                        Log.v(TAG, "Subscribed events: " + entry);
                    }
                    try {
                        eventManager.subscribe(msg.arg1, subscribedEvents, seatEventCallback);
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
                break;
            case 5004:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_SYSTEM_EVENTS");
                bundle = msg.getData();
                unsubscribedEvents = bundle.getIntegerArrayList("unsubscribedEvents");
                try {
                    // Same null rule as 6002: a list unsubscribes those ids, while no list removes
                    // the seat pairing listener for app msg.arg1.
                    if (unsubscribedEvents != null) {
                        eventManager.unsubscribeSeatPairingEvents(msg.arg1, unsubscribedEvents);
                    } else {
                        eventManager.removeSeatPairingListener(msg.arg1);
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;

            case 11001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_SERVICE_DISCOVERY_EVENTS");
                try {
                    eventManager.subscribeServiceDiscoveryEvent();
                } catch (Exception e) {
                    // This branch reports failures through Log.e with the exception text, not
                    // Log.exception.
                    Log.e(TAG, "mSystemEventThread.subscribeServiceDiscoveryEvent() error: " + e);
                }
                break;

            case 11002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_SERVICE_DISCOVERY_EVENTS");
                try {
                    // The app id from arg1 selects which subscription is removed.
                    eventManager.unsubscribeServiceDiscoveryEvent(msg.arg1);
                } catch (Exception e) {
                    Log.e(TAG, "mSystemEventThread.subscribeServiceDiscoveryEvent() error: " + e);
                }
                break;

            case 12001:
                // No try block here, so an exception thrown by the proxy propagates out of
                // handleMessage to the Looper's thread.
                eventManager.subscribeLiveTextNewsEvent();
                break;

            case 12002:
                // Also unguarded; no app id is read for this pair.
                eventManager.unsubscribeLiveTextNewsEvent();
                break;

            case 13001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_STATION_LISTING_CHANGED_EVENT");
                try {
                    // Station listing requests take no app id or payload.
                    eventManager.subscribeStationListingEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;
            case 13002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_STATION_LISTING_CHANGED_EVENT");
                try {
                    // The guarded unsubscribe mirrors 13001.
                    eventManager.unsubscribeStationListingEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;

            case 14001:
                // Like 12001, the shopping pair runs without a try block and passes no arguments.
                eventManager.subscribeShoppingEvents();
                break;

            case 14002:
                eventManager.unsubscribeShoppingEvents();
                break;

            case 15001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_CG_INFO_CHANGED_EVENT");
                try {
                    // Connecting gate requests are guarded and take no arguments.
                    eventManager.subscribeConnectingGateEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;

            case 15002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_CG_INFO_CHANGED_EVENT");
                try {
                    eventManager.unsubscribeConnectingGateEvent();
                } catch (Exception e) {
                    Log.exception(e);
                }
                break;

            case 16001:
                // Case order has no effect on matching, so the 16xxx and 17xxx pairs may
                // interleave; both pairs are unguarded.
                eventManager.subscribeCrewOrderEvents();
                break;
            case 17001:
                eventManager.subscribeExConnectEvents();
                break;
            case 16002:
                eventManager.unsubscribeCrewOrderEvents();
                break;
            case 17002:
                eventManager.unsubscribeExConnectEvents();
                break;
            case 18001:
                Log.v(TAG, "Received MSG_SURVEY_EVENT_SUBSCRIBE");
                // The survey, and below it the EPG, pairs log their receipt but run unguarded,
                // with no app id.
                eventManager.subscribeSurveyEvents();
                break;
            case 18002:
                Log.v(TAG, "Received MSG_SURVEY_EVENT_UNSUBSCRIBE");
                eventManager.unsubscribeSurveyEvents();
                break;
            case 19001:
                Log.v(TAG, "Received MSG_SUBSCRIBE_EPG_INFO_CHANGED_EVENT");
                eventManager.subscribeEpgEvents();
                break;
            case 19002:
                Log.v(TAG, "Received MSG_UNSUBSCRIBE_EPG_INFO_CHANGED_EVENT");
                eventManager.unsubscribeEpgEvents();
                break;
            // Unknown codes are logged and otherwise ignored, so a mistyped msg.what fails
            // silently.
            default:
                Log.d(TAG, "Received Unknown msg");
                break;
        }
    }
}
