package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.utils.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Thin wrapper: every operation is passed to mPlaylistController, and this class keeps no items of
 * its own.
 */
public class Playlist {
	
	private static final String TAG = "Playlist";
	
	protected IPlaylistController mPlaylistController;
	/**
	 * Fixed when the playlist is built. The shown code only stores it and never reads it.
	 */
	protected final Property mProperty;

	enum Property {
		DEFAULT,
		NO_DUPLICATE	
	}
	
	/**
	 * Without a Property argument, the playlist uses DEFAULT.
	 */
	protected Playlist(){
		Log.d(TAG, "Playlist constructor 1");
		mPlaylistController = new PlaylistController();
		mProperty = Property.DEFAULT;
	}
	
	protected Playlist(Property prop) {
		Log.d(TAG, "Playlist constructor 2");
		mPlaylistController = new PlaylistController();
		mProperty = prop;
	}

	/**
	 * Add items to playlist
	 * @param playItems the Playlist items
	 * @return number of added items
	 */
	public int add(List<PlaylistItem> playItems) {
		return mPlaylistController.add(playItems);
	}

	/**
	 * Remove Playlist item
	 * @param playItem the Playlist item
	 * @return a boolean value
	 */
	public boolean remove(PlaylistItem playItem) {
		Log.v(TAG, "remove");
		return mPlaylistController.remove(playItem);
	}

	/**
	 * Add item to playlist
	 * @param playItem the Playlist item
	 * @return a boolean value
	 */
	public boolean add(PlaylistItem playItem) {
		// Wraps the item in a one-element list. Returns true only if the controller reports
		// exactly one item added, so a count of 0 gives false.
		return add(Arrays.asList(playItem)) == 1;
	}

	/**
	 * Remove item from playlist
	 * @param uri the media Uri
	 * @return a boolean value
	 */
	public boolean remove(String uri) {
		Log.v(TAG, "remove:" + uri);
		return mPlaylistController.remove(uri);
	}
	
	/**
	 * Remove items from playlist
	 * @param uris the list of media Uri
	 * @return a int value
	 */
	public int remove(List<String> uris) {
		// Logs a size of 0 for a null list so the log line cannot throw. The null list is still
		// passed on to the controller.
		Log.v(TAG, "remove:" + (uris != null ? uris.size() : 0));
		return mPlaylistController.remove(uris);
	}

	/**
	 * Clear Playlist 
	 */
	public void clear() {
		mPlaylistController.clear(true);
	}

	/**
	 * Retrieve the Playlist items
	 * @return the Playlist items
	 */
	public List<PlaylistItem> getItems() {
		return mPlaylistController.getItems();
	}

	/**
	 * Retrieve the Playlist items
	 * @param contentType content type
	 * @return the Playlist items of the given content type
	 */
	public List<PlaylistItem> getItemsByContentType(String contentType) {
		return mPlaylistController.getItemsByContentType(contentType);
	}

	protected IPlaylistController getPlaylistController() {
		return mPlaylistController;
	}

	/**
	 * Retrieve name of the current Playlist
	 * @return Current Playlist name.
	 */
	public String getPlaylistName() {
		return mPlaylistController.getPlaylistName();
	}
	/**
	 * @param name Playlist name
	 */
	protected void setPlaylistName(String name) {
		mPlaylistController.setPlaylistName(name);
	}

	@Override
	public String toString() {
		// Reads the name and items from the controller on every call.
		return getPlaylistName() + " " + getItems();
	}
}
