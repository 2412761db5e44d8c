package aero.panasonic.inflight.services.shellapp;

/**
 * Told by VolumeObserver of each change of the music stream's volume (the raw stream index).
 * Written from VolumeObserver's call.
 */
public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
