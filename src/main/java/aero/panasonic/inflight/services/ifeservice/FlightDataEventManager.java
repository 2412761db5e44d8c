/*
 * Keeps the registry of flight-data listeners, one FlightDataEventListenerDetails per refId, and
 * finds which listeners want a given event id. Adding an existing refId merges new event ids into
 * its entry. Removing strips ids and drops the entry once its list is empty.
 * getListenerDetails(eventId) scans every entry's subscriptions to build a fresh list of entries
 * to notify. All methods synchronize on the manager. getListenerDetails() and
 * getSubscribedEventForListener, however, return live internal lists, and any use of them after
 * the call is outside that lock.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.flightdata.v2.FlightDataV2Info;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlightDataEventManager {
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.FlightDataEventManager";
    private ArrayList<FlightDataEventListenerDetails> listenerDetails = new ArrayList();

    protected FlightDataEventManager() {
    }

    /**
     * For a refId already present, the callback argument is ignored and only the event ids are
     * merged. list must be an ArrayList because of the casts on both paths.
     */
    protected synchronized void addFlightDataEventListener(int refId, List<Integer> list, IFlightDataEventCallback iFlightDataEventCallback) {
        String tag = TAG;
        Log.v(tag, "Add flightdata manager details: " + refId);
        Iterator it = this.listenerDetails.iterator();
        boolean exists = false;
        while (it.hasNext()) {
            FlightDataEventListenerDetails flightDataEventListenerDetails = (FlightDataEventListenerDetails) it.next();
            if (flightDataEventListenerDetails.getRefId() == refId) {
                Log.d(tag, "Listener already exists.Update the event list");
                flightDataEventListenerDetails.subscribeEvents((ArrayList) list);
                exists = true;
            }
        }
        if (!exists) {
            // The new entry keeps list itself as its subscriptions, so later edits to list by the
            // caller change this entry.
            FlightDataEventListenerDetails flightDataEventListenerDetails2 = new FlightDataEventListenerDetails(refId, iFlightDataEventCallback, list);
            if (this.listenerDetails != null) {
                this.listenerDetails.add(flightDataEventListenerDetails2);
            }
        }
    }

    /**
     * Scans the whole list rather than stopping at the first match; the result is true if any
     * entry has refId.
     */
    protected synchronized boolean isListenerRegistered(int refId) {
        Iterator it;
        boolean registered;
        it = this.listenerDetails.iterator();
        registered = false;
        while (it.hasNext()) {
            if (refId == ((FlightDataEventListenerDetails) it.next()).getRefId()) {
                String tag = TAG;
                Log.v(tag, "flight data listener registered active ");
                registered = true;
            }
        }
        return registered;
    }

    /**
     * Acts only on the first entry with refId. For example, subscriptions [3, 5] minus [5] leave
     * [3] and the entry stays. Minus [3, 5] they leave [], and the entry is removed through the
     * iterator so the loop does not hit ConcurrentModificationException.
     */
    protected synchronized void removeFlightDataEventListener(int refId, ArrayList<Integer> arrayList) {
        if (this.listenerDetails != null) {
            Iterator it = this.listenerDetails.iterator();
            while (true) {
                if (it.hasNext()) {
                    FlightDataEventListenerDetails flightDataEventListenerDetails = (FlightDataEventListenerDetails) it.next();
                    if (flightDataEventListenerDetails != null && flightDataEventListenerDetails.getRefId() == refId) {
                        flightDataEventListenerDetails.getSubscribedEvents().removeAll(arrayList);
                        if (flightDataEventListenerDetails.getSubscribedEvents().size() == 0) {
                            Log.v(TAG, "Removing FlightData Listener: " + refId);
                            it.remove();
                        }
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Builds a new list on each call. An entry is added once per occurrence of eventId in its
     * subscriptions, and subscribeEvents keeps ids unique.
     */
    protected synchronized ArrayList<FlightDataEventListenerDetails> getListenerDetails(int eventId) {
        int intValue;
        String tag = TAG;
        Log.v(tag, "Getting details for event: ".concat(String.valueOf(eventId)));
        ArrayList arrayList = new ArrayList();
        Log.v(tag, "mListenerDetails: " + this.listenerDetails);
        Iterator it = this.listenerDetails.iterator();
        while (it.hasNext()) {
            FlightDataEventListenerDetails flightDataEventListenerDetails = (FlightDataEventListenerDetails) it.next();
            ArrayList subscribedEvents = flightDataEventListenerDetails.getSubscribedEvents();
            Log.v(tag, "subscribedEvents: ".concat(String.valueOf(subscribedEvents)));
            Iterator it2 = subscribedEvents.iterator();
            while (it2.hasNext()) {
                intValue = ((Integer) it2.next()).intValue();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(intValue);
                stringBuilder.append(" events info: ");
                // Uses each subscribed id as an ordinal into FlightDataV2Info.values(), so ids
                // must lie in 0..values().length-1. Any other id throws before the matching loop
                // runs.
                stringBuilder.append(FlightDataV2Info.values()[intValue]);
                Log.d(tag, stringBuilder.toString());
            }
            Iterator it3 = subscribedEvents.iterator();
            while (it3.hasNext()) {
                intValue = ((Integer) it3.next()).intValue();
                if (intValue == eventId) {
                    arrayList.add(flightDataEventListenerDetails);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    protected synchronized ArrayList<FlightDataEventListenerDetails> getListenerDetails() {
        return this.listenerDetails;
    }

    /**
     * Returns the live subscription list of the first entry with refId, or null when none is
     * registered.
     */
    protected synchronized ArrayList<Integer> getSubscribedEventForListener(int refId) {
        if (this.listenerDetails != null) {
            Iterator it = this.listenerDetails.iterator();
            while (it.hasNext()) {
                FlightDataEventListenerDetails flightDataEventListenerDetails = (FlightDataEventListenerDetails) it.next();
                if (flightDataEventListenerDetails != null && flightDataEventListenerDetails.getRefId() == refId) {
                    return flightDataEventListenerDetails.getSubscribedEvents();
                }
            }
        }
        return null;
    }
}
