package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;

import java.util.ArrayList;

/**
 * One load request of the portal page's player (IAvod.load): the player id, the media URIs with
 * their category ids, the viewport and the playback settings Avod hands to MediaPlayerV1, and the
 * page's skin JSON. Written from Avod's calls (the JS bridge that builds it stands nowhere).
 */
final class AvodMediaItem {
    private String playerId;
    private ArrayList<String> mediaUris;
    private ArrayList<String> categoryIds;
    private int[] viewport;
    private Avod.ViewportPosition viewportPosition;
    private String playerType;
    private Boolean autoPlay;
    private String ppvToken;
    private String soundTrack;
    private String subtitle;
    private MediaPlayerV1.Bookmark bookmark;
    private String jsonSkin;
    private boolean customSkin;

    final String getPlayerId() { return playerId; }
    final ArrayList<String> getMediaUris() { return mediaUris; }
    final ArrayList<String> getCategoryIds() { return categoryIds; }
    final int[] getViewport() { return viewport; }
    final void setViewport(int[] viewport) { this.viewport = viewport; }
    final Avod.ViewportPosition getViewportPosition() { return viewportPosition; }

    /** The page names the position as text ("fixed" or "absolute"). */
    final void setViewportPosition(String position) {
        this.viewportPosition = Avod.ViewportPosition.getViewportPosition(position);
    }

    final String getPlayerType() { return playerType; }
    final Boolean getAutoPlay() { return autoPlay; }
    final String getPpvToken() { return ppvToken; }
    final String getSoundTrack() { return soundTrack; }
    final String getSubtitle() { return subtitle; }
    final MediaPlayerV1.Bookmark getBookmark() { return bookmark; }
    final String getJsonSkin() { return jsonSkin; }
    final void setJsonSkin(String jsonSkin) { this.jsonSkin = jsonSkin; }
    final boolean hasCustomSkin() { return customSkin; }
    final void setHasCustomSkin(boolean customSkin) { this.customSkin = customSkin; }
}
