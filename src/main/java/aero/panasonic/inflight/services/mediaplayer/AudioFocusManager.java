package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Singleton class to Manage the Audio Focus Loss & Gain
 */
class AudioFocusManager {

    /** Instance Of AudioFocusManager */
    private static AudioFocusManager instance;
    /** TAG */
    private static final String TAG = "getPreviousWindowIndex";
    /** PlaybackControl Instance */
    private PlaybackControl playbackControl;
    /** AudioManager Instance */
    private AudioManager audioManager;

    //region Audio Focus Changes
    /** Indicates whether playback was paused or not due to focus loss */
    private boolean pausedByFocusLoss;
    //endregion

    //region Audio Attributes & Focus
    /** Indicate whether the Playback was Ducked or not */
    private boolean ducked;
    /** Stores the Previous Volume */
    private int previousVolume;
    /** AudioAttributes Instance */
    private AudioAttributes audioAttributes;
    /** AudioFocusRequest*/
    private AudioFocusRequest focusRequest;
    //endregion

    /**
     * Listening for Focus Change Requests.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager
            .OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.v(TAG, "onAudioFocusChange : " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    restorePlayback();
                    break;
                }
                // Transient and permanent loss are handled the same way, by pausing.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS: {
                    pausePlayback();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    duckPlayback();
                    break;
                }
            }
        }
    };

    /**
     * Constructor to Initialize the Audio Attributes and Focus
     *
     * @param context Context object
     */
    private AudioFocusManager(Context context) {
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        // Accepting delayed gain means the request can return AUDIOFOCUS_REQUEST_DELAYED, which
        // requestAudioFocus reports as false; AUDIOFOCUS_GAIN then arrives later through the
        // listener.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build();
    }

    /**
     * Getting the instance of AudioFocusManager
     *
     * @param context Context object
     * @return AudioFocusManager instance
     */
    synchronized static AudioFocusManager getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if(instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    /**
     * Set the PlaybackControl instance
     *
     * @param playbackControl PlaybackControl object
     */
    final void setPlaybackControl(PlaybackControl playbackControl) {
        this.playbackControl = playbackControl;
    }

    /**
     * Request Audio Focus
     *
     * @return boolean
     */
    final boolean requestAudioFocus() {
        int request_result;
        Log.v(TAG, "requestAudioFocus: "+" for SDK >= 26");
        request_result = audioManager.requestAudioFocus(focusRequest);
        Log.v(TAG, "requestAudioFocus: " + (request_result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
        // The flag is cleared on every request, whether or not focus is granted.
        pausedByFocusLoss = false;
        return request_result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * To Check whether playback is paused or not due to Focus Loss.
     */
    final boolean isPausedDueToFocusLoss() {
        Log.v(TAG, "isPlaybackPausedDueToFocusLost: " + pausedByFocusLoss);
        return pausedByFocusLoss;
    }

    /**
     * Pausing the Playback if it is Playing.
     */
    private void pausePlayback() {
        Log.v(TAG, "pausePlayback: ");
        // Without a PlaybackControl, focus loss does nothing and pausedByFocusLoss stays false.
        if(playbackControl != null) {
            try {
                // The flag is set before pausing, so it stays true even if pause throws.
                pausedByFocusLoss = true;
                playbackControl.pause();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
    }

    /**
     * Ducking the Volume by muting the music stream, remembering the previous volume
     */
    private synchronized void duckPlayback() {
        Log.v(TAG, "duckPlayback: ");
        ducked = true;
        // The volume is saved before muting so restorePlayback can set it back.
        previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flags 0: the volume changes without showing UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /**
     * Restoring the Duck mode volume(if Ducked) to previous volume.
     */
    private synchronized void restorePlayback() {
        Log.v(TAG, "restorePlaybackIfNeeded: ");
        // Only undoes a duck; a gain after a pause leaves the volume alone and does not resume
        // playback.
        if (ducked) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
            ducked = false;
        }
    }
}
