/*
 * Holds the process-wide registry of flight-map-image listeners, at most one
 * FlightMapImageEventListenerDetails per refId, each with an active flag. initInstance must run
 * before getInstance returns anything but null. Adding ignores a refId already present. Removing
 * drops the first entry that matches, and updateFlightMapImageState sets the flag on the first
 * match. Instance methods synchronize on the manager, but getListenerDetails hands out the live
 * internal list.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class FlightMapImageEventManager {
    private static FlightMapImageEventManager instance = null;
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.FlightMapImageEventManager";
    private ArrayList<FlightMapImageEventListenerDetails> listenerDetails = new ArrayList();

    private FlightMapImageEventManager() {
    }

    /**
     * Never creates the instance; returns null until initInstance has run.
     */
    public static synchronized FlightMapImageEventManager getInstance() {
        FlightMapImageEventManager flightMapImageEventManager;
        synchronized (FlightMapImageEventManager.class) {
            flightMapImageEventManager = instance;
        }
        return flightMapImageEventManager;
    }

    /**
     * A second call keeps the existing instance, so registrations survive repeated initialization.
     */
    protected static synchronized void initInstance() {
        synchronized (FlightMapImageEventManager.class) {
            if (instance == null) {
                instance = new FlightMapImageEventManager();
            }
        }
    }

    /**
     * When refId is already present, the new callback is discarded and the earlier one is kept.
     */
    protected synchronized void addFlightMapImageEventListener(int refId, IFlightMapImageEventCallback iFlightMapImageEventCallback) {
        String tag = TAG;
        Log.v(tag, "Add flightMapImage manager details: ".concat(String.valueOf(refId)));
        if (this.listenerDetails != null) {
            Iterator it = this.listenerDetails.iterator();
            boolean exists = false;
            while (it.hasNext()) {
                FlightMapImageEventListenerDetails flightMapImageEventListenerDetails = (FlightMapImageEventListenerDetails) it.next();
                if (flightMapImageEventListenerDetails.getRefId() == refId) {
                    Log.d(tag, "Listener already exists.");
                    exists = true;
                }
            }
            if (exists) {
                return;
            }
        }
        if (this.listenerDetails != null) {
            this.listenerDetails.add(new FlightMapImageEventListenerDetails(refId, iFlightMapImageEventCallback));
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    protected synchronized ArrayList<FlightMapImageEventListenerDetails> getListenerDetails() {
        return this.listenerDetails;
    }

    protected synchronized boolean isListenerRegistered(int refId) {
        Iterator it;
        boolean registered;
        it = this.listenerDetails.iterator();
        registered = false;
        while (it.hasNext()) {
            if (refId == ((FlightMapImageEventListenerDetails) it.next()).getRefId()) {
                String tag = TAG;
                Log.v(tag, "flight Map Image listener registered active ");
                registered = true;
            }
        }
        return registered;
    }

    /**
     * An unknown refId leaves the list unchanged. Removal goes through the iterator so the loop
     * does not hit ConcurrentModificationException.
     */
    protected synchronized void removeFlightMapImageEventListener(int refId) {
        if (this.listenerDetails != null) {
            Iterator it = this.listenerDetails.iterator();
            while (true) {
                if (it.hasNext()) {
                    FlightMapImageEventListenerDetails flightMapImageEventListenerDetails = (FlightMapImageEventListenerDetails) it.next();
                    if (flightMapImageEventListenerDetails != null && flightMapImageEventListenerDetails.getRefId() == refId) {
                        Log.v(TAG, "Removing FlightData Listener: ".concat(String.valueOf(refId)));
                        it.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * An unknown refId changes nothing. The flag is logged before and after it is set.
     */
    protected synchronized void updateFlightMapImageState(int refId, boolean active) {
        if (this.listenerDetails != null) {
            for (FlightMapImageEventListenerDetails flightMapImageEventListenerDetails : this.listenerDetails) {
                if (flightMapImageEventListenerDetails != null && flightMapImageEventListenerDetails.getRefId() == refId) {
                    String tag = TAG;
                    StringBuilder stringBuilder = new StringBuilder("Before updating FlightMapImage state: ");
                    stringBuilder.append(flightMapImageEventListenerDetails.isActive());
                    Log.v(tag, stringBuilder.toString());
                    flightMapImageEventListenerDetails.setActive(active);
                    StringBuilder stringBuilder2 = new StringBuilder("After updating FlightMapImage state: ");
                    stringBuilder2.append(flightMapImageEventListenerDetails.isActive());
                    Log.v(tag, stringBuilder2.toString());
                    break;
                }
            }
        }
    }
}
