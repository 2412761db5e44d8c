/*
 * Exposed to page JavaScript so a portal page can report notifications to the app. Each
 * notification is rebroadcast through EventBroadcaster as PORTAL_NOTIFICATION with the message and
 * value in a Bundle. A second event then follows: PORTAL_EXIT or PORTAL_VERSION when the message
 * matches those keys, or otherwise an event named by the message itself.
 */
package aero.panasonic.inflight.services.shellapp;

import static aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE;
import static aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT;
import static aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION;
import static aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

class Portal implements IPortal {

	private Context mContext;
	
	Portal(Context context) {
		mContext = context;
	}
	
	/**
	 * Called from script on a WebView background thread rather than the main thread.
	 */
	@Override
	@JavascriptInterface
	public void notification(String msg, String value) {
		Log.i("PORTAL", "notification recieved. message: " + msg + ", value: " + value);
		Bundle data = new Bundle();
		data.putString(EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE.getKeyName(), msg);
		data.putString(EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName(), value);
		EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_NOTIFICATION.name(), data, mContext);
		// This comparison ignores case, so "EXIT" and "exit" both match; a null msg throws here,
		// after the general event has already gone out.
		if(msg.equalsIgnoreCase(EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT.getKeyName())) {
			Log.d("PORTAL", "Received portal notification: exit, value: " + value);
			EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_EXIT.name(), data, mContext);
		} else if(msg.equalsIgnoreCase(EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION.getKeyName())) {
			Log.d("PORTAL", "Received portal version: " + value);
			EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_VERSION.name(), data, mContext);
		} else {
			// An unrecognised message such as "foo" is broadcast as an event named "foo", carrying
			// the same data.
			EventBroadcaster.sendEvent(msg, data, mContext);
		}
	}

	
}
