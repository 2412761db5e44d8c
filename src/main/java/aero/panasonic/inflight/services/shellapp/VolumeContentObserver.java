/*
 * Follows music-stream volume for a skin view. The constructor records the starting level. Each
 * change notification re-reads the level from the audio service, logs whether it rose or fell, and
 * passes it to the view's setVolume.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeContentObserver extends ContentObserver {

    private static String TAG = "VolumeContentObserver";
    private Context mContext;
    private int previousVolume;
    private CustomSkinView skinViewListener;

    public VolumeContentObserver(Context c, Handler handler, CustomSkinView skinViewListener) {
        super(handler);
        mContext = c;
        this.skinViewListener = skinViewListener;
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Positive when the volume fell: a previous level of 8 and a current level of 5 give 3.
        // Zero means no change and nothing is logged.
        int delta = previousVolume - currentVolume;
        if (delta > 0) {
            Log.v("VolumeObserver ", "Volume Decreased " + currentVolume);
            previousVolume = currentVolume;
        } else if (delta < 0) {
            Log.v("VolumeObserver ", "Volume Increased " + currentVolume);
            previousVolume = currentVolume;
        }
        // Runs on every notification, even when delta is zero, so the view gets the level each
        // time.
        skinViewListener.setVolume(currentVolume);
    }
}
