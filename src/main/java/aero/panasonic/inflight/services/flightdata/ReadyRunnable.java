/*
 * Runs on the controller's handler and calls onFlightDataReady at most once. It returns if the
 * listener is already cleared; otherwise it calls the listener and then clears it.
 */
package aero.panasonic.inflight.services.flightdata;

final class ReadyRunnable implements Runnable {

	private ParseTask parseTask;

	ReadyRunnable(ParseTask parseTask) {
		this.parseTask = parseTask;
	}

	@Override
	public void run() {
		if (FlightDataController.getReadyListener(parseTask.callback.serviceConnection.controller) == null) {
			return;
		}
		FlightDataController.getReadyListener(parseTask.callback.serviceConnection.controller).onFlightDataReady();
		FlightDataController.clearReadyListener(parseTask.callback.serviceConnection.controller);
	}
}
