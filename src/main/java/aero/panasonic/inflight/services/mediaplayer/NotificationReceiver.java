/*
 * Handles broadcasts that carry an event name and a service instance id, looks up the media
 * controller registered under that id through the shared IfeAodServiceConnection, and runs the
 * matching playback command: play, pause, next or previous playlist item, seek or stop. Event
 * names are matched case-insensitively against BackgroundAodIntentExtras constant names. Intents
 * that lack either extra, ids with no controller and unrecognised events are ignored, and an
 * exception from a command is logged instead of being passed on.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "NotificationReceiver.onReceive() " + intent);

        // Both extras are required; if either is absent the broadcast is ignored.
        if (intent.hasExtra(InFlightIntentExtras.EVENT_NAME.getKeyName())
                && intent.hasExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName())) {

            String event = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
            String serviceId = intent.getStringExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
            Log.d(TAG, "NotificationReceiver.onReceive() " + event + " : " + serviceId);

            // Null means no controller is registered under this id or the lookup failed, and the
            // broadcast is then dropped.
            MediaPlayerController mediaControllerClient = IfeAodServiceConnection.getInstance().getMediaController(serviceId);
            if (mediaControllerClient != null) {

                // Each branch looks the controller up again by id instead of reusing the one
                // fetched above.
                if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_PLAY.name())) {

                    try {
                        IfeAodServiceConnection.getInstance().getMediaController(serviceId).play();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while play(): " + e.getMessage());
                    }

                } else if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_PAUSE.name())) {

                    try {
                        IfeAodServiceConnection.getInstance().getMediaController(serviceId).pause();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while pause(): " + e.getMessage());
                    }

                } else if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_PLAYLIST_PLAY_NEXT.name())) {

                    try {
                        // Next is only requested when the playlist reports one, so at the last
                        // item the request does nothing.
                        if (IfeAodServiceConnection.getInstance().getMediaController(serviceId).playlistHasNext())
                            IfeAodServiceConnection.getInstance().getMediaController(serviceId).playlistPlayNext();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while playNext(): " + e.getMessage());
                    }

                } else if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_PLAYLIST_PLAY_PREVIOUS.name())) {

                    try {

                        // Previous is only requested when the playlist reports one, so at the
                        // first item the request does nothing.
                        if (IfeAodServiceConnection.getInstance().getMediaController(serviceId).playlistHasPrevious())
                            IfeAodServiceConnection.getInstance().getMediaController(serviceId).playlistPlayPrevious();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while playPrevious(): " + e.getMessage());
                    }

                } else if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_SEEK.name())) {

                    try {
                        // Seek needs the range extra, so without it nothing happens; the default 0
                        // applies only when the extra does not hold an int.
                        if (intent.hasExtra(InFlightIntentExtras.SEEK_RANGE_INFO.getKeyName())) {
                            int seekPosition = intent.getIntExtra(InFlightIntentExtras.SEEK_RANGE_INFO.getKeyName(), 0);
                            IfeAodServiceConnection.getInstance().getMediaController(serviceId).seek(seekPosition);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while seek(): " + e.getMessage());
                    }

                } else if(event.equalsIgnoreCase(BackgroundAodIntentExtras.REQUEST_STOP.name())) {

                    try {
                        IfeAodServiceConnection.getInstance().getMediaController(serviceId).stop();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while stop(): " + e.getMessage());
                    }
                }
            }
        }
    }
}
