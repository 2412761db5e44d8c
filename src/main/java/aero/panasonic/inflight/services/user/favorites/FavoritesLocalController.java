/*
 * Keeps a user's favorites as an in-memory list of FavoriteItem objects on the device, with no
 * remote sync. Items are added without duplicates, queried by content type, or removed by index,
 * item or URI. The list converts to and from a JSON array made of each item's toJson() form.
 * saveToDisk writes that array to an app-private file and restoreFromDisk reads it back, replacing
 * the list. Both go through the application Context saved by the constructor, which onStop clears.
 */
package aero.panasonic.inflight.services.user.favorites;

import aero.panasonic.inflight.services.utils.FileUtil;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FavoritesLocalController extends FavoritesBaseController {
	private static final String TAG = "compare";

	/**
	 * Backing list that getItems hands out directly, so callers see and can change it; restore and
	 * populate replace the whole reference.
	 */
	private ArrayList<FavoriteItem> favorites;
	private Context context;

	FavoritesLocalController() {
	}

	FavoritesLocalController(Context ctxt) {
		// saving application context to avoid possible memory leaks.
		this.context = ctxt.getApplicationContext();
		favorites = new ArrayList<FavoriteItem>();
	}

	@Override
	protected int add(List<FavoriteItem> list) {
		// Counts only items that were actually added; e.g. with A already stored, adding [A, B, A]
		// adds B once and returns 1.
		int c = 0;
		for (FavoriteItem item : list) {
			c += add(item) ? 1 : 0;
		}
		return c;
	}

	@Override
	protected boolean add(FavoriteItem item) {
		// Duplicates are judged by FavoriteItem.equals through contains, so each equal item is
		// stored at most once.
		if (!favorites.contains(item)) {
			favorites.add(item);
			return true;
		}
		return false;
	}

	@Override
	protected void clear() {
		favorites.clear();
	}

	@Override
	protected void finalize() throws Throwable {
		onStop();
		super.finalize();
	}

	@Override
	public List<FavoriteItem> getItems() {
		return favorites;
	}

	@Override
	protected ArrayList<FavoriteItem> getItemsByContentType(String contentType) {
		ArrayList<FavoriteItem> array = new ArrayList<FavoriteItem>();
		for (FavoriteItem current : favorites) {
			// Case-insensitive match, so "Audio" also selects items typed "audio"; the result is a
			// new list and the stored list is untouched.
			if (current.getContentType().equalsIgnoreCase(contentType)) {
				array.add(current);
			}
		}
		return array;
	}

	@Override
	protected ArrayList<FavoriteItem> jsonToList(JSONArray jsonArray) {
		ArrayList<FavoriteItem> array = new ArrayList<FavoriteItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				array.add(new FavoriteItem(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// A bad element stops parsing but the items read before it are still returned, so a
			// three-element array whose second entry is not an object yields one item.
			Log.e(TAG, e.getMessage());

		}
		return array;
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onStop() {
		aero.panasonic.inflight.services.utils.Log.v(TAG, "onStop()");
		context = null;
	}

	/**
	 * <b>for internal use only.</b>
	 *
	 * @param array JSON data
	 */
	@Override
	protected void populateFavoritesFromJson(JSONArray array) {
		// Replaces the list outright; entries do not go through add, so duplicates in the JSON are
		// kept.
		this.favorites = jsonToList(array);
	}

	@Override
	protected void remove(int index) {
		favorites.remove(index);
	}

	@Override
	protected boolean remove(FavoriteItem item) {
		return favorites.remove(item);
	}

	@Override
	protected boolean remove(String uri) {
		// Removes the first stored item equal to a FavoriteItem built from this URI alone.
		return favorites.remove(new FavoriteItem(uri));
	}

	@Override
	protected boolean restoreFromDisk() {
		aero.panasonic.inflight.services.utils.Log.v(TAG, "restoreFromDisk: " + context);
		FileInputStream fis;
		try {
			fis = context.openFileInput("PACFavortiesList.json");
			// On success the list is replaced; if the file is missing or is not a JSON array, the
			// current list stays and false is returned.
			this.favorites = jsonToList(new JSONArray(FileUtil.inputStreamToString(fis)));
			return true;
		} catch (FileNotFoundException e) {
			Log.w(TAG, "FileNotFoundException: Favorites List file was not found on disk." + "Verify the Favorites List was saved previously through a successful call to FavoritesListV1.saveToDisk(Context)");

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}

	@Override
	protected void saveToDisk() {
		OutputStream outputStream = null;
		try {
			// MODE_PRIVATE replaces any earlier file; failures are only logged, and the finally
			// block closes the stream either way.
			outputStream = context.openFileOutput("PACFavortiesList.json", Context.MODE_PRIVATE);
			outputStream.write(toSerializedData().toString().getBytes());
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * The local list receives no remote or seat updates, so both listener setters ignore their
	 * argument.
	 */
	@Override
	public void setRemoteFavoritesListUpdateListener(FavoritesListV1.RemoteFavoritesListUpdateListener listener) {

	}

	@Override
	protected void setSeatFavoritesListUpdateListener(FavoritesListV1.SeatFavoritesListUpdateListener listener) {

	}

	@Override
	protected JSONArray toSerializedData() {
		JSONArray array = new JSONArray();
		for (FavoriteItem current : favorites) {
			array.put(current.toJson());
		}
		return array;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (FavoriteItem current : favorites) {
			// Writes one media URI per line, each followed by a newline; an empty list gives an
			// empty string.
			builder.append(current.getMediaUri() + "\n");
		}
		return builder.toString();
	}
}
