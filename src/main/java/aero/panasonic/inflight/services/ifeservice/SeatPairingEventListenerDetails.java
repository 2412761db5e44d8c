/*
 * Holds one seat pairing client, made up of its refId, its callback and the event ids it
 * subscribes to, and merges new subscriptions without repeating an id.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatPairingEventListenerDetails{

	private ISeatEventCallback callback;
	private List<Integer> subscribedEvents;
	private int refId;

	protected SeatPairingEventListenerDetails(int refID,ISeatEventCallback callback){

		subscribedEvents = new ArrayList<Integer>();
		this.refId=refID;
		this.callback=callback;
	}

	protected void addCallback(ISeatEventCallback callback)
	{
		this.callback=callback;
	}

	protected ISeatEventCallback getCallback(){

		return this.callback;
	}

	protected int getRefId(){

		return this.refId;
	}

	/**
	 * Returns the live list, so the manager's removeAll calls change this entry directly.
	 */
	protected List<Integer> getSubscribedEvents(){

		return this.subscribedEvents;
	}

	/**
	 * Ids already present are skipped; [1, 2] merged with [2, 3] gives [1, 2, 3].
	 */
	protected void subscribeEvents(ArrayList<Integer> events){
		for (Iterator<Integer> iterator = events.iterator(); iterator.hasNext();) {
			Integer event = iterator.next();
			if(!subscribedEvents.contains(event)){
				this.subscribedEvents.add(event);
			}
		}

	}
}
