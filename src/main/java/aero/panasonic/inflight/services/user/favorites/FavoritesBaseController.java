/*
 * Defines the storage contract that FavoritesListV1 forwards its calls to: adding and removing
 * items, JSON conversion, disk persistence, stopping and listener registration. FavoritesListV1
 * picks the concrete subclass, a FavoritesLocalController off the seatback or the shared
 * FavoritesSyncController instance on it, and calls restoreFromDisk straight after construction.
 */
package aero.panasonic.inflight.services.user.favorites;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

abstract class FavoritesBaseController {
	// empty constructors for the controller subclasses
  protected FavoritesBaseController(Context context) {}

	/**
	 * No-argument form for subclasses that need no Context; neither constructor keeps any state.
	 */
	FavoritesBaseController() { }


  /* (non-Javadoc)
  * @see java.lang.Object#finalize()
  */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * The count of newly added items is passed unchanged to FavoritesListV1 callers.
	 */
	protected abstract int add(List<FavoriteItem> list);

	protected abstract boolean add(FavoriteItem item);

	protected abstract boolean remove(FavoriteItem item);

	/**
	 * Removes by media URI, the same key that FavoriteItem.equals compares.
	 */
	protected abstract boolean remove(String mediauri);

	protected abstract void remove(int index);

	protected abstract void clear();

	/**
	 * Replaces all current items with those in the array, as FavoritesListV1.fromSerializedData
	 * documents.
	 */
	protected abstract void populateFavoritesFromJson(JSONArray jsonArray);

  protected abstract ArrayList<FavoriteItem> jsonToList(JSONArray itemArray);

  public abstract List<FavoriteItem> getItems();

  protected abstract ArrayList<FavoriteItem> getItemsByContentType(String contentType);

  protected abstract JSONArray toSerializedData();

	@Override
	public abstract String toString();

	/**
	 * The FavoritesListV1 context constructor calls this right after creating the controller, so
	 * it runs on a freshly built subclass.
	 */
	protected abstract boolean restoreFromDisk();

	protected abstract void saveToDisk();

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public abstract void onStop();
  
	/**
	 * Sets the listener for remote favorites list changes.
	 * @see FavoritesListV1.RemoteFavoritesListUpdateListener
	 */
	protected abstract void setRemoteFavoritesListUpdateListener(FavoritesListV1.RemoteFavoritesListUpdateListener listener);

	/**
	 * Sets the listener for seat favorites list changes.
	 * @see FavoritesListV1.SeatFavoritesListUpdateListener
	 */
	protected abstract void setSeatFavoritesListUpdateListener(FavoritesListV1.SeatFavoritesListUpdateListener listener);

	
}
