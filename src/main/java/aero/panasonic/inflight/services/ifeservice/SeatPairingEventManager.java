/*
 * Keeps the registered seat pairing listeners in one list and guards it with the instance lock in
 * every synchronized method. Clients are added, or have their events merged, by refId. Event ids
 * are removed through unsubscribe or removeSeatPairingEventListener, and a whole client is removed
 * through unregisterSeatPairingEventListener. getListenerDetails(eventId) builds a new list of the
 * clients subscribed to one event, for sending that event to them.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatPairingEventManager{

	private static final String TAG = SeatPairingEventManager.class.getName();

	private ArrayList <SeatPairingEventListenerDetails> listeners= new ArrayList<SeatPairingEventListenerDetails>();

	/**
	 * Returns the live list, so callers that iterate it after this call are no longer guarded by
	 * the lock.
	 */
	protected synchronized ArrayList <SeatPairingEventListenerDetails> getListenerDetails(){

		return this.listeners;
	}

	/**
	 * Integer == int unboxes and compares values; because subscribeEvents skips duplicates, each
	 * listener is added at most once.
	 */
	protected synchronized ArrayList <SeatPairingEventListenerDetails> getListenerDetails(int eventId){
		Log.v(TAG, "Getting details for event: "+eventId);

		ArrayList<SeatPairingEventListenerDetails> mListenerDetails = new ArrayList<SeatPairingEventListenerDetails>();
		Log.v(TAG, "mListenerDetails: "+listeners);

		for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
			SeatPairingEventListenerDetails listenerDetails = iterator.next();
			List<Integer> subscribedEvents = listenerDetails.getSubscribedEvents();
			Log.v(TAG, "subscribedEvents: "+subscribedEvents);

			for (Iterator<Integer> iterator2 = subscribedEvents.iterator(); iterator2.hasNext();) {
				Integer subscribedEvent = iterator2.next();
				if(subscribedEvent == eventId){
					mListenerDetails.add(listenerDetails);
				}
			}

		}
		return mListenerDetails;
	}

	//Suppressing init.The Default constructor provides no public instantiation
	@SuppressWarnings("unused")
	protected SeatPairingEventManager(){

	}

	/**
	 * On a known refId only the events are merged and the old callback is kept. The cast throws
	 * ClassCastException if the caller passes a List that is not an ArrayList.
	 */
	protected synchronized void addSeatPairingEventListener(int refId, List<Integer> subscribedEvents, ISeatEventCallback callback){
		Log.v(TAG, "Add SeatPairing manager details: "+refId);

		if(this.listeners != null){
			boolean newSeatPairingEventListener = false;
			SeatPairingEventListenerDetails seatPairingEventListenerDetails = null;
			for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
				seatPairingEventListenerDetails= iterator.next();
				// There is no break, so every entry with this refId gets the new events.
				if(seatPairingEventListenerDetails.getRefId() == refId){
					Log.d(TAG,"Listener already exists.Update the event list");
					seatPairingEventListenerDetails.subscribeEvents((ArrayList<Integer>)subscribedEvents);
					newSeatPairingEventListener = true;
				}
			}
			if(!newSeatPairingEventListener){
				seatPairingEventListenerDetails= new SeatPairingEventListenerDetails(refId,callback);
				seatPairingEventListenerDetails.subscribeEvents((ArrayList<Integer>)subscribedEvents);
				this.listeners.add(seatPairingEventListenerDetails);
			}
		}
	}

	/**
	 * Returns the listener's live event list, or null when no entry has this refId.
	 */
	protected synchronized List<Integer> getSubscribedEventForListener(int refId) {
		List<Integer> subscribedEvents = null;

		if(this.listeners != null){
			for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
				SeatPairingEventListenerDetails seatPairingEventListenerDetails = iterator.next();	
				if(seatPairingEventListenerDetails != null){
					int eventRefId = seatPairingEventListenerDetails.getRefId();

					if(eventRefId == refId){
						subscribedEvents = seatPairingEventListenerDetails.getSubscribedEvents();
						return subscribedEvents;
					}

				}
			}
		}
		return null;
	}

	protected synchronized boolean isListenerRegistered(int refId){		
		boolean listenerRegistered = false;
		for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
			SeatPairingEventListenerDetails seatPairingEventListenerDetails = iterator.next();
			if(refId == seatPairingEventListenerDetails.getRefId()){
				Log.v(TAG,"flight data listener registered active ");
				listenerRegistered = true;
			}
		}
		return listenerRegistered ;
	}

	/**
	 * Removes the given events and then drops the whole entry anyway, so the removeAll has no
	 * lasting effect; only the first match is handled.
	 */
	protected synchronized void removeSeatPairingEventListener(int refId, ArrayList<Integer> mSubscribedEvents){
		if(this.listeners != null){
			for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
				SeatPairingEventListenerDetails seatPairingEventListenerDetails = iterator.next();
				if(seatPairingEventListenerDetails !=null){
					int eventRefId = seatPairingEventListenerDetails.getRefId();
					if(eventRefId == refId){
						Log.v(TAG, "Removing SeatPairing Listener: "+refId);
						List<Integer> subscribedEvents = seatPairingEventListenerDetails.getSubscribedEvents();
						subscribedEvents.removeAll(mSubscribedEvents);
						iterator.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * Drops only the first entry with this refId.
	 */
	protected synchronized void unregisterSeatPairingEventListener(int seatPairingEventRefId){

		Log.v(TAG, "Remove seatpairing manager details: "+seatPairingEventRefId);
		if(this.listeners != null){
			for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator(); iterator.hasNext();) {
				SeatPairingEventListenerDetails seatPairingEventListenerDetails = iterator.next();
				if(seatPairingEventListenerDetails !=null){
					int eventRefId = seatPairingEventListenerDetails.getRefId();
					if(eventRefId == seatPairingEventRefId){
						Log.v(TAG, "Removing SeatPairing Listener: "+seatPairingEventRefId);
						iterator.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes only the events and keeps the entry even if its list becomes empty.
	 */
	protected synchronized void unsubscribe(int refId,ArrayList<Integer> events) {
		if(this.listeners != null){
			for (Iterator<SeatPairingEventListenerDetails> iterator = listeners.iterator();iterator.hasNext();) {
				SeatPairingEventListenerDetails listenerDetails = iterator.next();
				if(listenerDetails !=null){
					int eventRefId = listenerDetails.getRefId();
					if(eventRefId == refId){
						Log.v(TAG, "Removing SeatPairing Listener: "+refId);
						listenerDetails.getSubscribedEvents().removeAll(events);
						break;
					}
				}
			}
		}
	}
}
