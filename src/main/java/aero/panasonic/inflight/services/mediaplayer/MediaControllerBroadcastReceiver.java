/*
 * Handles broadcasts for one MediaController by reading and writing its fields directly. Each
 * event pauses the player when the state manager reports state 4007 or 4008. While initialization
 * is pending, a broadcast carrying the controller's own InstanceId ends it, storing the player
 * type list and setting state 4002.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaControllerBroadcastReceiver extends BroadcastReceiver {
  private static final String TAG = MediaControllerBroadcastReceiver.class.getSimpleName();
  private MediaController mMediaController = null;

  /**
   * The controller must be non-null, because onReceive dereferences it on every broadcast.
   */
  protected MediaControllerBroadcastReceiver(MediaController mediaController) {
    mMediaController = mediaController;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String eventName = intent.getStringExtra("eventName");
    Log.i(TAG, "Service Event Received " + eventName);
    if (mMediaController.mMediaPlayerStateMgr.getMPCurrentState() == 4007
        || mMediaController.mMediaPlayerStateMgr.getMPCurrentState() == 4008) {
      mMediaController.mMediaPlayerController.pause();
    }

    // Check if media controller Instance Id matches
    if (mMediaController.mIsInitializeInProgress) {
      Log.v(TAG, "Initialize in progress");
      Log.v(TAG, "Current MediaControllerInstance Id : " + mMediaController.mMyInstanceId);
      Log.v(TAG, "MediaControllerInstance Id received: " + intent.getIntExtra("InstanceId", 0));
      // A missing InstanceId extra reads as 0. Once an id matches, the flag is cleared, so later
      // broadcasts skip this block.
      if (intent.getIntExtra("InstanceId", 0) == mMediaController.mMyInstanceId) {
        mMediaController.mIsInitializeInProgress = false;
        // This is null when the extra is absent, hence the check before logging.
        mMediaController.mMediaPlayerType = intent
            .getIntegerArrayListExtra("MPPlayerTypeList");
        Log.v(TAG, "MediaPlayer Type list is:");
        if (mMediaController.mMediaPlayerType != null) {
          for (Integer i : mMediaController.mMediaPlayerType) {
            Log.v(TAG, "mediaPlayerType: " + i);
          }
        }
        mMediaController.mMediaPlayerStateMgr.setMPCurrentState(4002);
      }
    }
  }
}
