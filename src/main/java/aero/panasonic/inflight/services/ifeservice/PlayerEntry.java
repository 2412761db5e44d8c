package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;

/**
 * One registered media player of the PlayerRegistry: its reference id, callback and media type,
 * whether it is the active player (state 1) and whether it holds bandwidth (1).
 */
final class PlayerEntry {

    private final int refId;
    private final IMediaPlayerCallback callback;
    private final int mediaType;
    private int playerState;
    private int bandwidthStatus = 1;

    PlayerEntry(int refId, IMediaPlayerCallback callback, int mediaType) {
        this.refId = refId;
        this.callback = callback;
        this.mediaType = mediaType;
    }

    int getRefId() {
        return refId;
    }

    IMediaPlayerCallback getCallback() {
        return callback;
    }

    int getMediaType() {
        return mediaType;
    }

    int getPlayerState() {
        return playerState;
    }

    void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    int getBandwidthStatus() {
        return bandwidthStatus;
    }

    void setBandwidthStatus(int bandwidthStatus) {
        this.bandwidthStatus = bandwidthStatus;
    }
}
