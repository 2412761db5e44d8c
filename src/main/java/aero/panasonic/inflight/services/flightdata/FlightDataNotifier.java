/*
 * Delivers one changed-item id to the controller's current listener when run on the handler. It
 * does nothing if the listener was cleared after posting.
 */
package aero.panasonic.inflight.services.flightdata;

final class FlightDataNotifier implements Runnable {
	
	private FlightDataController controller;
	private FlightDataV1Info info;

	FlightDataNotifier(FlightDataController controller, FlightDataV1Info info) {
		this.controller = controller;
		this.info = info;
	}

	@Override
	public void run() {
		if (controller.flightDataListener != null)
			controller.flightDataListener.onFlightDataChanged(info);
	}
}
