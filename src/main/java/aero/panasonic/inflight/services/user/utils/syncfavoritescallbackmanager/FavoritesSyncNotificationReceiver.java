/*
 * Receives broadcasts and, when the intent carries both an event name and an operation type and
 * that type is favorites sync, passes its event data bundle to the shared notification manager,
 * which forwards it to each subscribed listener.
 */
package aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RemoteSyncIntentExtras;
import aero.panasonic.inflight.services.utils.RemoteSyncOperationType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FavoritesSyncNotificationReceiver extends BroadcastReceiver {
	private static final String TAG = "FavoritesSyncNotificationReceiver";

	public FavoritesSyncNotificationReceiver()
	{
		super();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(TAG, "FavoritesSyncNotificationReceiver.onReceive() ");

		if (intent.hasExtra(RemoteSyncIntentExtras.EVENT_NAME.getKeyName()) &&
				intent.hasExtra(RemoteSyncIntentExtras.OPERATION_TYPE.getKeyName())) {

			// The event name is only logged; routing depends on the operation type alone.
			RemoteSyncIntentExtras eventName = (RemoteSyncIntentExtras) intent.getSerializableExtra(RemoteSyncIntentExtras.EVENT_NAME.getKeyName());

			int operationTypeId = intent.getIntExtra(RemoteSyncIntentExtras.OPERATION_TYPE.getKeyName(), -1);

			// May be null when no event data extra is present; it is forwarded unchanged.
			Bundle bundle = intent.getBundleExtra(RemoteSyncIntentExtras.EVENT_DATA.getKeyName());

			Log.v(TAG, "FavoritesSyncNotificationReceiver.onReceive() " + eventName + " : " + bundle);

			if (operationTypeId == RemoteSyncOperationType.SYNC_FAVORITES.getOperationTypeId()) {
				// Listeners are held weakly; any that throw are unsubscribed during this call.
				FavoritesSyncNotificationManager.getInstance().triggerRemoteFavoritesChangedEvents(bundle);
			}
		}
	}

}
