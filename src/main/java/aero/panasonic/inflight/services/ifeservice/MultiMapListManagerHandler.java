/*
 * Keeps only one flight map image active at a time. The handler runs on the looper thread that
 * MultiMapListManagerThread starts, and reaches the shared FlightMapImageEventManager through that
 * thread's field. On an activate message it walks the manager's listener list. It marks the entry
 * whose refId equals msg.arg1 active, marks every other active entry inactive, and calls
 * onActivateDone or onDeactivateDone on each changed entry's callback. An entry whose callback
 * throws RemoteException is removed from the list returned by the manager.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

public class MultiMapListManagerHandler extends Handler {

	private static final String TAG = MultiMapListManagerHandler.class.getSimpleName();
	private MultiMapListManagerThread mThread;
	/**
	 * Refetched from the manager on every activate message, so it never holds data from an earlier
	 * message.
	 */
	private ArrayList<FlightMapImageEventListenerDetails> listenerDetails;

	protected final static int MSG_FLIGHTMAPIMAGEEVENTS_THREAD_BASE = 8000;
	/**
	 * Works out to 8001; the sender puts the refId of the map to activate in arg1.
	 */
	protected final static int MSG_ACTIVATE_FLIGHT_MAP_IMAGE = MSG_FLIGHTMAPIMAGEEVENTS_THREAD_BASE + 1;


	public MultiMapListManagerHandler(MultiMapListManagerThread multiMapListManagerThread) {
		mThread = multiMapListManagerThread;
	}

	@Override
	public void handleMessage(Message msg){

		switch(msg.what){

		// Activate the requested map and deactivate the other active maps.
		case MSG_ACTIVATE_FLIGHT_MAP_IMAGE:
			Log.v(TAG, "Received MSG_ACTIVATE_FLIGHT_MAP_IMAGE msg");
			
			try{
				
				listenerDetails = mThread.mFlightMapImageEventManager.getListenerDetails();
				if(null != listenerDetails){
					Log.v(TAG, "Get FMI listener details: "+ listenerDetails.size());
					// Removal goes through the iterator, so dropping a failed entry mid-loop does
					// not throw ConcurrentModificationException.
					for (Iterator<FlightMapImageEventListenerDetails> iterator = listenerDetails.iterator(); iterator.hasNext();) {
						FlightMapImageEventListenerDetails flightMapImage = iterator.next();
						
						Log.v(TAG, "flightMapImage.getRefId(): "+flightMapImage.getRefId());

						Log.v(TAG, "msg.arg1: "+msg.arg1);
						
						// Other entries that are already inactive are skipped, so only a real
						// state change triggers onDeactivateDone; with refIds 1 (active), 2
						// (inactive) and 3, and arg1 = 3, entry 1 is deactivated, entry 2 is left
						// alone and entry 3 is activated.
						if(flightMapImage.getRefId() != msg.arg1 && flightMapImage.isActive()){
							Log.d(TAG, "Send deactivate flightMapImage ");
							try {
								
								// The state is stored before the callback runs, so an entry
								// dropped after a RemoteException has still been marked inactive.
								mThread.mFlightMapImageEventManager.updateFlightMapImageState(flightMapImage.getRefId(),false);
								Log.v(TAG, "Deactivate sent to FMI callback: "+ flightMapImage.getCallback());
								Log.d(TAG, "Deactivate sent to FMI refId: "+ flightMapImage.getRefId());
								Log.d(TAG, "Deactivate sent to FMI is Active?: "+ flightMapImage.isActive());

								flightMapImage.getCallback().onDeactivateDone();
							} catch (RemoteException e) {
								Log.exception(e);
								//Remove old requester in case of exception.
								Log.v(TAG, "Removing flightMapImage "+ flightMapImage.getRefId());
								iterator.remove();

							}
						}else if(flightMapImage.getRefId() == msg.arg1){ // Activate the requested map.
							Log.d(TAG, "Send activate map done");

							try {
								mThread.mFlightMapImageEventManager.updateFlightMapImageState(flightMapImage.getRefId(),true);
								
								Log.v(TAG, "Activate sent to FMI callback: "+ flightMapImage.getCallback());
								Log.d(TAG, "Activate sent to FMI refId: "+ flightMapImage.getRefId());
								Log.d(TAG, "Activate sent to FMI is active: "+ flightMapImage.isActive());

								flightMapImage.getCallback().onActivateDone();
								
								// Remove old requester in case of exception.
							} catch (RemoteException e) {
								Log.v(TAG, "Removing flightMapImage "+ flightMapImage.getRefId());
								iterator.remove();
								Log.exception(e);
							}
						}
					}
				}
			}catch(Exception e){
				Log.exception(e);
			}

			break;

		default:
			Log.d(TAG, "Received Unknown msg");
			break;

		}
	}
}
