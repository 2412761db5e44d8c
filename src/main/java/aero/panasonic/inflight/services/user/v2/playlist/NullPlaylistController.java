/*
 * Null-object IPlaylistController. Each int method returns 0, each boolean method returns false,
 * each object getter returns null, and each void method does nothing. Callers that hold one cannot
 * change any state, and they must treat null lists and names as possible results.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class NullPlaylistController implements IPlaylistController {

    @Override
    public final int add(List<? extends PlaylistItem> items, int index) {
        // Returns 0 whatever the list or the index, including an empty or null list.
        return 0;
    }

    @Override
    public final int add(List<? extends PlaylistItem> items) {
        return 0;
    }

    @Override
    public final boolean add(PlaylistItem item, int index) {
        // Returns false, so a caller that checks the result sees the add as not done.
        return false;
    }

    @Override
    public final boolean add(PlaylistItem item) {
        return false;
    }

    @Override
    public final void clear(int index, boolean overWriteEvenLocked) {
    }

    @Override
    public final void clear(boolean overWriteEvenLocked) {
    }

    @Override
    public final JSONObject formSavePlaylistPayload(Map<String, PlaylistItem> newItems,
                                                    Set<String> itemsToDelete,
                                                    String playlistId) {
        // Returns null rather than an empty JSONObject, so a caller that sends the payload must
        // check it first.
        return null;
    }

    @Override
    public final List<PlaylistItem> getItems() {
        // Returns null, not an empty list; the same holds for getItemsByContentType and
        // getPlaylistOrders.
        return null;
    }

    @Override
    public final List<PlaylistItem> getItemsByContentType(String contentType) {
        return null;
    }

    @Override
    public final String getPlaylistName() {
        // A null name is possible even after setPlaylistName, because that method does nothing
        // here.
        return null;
    }

    @Override
    public final List<String> getPlaylistOrders() {
        return null;
    }

    @Override
    public final int remove(List<String> idList, int index) {
        // As with add, the list forms of remove return 0 and the single forms return false.
        return 0;
    }

    @Override
    public final int remove(List<String> idList) {
        return 0;
    }

    @Override
    public final boolean remove(PlaylistItem item, int index) {
        return false;
    }

    @Override
    public final boolean remove(PlaylistItem item) {
        return false;
    }

    @Override
    public final boolean remove(String itemId, int index) {
        return false;
    }

    @Override
    public final boolean remove(String itemId) {
        return false;
    }

    @Override
    public final void setPlaylistName(String name) {
    }

}
