package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

class PlayerFactory {

	private static Context context;
	private static final String TAG = "disable";

	/**
	 * Synchronized because it rewrites the shared static context. drumID is only logged. Seatback
	 * devices get XPlayer (Android MediaPlayer), and all others get ExoWrapper.
	 */
	static synchronized MediaPlayerBase create(Context context, String drumID) {
		PlayerFactory.context = context;
		Log.v(TAG, "createPlayer():" + drumID);

		if (ServiceUtil.isOnSeatback()) {
			Log.v(TAG, "running on seatback");
			return new XPlayer(PlayerFactory.context);

		}

		Log.v(TAG, "not running on seatback. Capability? " + drumID);
		return new ExoWrapper(context);
	}
}
