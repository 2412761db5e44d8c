package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Class which encapsulates the details of the subscription.</p>
 */

final class SubscriptionEntry {

    /**
     * Reference id of the client which has subscribed.
     */
    private int refId;
    /**
     * ISystemEventCallback interface to send the event.
     */
    private ISystemEventCallback eventCallback;
    /**
     * Subscribed events of the client application.
     */
    private ArrayList<Integer> subscribedEvents;

    /**
     * Constructor subscription registry.
     * 
     * @param refId
     *            refId of the application.
     * @param eventCallback
     *            ISystemEventCallback to send the event back to client.
     * @param subscribedEvents
     *            Events which has to be sent to the application.
     */
    protected SubscriptionEntry(final int refId, final ISystemEventCallback eventCallback,
            final List<Integer> subscribedEvents) {
        // Only the list reference is stored, not a copy, so the caller's list and this entry share
        // later changes.
        super();
        this.refId = refId;
        this.eventCallback = eventCallback;
        // Passing any List that is not an ArrayList fails here with a ClassCastException.
        this.subscribedEvents = (ArrayList<Integer>) subscribedEvents;
    }

    /**
     * Getter for callback to be invoked.
     * 
     * @return the eventCallback
     */
    protected final ISystemEventCallback getEventCallback() {
        return eventCallback;
    }

    /**
     * Getter of refId of client.
     * 
     * @return the refId
     */
    protected final int getRefId() {
        return refId;
    }

    /**
     * Getter for subscribed events.
     * 
     * @return the subscribedEvents
     */
    protected final ArrayList<Integer> getSubscribedEvents() {
        // Returns the live list, so changes made by the caller change this subscription.
        return subscribedEvents;
    }

    /**
     * Updates the list of subscribed Events.
     * 
     * @param subscribedEvents
     *            Events which has to be sent to the application.
     */
    protected final void subscribeEvents(final ArrayList<Integer> subscribedEvents) {

        // Merges without duplicates, keeping existing order: existing [1, 2] plus new [2, 3] gives
        // [1, 2, 3]. A null argument throws.
        Iterator<Integer> iterator = subscribedEvents.iterator();

        while (iterator.hasNext()) { //iterate new subscribed events
            Integer temp = iterator.next();//get current new event which is to be added
            if (!this.subscribedEvents.contains(temp)) {//check new event is already subscribed
                this.subscribedEvents.add(temp);//add to the current subscribed list
            }
        }
    }
}
