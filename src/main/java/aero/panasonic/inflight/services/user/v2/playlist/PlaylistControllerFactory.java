package aero.panasonic.inflight.services.user.v2.playlist;

/**
 * Builds the controller PlaylistManager works through; the do-nothing one is the only playlist
 * manager controller this version has.
 */
final class PlaylistControllerFactory {

    private PlaylistControllerFactory() {
    }

    static IPlaylistManagerController createPlaylistManagerController() {
        return new NullPlaylistManagerController();
    }
}
