/*
 * Picks the concrete MediaPlayerBase wrapper for the current device. On a seatback it always
 * returns MediaPlayerXPWrapper; elsewhere it returns ExoWrapper when the capability is exactly
 * "wv,bt" and MediaPlayerNSWrapper for anything else. The playerType argument plays no part in
 * that choice.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

class MediaPlayerFactory  {
	private static final String TAG = MediaPlayerFactory.class.getSimpleName();
	private static Context mContext;
	private static int mActivePlayer = 2;
	private static int mActiveTVPlayer = 3;
	
	
	/**
	 * Synchronized on the class, and it keeps the last context passed in a static field. Off
	 * seatback, a null capability makes the String switch throw NullPointerException.
	 */
	synchronized static MediaPlayerBase createPlayer(Context context, int playerType, String mCapability){
		mContext = context;
		Log.v(TAG, "createPlayer():  " + mCapability);
		if(ServiceUtil.isOnSeatback()) {
			Log.v(TAG, "running on seatback");
			return new MediaPlayerXPWrapper(mContext);
		}else{
			Log.v(TAG, "not running on seatback. Capability? " + mCapability);
			switch(mCapability)
			{
				case "wv,bt":
					return new ExoWrapper(mContext);
				case "bt":
					return new MediaPlayerNSWrapper(mContext);
				default:
					return new MediaPlayerNSWrapper(mContext);
			}
		}
	}
	
	// Returns a fixed player type; the active player fields are not consulted
	int getPlayerType(int playerType) {
		if( playerType == MediaPlayerType.TV.getMediaPlayerType())
			return 4;
		else
			return 2;	
	}
	
	/**
	 * Stores the TV choice separately from the choice for all other player types; only the TV type
	 * is compared, so every other value goes to mActivePlayer.
	 */
	void setActivePlayer(int playerType,int activePlayer) {
		if( playerType == MediaPlayerType.TV.getMediaPlayerType())
			mActiveTVPlayer = activePlayer;
		else
			mActivePlayer = activePlayer;
	}

	void registerBuiltinFactories() {
		
	}
}
