package aero.panasonic.inflight.services.user.favorites;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.BuildConfig;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public facade. Every operation is passed to the controller picked by the Context constructor. A
 * list built with the no-arg or JSONArray constructor has no controller, so every call logs a
 * warning and returns false, 0, an empty result or nothing. Only getItems falls back to the local
 * items list.
 */
public class FavoritesListV1 {

	/** {@value #STORED_FILE_NAME} */
	protected final static String STORED_FILE_NAME = "PACFavortiesList.json";

	private final static String TAG = "FavoritesListV1";

	private FavoritesBaseController controller;

	private ArrayList<FavoriteItem> items;

	/**
	 * Instantiates a new favorites list.
	 */
	public FavoritesListV1() {
		items = new ArrayList<FavoriteItem>();
	}

	/**
	 * The Interface SeatFavoritesListUpdateListener.
	 */
	public interface SeatFavoritesListUpdateListener {

		/**
		 * On favorite items added.
		 *
		 * @param favoritesList the favorites list
		 */
		void onFavoriteItemsAdded(List<FavoriteItem> favoritesList);
		/**
		 * On favorite items removed.
		 *
		 * @param favoritesList the favorites list
		 */
		void onFavoriteItemsRemoved(List<FavoriteItem> favoritesList);

	}

	/**
	 * The Interface RemoteFavoritesListUpdateListener.
	 */
	public interface RemoteFavoritesListUpdateListener {
		/**
		 * On remote favorites list changed.
		 * @param favorites        the new favorite items.
		 */
		void onRemoteFavoritesListChanged(List<FavoriteItem> favorites);
	}

	/**
	 * Adds a list of FavoritesItem to the favorites list.
	 * @param list         the FavoritesItems to add
	 * @return the number of new items added.
	 */
	public int add(List<FavoriteItem> list){
		if (controller!=null) {
			return controller.add(list);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return 0;
		}
	}

