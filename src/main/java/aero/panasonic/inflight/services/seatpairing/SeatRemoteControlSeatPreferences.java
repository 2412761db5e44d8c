/*
 * Holds the personalized display message for loadSeatPreferences; its getter is package-private,
 * so only this package reads it back.
 */
package aero.panasonic.inflight.services.seatpairing;

public class SeatRemoteControlSeatPreferences {

	private String personalizedDisplayMessage;
	
	final String getPersonalizedDisplayMessage() {
		return personalizedDisplayMessage;
	}

	public void setPersonalizedDisplayMessage(String personalizedDisplayMessage) {
		this.personalizedDisplayMessage = personalizedDisplayMessage;
	}

}
