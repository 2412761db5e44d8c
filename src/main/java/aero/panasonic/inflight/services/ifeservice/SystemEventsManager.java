/*
 * Keeps the clients subscribed to system events as SubscriptionEntry objects in one list, guarded
 * by the instance lock. Clients are added, or have their events merged, by refId.
 * getListenerDetails(eventId) picks out the clients that want a given event.
 * removeSystemEventListener removes events and drops a client only once none of its events are
 * left.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemEventsManager{

	private static final String TAG = SystemEventsManager.class.getName();

	private ArrayList <SubscriptionEntry> listeners= new ArrayList<SubscriptionEntry>();

	/**
	 * Returns the live list, so iterating it after this call is not guarded by the lock.
	 */
	protected synchronized ArrayList <SubscriptionEntry> getListenerDetails(){

		return this.listeners;
	}

	protected synchronized ArrayList <SubscriptionEntry> getListenerDetails(int eventId){
		Log.v(TAG, "Getting details for event: "+eventId);

		ArrayList<SubscriptionEntry> mListenerDetails = new ArrayList<SubscriptionEntry>();
		Log.v(TAG, "mListenerDetails: "+listeners);

		for (Iterator<SubscriptionEntry> iterator = listeners.iterator(); iterator.hasNext();) {
			SubscriptionEntry listenerDetails = iterator.next();
			ArrayList<Integer> subscribedEvents = listenerDetails.getSubscribedEvents();
			Log.v(TAG, "subscribedEvents: "+subscribedEvents);

			for (Iterator<Integer> iterator2 = subscribedEvents.iterator(); iterator2.hasNext();) {
				Integer subscribedEvent = iterator2.next();
				// Unboxing compares values, so an entry is added once per matching id in its list.
				if(subscribedEvent == eventId){
					mListenerDetails.add(listenerDetails);
				}
			}

		}
		return mListenerDetails;
	}


	//Suppressing init.The Default constructor provides no public instantiation
	@SuppressWarnings("unused")
	protected SystemEventsManager(){

	}

	/**
	 * A known refId only has its events merged, and its callback is kept; any other refId gets a
	 * new entry built from the given list.
	 */
	protected synchronized void addSystemEventListener(int refId, List<Integer> subscribedEvents, ISystemEventCallback callback){
		Log.v(TAG, "Add system manager details: "+refId);

		if(this.listeners != null){
			boolean newSystemEventListener = false;
			SubscriptionEntry systemEventListenerDetails = null;
			for (Iterator<SubscriptionEntry> iterator = listeners.iterator(); iterator.hasNext();) {
				systemEventListenerDetails= iterator.next();
				if(systemEventListenerDetails.getRefId() == refId){
					Log.d(TAG,"Listener already exists.Update the event list");
					// Throws ClassCastException if subscribedEvents is not an ArrayList.
					systemEventListenerDetails.subscribeEvents((ArrayList<Integer>)subscribedEvents);
					newSystemEventListener = true;
				}
			}
			if(!newSystemEventListener){
				systemEventListenerDetails= new SubscriptionEntry(refId,callback,subscribedEvents);
				this.listeners.add(systemEventListenerDetails);
			}
		}
	}	


	protected synchronized boolean isListenerRegistered(int refId){		
		boolean listenerRegistered = false;
		for (Iterator<SubscriptionEntry> iterator = listeners.iterator(); iterator.hasNext();) {
			SubscriptionEntry systemEventListenerDetails = iterator.next();
			if(refId == systemEventListenerDetails.getRefId()){
				Log.v(TAG,"listener registered active ");
				listenerRegistered = true;
			}
		}
		return listenerRegistered ;
	}	


	/**
	 * count becomes the index of the matching entry; with refIds [5, 7, 9], removing event [1]
	 * from refId 9 whose events are [1] gives count 2 and removes index 2.
	 */
	protected synchronized void removeSystemEventListener(int refId, ArrayList<Integer> mSubscribedEvents){
		if(this.listeners != null){
			int count = 0;
			// The listener itself is removed only once it has no subscribed events left.
			boolean noEventsLeft = false;
			Iterator<SubscriptionEntry> iterator = listeners.iterator();
			for (; iterator.hasNext();){
				SubscriptionEntry systemEventListenerDetails = iterator.next();
				if(systemEventListenerDetails == null){
					continue;
				}
				else if(systemEventListenerDetails.getRefId() == refId){
					systemEventListenerDetails.getSubscribedEvents().removeAll(mSubscribedEvents);
					// An entry that still has events stays registered.
					noEventsLeft = systemEventListenerDetails.getSubscribedEvents().size() == 0;
					break;
				}else {
					count++;
				}
			}
			// If the refId is not found, noEventsLeft stays false and nothing is removed.
			if(noEventsLeft){
				// count is an int, so this calls remove by index, not remove by object.
				listeners.remove(count);
			}
		}
	}

}
