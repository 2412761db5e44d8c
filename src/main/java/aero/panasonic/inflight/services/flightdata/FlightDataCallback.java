/*
 * Receives the data service's binder callbacks. An error is passed to the ready listener through
 * ErrorRunnable on the controller's handler and reported to subscribers as FLIGHTDATA_ERROR. A
 * non-empty success response is parsed into the controller on a new ParseTask thread.
 */
package aero.panasonic.inflight.services.flightdata;

import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.RemoteException;

class FlightDataCallback extends IFlightDataCallback.Stub {

	final FlightDataController.FlightDataServiceConnection serviceConnection;

	FlightDataCallback(FlightDataController.FlightDataServiceConnection flightDataServiceConnection) {
		serviceConnection = flightDataServiceConnection;
	}

	@Override
	public void onFlightDataError(int errorCode, String msg) throws RemoteException {
		Log.e(FlightDataController.TAG, "FlightDataConnection.onFlightDataError(), errorId=" + errorCode + ", errorMessage=" + msg);
		
		if (FlightDataController.getReadyListener(serviceConnection.controller) != null) {
			// ErrorRunnable checks the listener again when it runs, because ReadyRunnable or an
			// earlier error may clear it between this post and that run.
			serviceConnection.controller.handler.post(new ErrorRunnable(this));
		}

		FlightDataController.notifyListener(serviceConnection.controller,FlightDataV1Info.FLIGHTDATA_ERROR);

	}

	@Override
	public void onFlightDataSuccess(Bundle bundle) throws RemoteException {
		String response = bundle.getString("data_response");
		Log.v(FlightDataController.TAG, "onFlightDataSuccess(): " + response);

		// A missing or empty data_response is ignored: nothing is parsed, and no ready or error
		// callback is made.
		if (null != response && !response.equals("")) {
			new ParseTask(this,response).start();
		}
	}

}
