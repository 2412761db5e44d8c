/*
 * Null-object IPlaylistManagerController. Each getter returns null and each void method does
 * nothing, so no playlist is ever created, found or removed. The conflict and sync methods take
 * their arguments and ignore them.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import java.util.List;
import java.util.Map;

final class NullPlaylistManagerController implements IPlaylistManagerController {

    /**
     * Declares throws Exception but never throws; it returns null, so callers must handle both the
     * checked exception and a null playlist.
     */
    @Override
    public final Playlist createPlaylist(String playlistName) throws Exception {
        return null;
    }

    protected static NullPlaylistManagerController getInstance() {
        return null;
    }

    @Override
    public final List<PlaylistConflictItem> getConflicts() {
        // Null rather than an empty list; callers iterating conflicts must check first.
        return null;
    }

    @Override
    public final Playlist getFavoritesList() {
        return null;
    }

    @Override
    public final Playlist getPlaylistByName(String playlistName) {
        return null;
    }

    @Override
    public final List<Playlist> getPlaylists() {
        return null;
    }

    /**
     * Returns null for any name instead of a map of item lists.
     */
    @Override
    public final Map<String, List<PlaylistItem>> getRemotePlaylist(String playlistName) {
        return null;
    }

    /**
     * Nothing is removed, so later getPlaylistByName calls still return null as before.
     */
    @Override
    public final void removePlaylist(String playlistName) {
    }

    @Override
    public final void resolveConflict(ConflictResolution resolution) {
    }

    @Override
    public final void setConflictStrategy(ConflictStrategy strategy) {
    }

    @Override
    public final void setSyncListener(Sync.SyncListener listener) {
    }

    @Override
    public final void synchronize() {
    }
}
