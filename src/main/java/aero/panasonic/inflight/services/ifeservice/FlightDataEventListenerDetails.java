/*
 * Records one flight-data listener: its reference id, its AIDL callback and the integer event ids
 * it subscribes to. FlightDataEventManager creates one entry per refId. It merges later
 * subscriptions in with subscribeEvents and removes ids from the list returned by
 * getSubscribedEvents. That list is the caller's own ArrayList, held by reference and edited in
 * place.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlightDataEventListenerDetails {
    private IFlightDataEventCallback callback;
    private int refId;
    private ArrayList<Integer> subscribedEvents;

    protected void addCallback(IFlightDataEventCallback iFlightDataEventCallback) {
        this.callback = iFlightDataEventCallback;
    }

    protected IFlightDataEventCallback getCallback() {
        return this.callback;
    }

    protected int getRefId() {
        return this.refId;
    }

    protected ArrayList<Integer> getSubscribedEvents() {
        return this.subscribedEvents;
    }

    protected FlightDataEventListenerDetails(int refId, IFlightDataEventCallback iFlightDataEventCallback, List<Integer> list) {
        this.refId = refId;
        this.callback = iFlightDataEventCallback;
        // A cast, not a copy: a List that is not an ArrayList throws ClassCastException here.
        this.subscribedEvents = (ArrayList) list;
    }

    /**
     * Adds only ids not already present. For example, [1, 2] merged with [2, 3] becomes [1, 2, 3].
     */
    protected void subscribeEvents(ArrayList<Integer> arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            if (!this.subscribedEvents.contains(num)) {
                this.subscribedEvents.add(num);
            }
        }
    }
}
