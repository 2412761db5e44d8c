/*
 * Abstract base for favorites controllers that sync with a remote list, and owner of their single
 * shared instance. getInstance builds that instance on the first call. It reads the first IICore
 * seat-display config entry and picks FavoritesRemoteSyncController when Utils.isLocal accepts
 * that entry's ip, or FavoritesRemoteSyncRequestController otherwise. It then starts a handler
 * thread and registers a broadcast receiver that runs on it. The instance, context, thread,
 * handler and receiver are static state, and onStop releases them so a later getInstance builds a
 * fresh set. Subclasses supply the list operations, persistence and serialization.
 */
package aero.panasonic.inflight.services.user.favorites;

import aero.panasonic.inflight.services.data.iicore.datasource.IICoreConfigDataSource;
import aero.panasonic.inflight.services.data.iicore.datasource.SeatDisplayLru;
import aero.panasonic.inflight.services.user.utils.RemoteMessageReceivedListener;
import aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager.FavoritesSyncNotificationReceiver;
import aero.panasonic.inflight.services.user.utils.syncfavoritescallbackmanager.FavoritesSyncReceiverHandlerThread;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

abstract class FavoritesSyncController extends FavoritesBaseController implements RemoteMessageReceivedListener {

    private static final String TAG = "FavoritesSyncController";

    @Override
    protected abstract int add(List<FavoriteItem> list);

    @Override
    protected abstract boolean add(FavoriteItem data);

    @Override
    protected abstract void clear();

    @Override
    protected void finalize() throws Throwable {
        // Finalization also tears down the singleton, but onStop ignores any controller that is
        // not the current instance.
        onStop();
        super.finalize();
    }


    @Override
    abstract public List<FavoriteItem> getItems();

    @Override
    protected abstract ArrayList<FavoriteItem> getItemsByContentType(String contentType);

    @Override
    protected ArrayList<FavoriteItem> jsonToList(JSONArray jsonArray) {
        ArrayList<FavoriteItem> array = new ArrayList<FavoriteItem>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                array.add(new FavoriteItem(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad element and the items read so far are returned.
            Log.e(TAG, e.getMessage());
        }
        return array;
    }

    @Override
    public abstract void onRemoteMessageReceived(Bundle data);


    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void onStop() {
        Log.v(TAG, "onStop()");
        // Locks the class object, the same lock the static synchronized getInstance holds, so
        // teardown and creation cannot interleave.
        synchronized (FavoritesSyncController.class) {
            // A stale or replaced controller returns here and leaves the current instance's
            // receiver and thread running.
            if (instance != this) {
                return;
            }
            // Unregisters through the same Context the receiver was registered on in getInstance.
            context.unregisterReceiver(notificationReceiver);
            receiverThread.quit();
            // Clearing the instance lets the next getInstance call rebuild the controller, thread
            // and receiver.
            instance = null;
        }
    }


    public abstract void populateFavorites(ArrayList<FavoriteItem> list);

    @Override
    protected abstract void remove(int index);


    @Override
    protected abstract boolean remove(FavoriteItem data);


    @Override
    protected abstract boolean remove(String uri);

    protected abstract void restoreFromDisk(ArrayList<FavoriteItem> list);

    @Override
    protected abstract boolean restoreFromDisk();

    @Override
    protected abstract void saveToDisk();

    @Override
    protected abstract void setRemoteFavoritesListUpdateListener(FavoritesListV1.RemoteFavoritesListUpdateListener listener);

    @Override
    protected abstract void setSeatFavoritesListUpdateListener(FavoritesListV1.SeatFavoritesListUpdateListener listener);

    protected abstract String toSerializedData(FavoriteItem list);


    /**
     * Transforms the current list to a JSON Array.
     */
    @Override
    protected abstract JSONArray toSerializedData();

    protected abstract String toSerializedData(List<FavoriteItem> items);

    @Override
    abstract public String toString();


    /**
     * Static state set once by getInstance and released by onStop, shared by whichever subclass
     * instance is current.
     */
    private static SeatDisplayLru config;
    private static Context context;
    private static FavoritesSyncController instance;
    private static FavoritesSyncNotificationReceiver notificationReceiver;
    private static FavoritesSyncReceiverHandlerThread receiverThread;
    private static Handler handler;

    public static synchronized FavoritesSyncController getInstance(Context ctxt) {
        // Later calls return the existing instance and ignore ctxt, so the first caller's Context
        // is the one kept and later used for unregistering.
        if (instance == null) {
            context = ctxt;
            IICoreConfigDataSource iicDatasource = IICoreConfigDataSource.getInstance(ctxt.getApplicationContext());
            List<SeatDisplayLru> configList = iicDatasource.getIICoreConfig();
            // Only the first config entry is used; the list must hold at least one entry, or
            // get(0) throws.
            config = configList.get(0);
            if (Utils.isLocal(config.ip)) {
                Log.v(TAG, "Instantiating FRSC: ");
                instance = new FavoritesRemoteSyncController(ctxt.getApplicationContext());
            } else {
                Log.v(TAG, "Instantiating FRSRC: ");
                instance = new FavoritesRemoteSyncRequestController(ctxt.getApplicationContext(), config.ip);
            }
            receiverThread = new FavoritesSyncReceiverHandlerThread("FavoritesReceiverHandlerThread");
            // The thread is started first, then its handler is fetched and passed to
            // registerReceiver, so the receiver's broadcasts are handled on that thread rather
            // than the main thread.
            receiverThread.start();
            handler = receiverThread.getHandler();
            notificationReceiver = new FavoritesSyncNotificationReceiver();
            ctxt.registerReceiver(notificationReceiver, new IntentFilter("aero.panasonic.inflight.services.user.utils.FavoritesSyncNotificationReceiver"), null, handler);
        }
        return instance;
    }

}
