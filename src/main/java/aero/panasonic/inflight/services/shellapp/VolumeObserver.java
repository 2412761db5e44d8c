/*
 * Watches for content changes and reports the music stream volume. The constructor records the
 * starting volume, and each onChange reads the volume again, logs whether it went up or down,
 * stores it as lastVolume and passes it to the listener. The other methods read the current and
 * maximum volume and set it, each through a fresh AudioManager lookup.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class VolumeObserver extends ContentObserver {

    private Context context;
    private int lastVolume;
    private VolumeChangeListener callback;

    public VolumeObserver(Context c, Handler handler, VolumeChangeListener listener) {
        super(handler);
        context = c;
        callback = listener;

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        lastVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

    }

    /** The music stream's volume index now (mediaplayer's CustomWidgets seeds its volume bar with it). */
    public final int getCurrentVolume() {
        // Read live from AudioManager rather than from lastVolume, which changes only in onChange.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The music stream's highest volume index (the volume bar's maximum). */
    public final int getMaxVolume() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Sets the music stream's volume index (mediaplayer's VolumeButton mutes and restores with it). */
    public final void setVolume(int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Positive means the volume fell: last 7 and current 5 give 2, logged as a decrease.
        int delta = lastVolume - currentVolume;
        if (delta > 0) {
            Log.v("VolumeObserver ", "Volume Decreased " + currentVolume);
            lastVolume = currentVolume;

        } else if (delta < 0) {
            Log.v("VolumeObserver ", "Volume Increased " + currentVolume);
            lastVolume = currentVolume;
        }

        // Called on every change notification, including those where the volume stayed the same.
        callback.onVolumeChanged(currentVolume);
    }



}