	/**
	 * Removes a FavoritesItem if found the favorites list.
	 * @param item      the item to remove
	 * @return true if found and removed otherwise false
	 */
	public boolean remove(FavoriteItem item){
		if (controller!=null) {
			return controller.remove(item);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Instantiates a new favorites list object from serialized data.
	 * @param favJSONData the array of FavoriteItems data in JSON format
	 */
	public FavoritesListV1(JSONArray favJSONData) {
		// No controller is set here, so the parsed items can be reached only through getItems.
		// Add, remove and the other operations only log a warning.
		items=jsonToList(favJSONData);
	}

	/**
	 * Adds a FavoritesItem.
	 * @param item the item
	 * @return <p>true if the object was added successfully, otherwise false</p>
	 */
	public boolean add(FavoriteItem item){
		if (controller!=null) {
			return controller.add(item);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Removes a FavoritesItem matching the specified Media Uri if found in the favorites list.
	 * @param mediaUri the media uri of the FavoritesItem to be removed
	 * @return <p>true if found and removed, otherwise false is returned</p>
	 */
	public boolean remove(String mediaUri) {
		if (controller!=null) {
			return controller.remove(mediaUri);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Instantiates a new restored favorites list.
	 * @param context the context
	 */
	public FavoritesListV1(Context context) {
		items = new ArrayList<FavoriteItem>();
		// Off the seatback each list gets its own FavoritesLocalController. On the seatback every list
		// shares the one instance returned by FavoritesSyncController.getInstance.
		if (!ServiceUtil.isOnSeatback()) {
			Log.v(TAG, "Instantiating FC");
			// The application context is passed so the controller does not keep an Activity alive.
			controller =new FavoritesLocalController (context.getApplicationContext()) ;
		} else {
			Log.v(TAG, "Instantiating FSC");
			controller= FavoritesSyncController.getInstance (context.getApplicationContext()) ;
		}
		// Restore state from the backing file on disk;
		restoreFromDisk(context);
	}

	/**
	 * Removes a FavoritesItem  if found at the supplied index.
	 * @param index the index where the item should have been placed.
	 */
	public void remove(int index) {
		if (controller!=null) {
			controller.remove(index);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
		}
	}

	/**
	 * Gets the instance of the FavoritesList.
	 * 
	 * @param context
	 *            , {@link Context} The Context
	 * @param inFlightCallback
	 *            , {@link IInFlightCallback} The service callback
	 * @param inFlight
	 *            , {@link InFlight} The In-Flight instance. If null, then a new
	 *            instance is created.
	 */
	public static void initService(Context context,
			IInFlightCallback inFlightCallback, InFlight inFlight) {

		// Nothing is built and no callback is made when the compatibility check fails. With a null
		// callback the list is still built and restored from disk, but no caller receives it.
		InFlightServices mService = InFlightServices.FAVORITES_LIST_V1_SERVICE;
		String serviceName = mService.getServiceName();

		// A null InFlight is replaced by a new instance, so callers may pass null.
		if (inFlight == null)
		{
			inFlight = new InFlight();
		}

		if (!inFlight.checkCompatibility(context, serviceName, BuildConfig.VERSION,inFlightCallback))
		{
			return ;
		}
		FavoritesListV1 list=new FavoritesListV1(context.getApplicationContext());


		if (inFlightCallback != null) {
			inFlightCallback.onInitServiceComplete(list, serviceName);
		}
	}
	/**
	 * Converts JSONArray to ArrayList of FavoritesItem.
	 * 
	 * @param itemArray
	 *            the item array
	 * @return the array list of FavoritesItem objects
	 */

	private static ArrayList<FavoriteItem> jsonToList(JSONArray itemArray) {
		// Parsing stops at the first element that is not a JSON object. Items read before it are
		// kept and the rest are dropped.
		ArrayList<FavoriteItem> retlist = new ArrayList<FavoriteItem>();
		try {
			for (int idx = 0; idx < itemArray.length(); idx++) {
				JSONObject obj = itemArray.getJSONObject(idx);
				// An object with no media_uri still produces an item, whose URI is null.
				FavoriteItem item = new FavoriteItem(obj);
				retlist.add(item);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());

		}

		return retlist;
	}

	/**
	 *  Removes all items from the list.
	 */
	public void clear() {
		if (controller!=null) {
			controller.clear();
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
		}
	}
	/**
	 * Removes all existing FavoritesItems from this list and replaces them with those from the deserialized data.
	 * @param jsonArray the array of FavoritesItems in JSON format
	 */
	public void fromSerializedData(JSONArray jsonArray) {
		if (controller!=null) {
			controller.populateFavoritesFromJson(jsonArray);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
		}
	}

	/**
	 * Gets the items.
	 * 
	 * @return an ArrayList of all the items in the list
	 */
	public List<FavoriteItem> getItems() {

		if (controller!=null) {
			return controller.getItems();
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			// This returns the internal list itself, so a caller that edits it changes this list's
			// contents.
			return items;
		}
	}

	/**
	 * Gets the items of the specified {@code contentType}.
	 * 
	 * @param contentType
	 *            the content type
	 * @return the items by content type
	 */
	public ArrayList<FavoriteItem> getItemsByContentType(String contentType) {
		if (controller!=null) {
			return controller.getItemsByContentType(contentType);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			// Each call returns a new empty list, so callers may modify the result.
			return new ArrayList<FavoriteItem>();
		}
	}


	/**
	 * This method restores state of this FavoritesList to whatever is stored in the backing file on disk.
	 * @param context the Android Context
	 * @return true if restore was successful, false if not
	 */
	public boolean restoreFromDisk(Context context) {
		if (controller!=null) {
			return controller.restoreFromDisk();
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * 
	 * Saves this FavoritesListV1's current state to disk.
	 *  
	 * @param context the context
	 */
	public void saveToDisk(Context context) {
		if (controller!=null) {
			 controller.saveToDisk();
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
		}
	}

	/**
	 * 
	 * Sets the listener for remote favorites list changes.
	 * @param listener the relevant listener
	 */
	public void setRemoteFavoritesListUpdateListener(RemoteFavoritesListUpdateListener listener){
		if (controller!=null) {
			controller.setRemoteFavoritesListUpdateListener(listener);
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * 	
	 * Sets the listener for seat favorites list changes.
	 * @param listener the relevant listener
	 */
	public void setSeatFavoritesListUpdateListener(SeatFavoritesListUpdateListener listener){
		if (controller!=null) {
			controller.setSeatFavoritesListUpdateListener(listener);

		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return ;
		}

	}

	/**
	 * Serializes FavoritesList data in JSON format.
	 *
	 * @return JSONArray containing FavoritesList data
	 */
	public JSONArray toSerializedData() {
		if (controller!=null) {
			return controller.toSerializedData();
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return  new JSONArray();

		}
	}

	/**
	 * Serializes FavoritesList data to string representation.
	 *
	 * @return Data  string with contents of serialization (if any).
	 */
	@Override
	public String toString() {
		if (controller!=null) {
			return controller.toString() ;
		}else {
			Log.w(TAG ,"Please use initService to initialize the FavoritesListV1."); //$NON-NLS-1$
			return  "";

		}
	}
}
