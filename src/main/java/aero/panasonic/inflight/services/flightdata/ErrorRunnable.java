/*
 * Runs on the controller's handler to tell the ready listener, if one is still set, that flight
 * data failed. It then clears the listener so the error is reported once.
 */
package aero.panasonic.inflight.services.flightdata;

final class ErrorRunnable implements Runnable {

	private FlightDataCallback callback;

	ErrorRunnable(FlightDataCallback callback) {
		this.callback = callback;

	}

	@Override
	public void run() {
		if (FlightDataController.getReadyListener(callback.serviceConnection.controller) != null) {
			FlightDataController.getReadyListener(callback.serviceConnection.controller).onFlightDataError();
			FlightDataController.clearReadyListener(callback.serviceConnection.controller);
		}
	}
	
}
