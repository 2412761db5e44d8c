/*
 * Contract for editing one playlist: adding, removing and clearing items, listing them or
 * filtering them by content type, reading and setting the name and item order, and building a JSON
 * save payload. The add and remove methods come in list, single-item and indexed forms. The list
 * forms return an int and the single forms return a boolean.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

interface IPlaylistController {

    int add(List<? extends PlaylistItem> items, int index);

    int add(List<? extends PlaylistItem> items);

    boolean add(PlaylistItem item, int index);

    boolean add(PlaylistItem item);

    /**
     * Implementations receive overWriteEvenLocked, and the null controller ignores it.
     */
    void clear(int index, boolean overWriteEvenLocked);

    void clear(boolean overWriteEvenLocked);

    /**
     * The inputs are a map of new items, a set of strings to delete, and the playlist id; the
     * result is the JSON to send.
     */
    JSONObject formSavePlaylistPayload(Map<String, PlaylistItem> newItems,
                                       Set<String> itemsToDelete, String playlistId);

    List<PlaylistItem> getItems();

    List<PlaylistItem> getItemsByContentType(String contentType);

    String getPlaylistName();

    List<String> getPlaylistOrders();

    int remove(List<String> idList, int index);

    int remove(List<String> idList);

    boolean remove(PlaylistItem item, int index);

    boolean remove(PlaylistItem item);

    boolean remove(String itemId, int index);

    boolean remove(String itemId);

    void setPlaylistName(String name);

}
