/*
 * Playlists are looked up by name, and the favorites list has its own getter. The remote copy of
 * one playlist comes back as a map from a string key to PlaylistItem lists. Conflicts are listed
 * as PlaylistConflictItem values and resolved with a single resolution.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import java.util.List;
import java.util.Map;

/**
 * What PlaylistManager asks of the controller that keeps the playlists and synchronizes them.
 */
interface IPlaylistManagerController {

    /**
     * Declares a plain Exception, so every caller must catch or rethrow it.
     */
    Playlist createPlaylist(String playlistName) throws Exception;

    List<PlaylistConflictItem> getConflicts();

    Playlist getFavoritesList();

    Playlist getPlaylistByName(String playlistName);

    List<Playlist> getPlaylists();

    Map<String, List<PlaylistItem>> getRemotePlaylist(String playlistName);

    void removePlaylist(String playlistName);

    void resolveConflict(ConflictResolution resolution);

    void setConflictStrategy(ConflictStrategy strategy);

    void setSyncListener(Sync.SyncListener listener);

    void synchronize();
}
