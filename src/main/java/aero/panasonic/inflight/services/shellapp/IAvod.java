/*
 * Declares the contract for on-demand media playback in two groups. Rendering calls show, hide,
 * size, scale and full-screen a player view. Control calls cover loading, play state, timing,
 * seeking, volume, soundtracks, subtitles, bookmarks and playlists. Render calls mostly take a
 * player id, while playlist calls take a category string and pick items by media URI, index,
 * bookmark, or next and previous. Teardown goes through stop, remove by player id, and the
 * argument-free destroy and reset.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;

import android.os.Handler;

interface IAvod {
    //render
    void show(String playerId);
    void hide(String playerId);
    boolean configureGUI(String playerId, String model);
    void hideNativeControls(String playerId);
    void showNativeControls(String playerId);
    boolean updateViewport(String playerId, int[] position, String category, int displayIndex);
    void scaleMediaView(float scale);
    String getDisplayState(String playerId);
    boolean requestFullScreen(String playerId);
    boolean cancelFullScreen(String playerId);
    void setVideoFullScreenMode(VideoFullScreenOrientationMode videoOrientationMode);
    void orientationChange();

    // control
    void load(AvodMediaItem mediaURI, Handler handler);
    void play(String state);
    void pause(String state);
    long getCurrentTime(String state);
    long getDuration(String state);
    void seek(String position, int timeInSeconds);
    void pauseVODPlayer();
    double getVolume(String delta);
    boolean setVolume(String url, double volume);
    double getMaxVolume();
    String getSoundTrack(String url);
    void setSoundTrack(String url, String value);
    String getSubtitle(String url);
    void setSubtitle(String url, String value);
    MediaPlayerV1.Bookmark getBookmark(String url);
    String[] playlistGetInfo(String category);
    void playlistPlayItemByMediaURI(String category, String mediaURI);
    void playlistPlayItemByIndex(String category, int index);
    void playlistPlayItemByBookmark(String category, MediaPlayerV1.Bookmark bookmark);
    void playlistPlayNext(String category);
    void playlistPlayPrevious(String category);
    /**
     * Inserts several media URIs at once, at the given position in the category's playlist.
     */
    void playlistAddItemByMediaURI(String category, String[] mediaURIs, int position);
    int playlistGetCurrentItemIndex(String category);
    void playlistRemoveItemByIndex(String category, int index);
    void playlistRemoveItemByMediaURI(String category, String mediaURI);
    void stop(String state);
    void remove(String playerId);
    void destroy();
    void reset();
    /**
     * Repeat mode is set as a String but read back by playlistGetRepeatMode as an int.
     */
    void playlistSetRepeatMode(String category, String mode);
    void playlistSetShuffleMode(String category, boolean mode);
    boolean playlistGetShuffleMode(String state);
    int playlistGetRepeatMode(String state);
}
