/*
 * Bridges portal web content to the app's event system. notification is exposed to JavaScript,
 * copies message and value into a Bundle, and always dispatches PORTAL_NOTIFICATION with it. It
 * then dispatches one more event, using the same Bundle and the Context stored at construction.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

final class PortalJavascriptInterface implements IPortal {
    private Context context;
    PortalJavascriptInterface(Context context) {
        this.context = context;
    }

    @Override
    @JavascriptInterface
    public final void notification(String message, String value) {
        Log.i("PORTAL", "notification recieved. message: " + message + ", value: " + value);
        Bundle bundle = new Bundle();
        bundle.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE.getKeyName(), message);
        bundle.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName(), value);
        EventDispatcher.dispatchEvent(ShellAppV1Events.PORTAL_NOTIFICATION.name(), bundle, context);

        // Matching ignores case, and message is checked against the exit key name first, then the
        // version key name.
        if (message.equalsIgnoreCase(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT.getKeyName())) {
            Log.d("PORTAL", "Received portal notification: exit, value: " + value);
            EventDispatcher.dispatchEvent(ShellAppV1Events.PORTAL_EXIT.name(), bundle, context);
        } else if (message.equalsIgnoreCase(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION.getKeyName())) {
            Log.d("PORTAL", "Received portal version: " + value);
            EventDispatcher.dispatchEvent(ShellAppV1Events.PORTAL_VERSION.name(), bundle, context);
        } else {
            // Any other message becomes the event name itself, so each notification yields two
            // dispatches.
            EventDispatcher.dispatchEvent(message, bundle, context);
        }
    }
}
