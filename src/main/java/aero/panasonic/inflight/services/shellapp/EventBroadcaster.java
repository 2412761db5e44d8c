/*
 * Wraps an event name and its data bundle in one intent that carries the shell-app event action,
 * then sends it through LocalBroadcastManager, so only receivers registered in this app's process
 * get it. When the context is null, nothing is logged or sent and no error is raised.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class EventBroadcaster {
    private static final String TAG = "getMediaClock";

    public static void sendEvent(String EventName, Bundle bundle, Context context) {
        Intent intent = new Intent();
        intent.setAction(InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction());
        intent.putExtra(InFlightIntentExtras.EVENT_NAME.getKeyName(), EventName);
        intent.putExtra(InFlightIntentExtras.EVENT_DATA.getKeyName(), bundle);

        if (context != null) {
            Log.i(TAG, "Broadcast " + intent.getStringExtra("eventName"));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
