/*
 * Acts as the single entry point for the playlist service. initService checks compatibility,
 * creates the shared instance and reports it through the callback. Every playlist and sync
 * operation is then forwarded to a controller obtained from PlaylistControllerFactory.
 */
package aero.panasonic.inflight.services.user.v2.playlist;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import com.android.volley.VolleyLog;

import android.content.Context;

import java.util.List;

public class PlaylistManager extends Sync {
	
	/**
	 * Created lazily by getInstance and cleared in finalize; it holds the one instance handed to
	 * callers.
	 */
	private static PlaylistManager instance;
	private IPlaylistManagerController controller;

	public class ConflictKeys {
		public static final String PLAYLIST = "playlist";
	}

	private PlaylistManager() {
		controller = PlaylistControllerFactory.createPlaylistManagerController();
	}


	/**
	 * The context is not used; the first call creates the instance, and later calls return that
	 * same object.
	 */
	protected static PlaylistManager getInstance(Context pContext) {
		if (instance == null) {
			Log.v(VolleyLog.TAG, "Initializing PlaylistManager");
			instance = new PlaylistManager();
		}
		return instance;
	}
	
	public static void initService(Context pContext, IInFlightCallback pCallback, InFlight inFlight) {
		String minVersion = "04.11.00.5";
		String serviceName = InFlightServices.PLAYLIST_V2_SERVICE.getServiceName();
		
		// A null InFlight argument is replaced by a new default instance, so the compatibility
		// check can still run.
		if(inFlight == null) {
			inFlight = new InFlight();
		}
		
		// When the service is incompatible, the method returns here, before the instance is
		// created and before the callback's onInitServiceComplete is called.
		if(!inFlight.checkCompatibility(pContext, serviceName, minVersion, pCallback)) {
			return;
		}
		
		PlaylistManager instance = PlaylistManager.getInstance(pContext);
		
		// On a seatback device the favorites list is fetched once at startup; the returned
		// playlist is not kept here.
		if(ServiceUtil.isOnSeatback()) {
			instance.getFavoritesList();
		}
		
		if(pCallback != null) {
			Log.v(VolleyLog.TAG, "Call initServiceComplete");
			pCallback.onInitServiceComplete(instance, serviceName);
		}
	}	
	
	public Playlist createPlaylist(String playlist_name) throws Exception {
		return controller.createPlaylist(playlist_name);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		instance = null;
	}

	@Override
	public List<PlaylistConflictItem> getConflicts() {
		return controller.getConflicts();
	}

	public Playlist getFavoritesList() {
		return controller.getFavoritesList();
	}

	public Playlist getPlaylistByName(String playlist_name) {
		return controller.getPlaylistByName(playlist_name);
	}

	public List<Playlist> getPlaylists() {
		return controller.getPlaylists();
	}

	public void removePlaylist(String playlist_name) {
		controller.removePlaylist(playlist_name);
	}
	
	@Override
	public void setConflictStrategy(ConflictStrategy conflictStrategy) {
		controller.setConflictStrategy(conflictStrategy);
	}
	
	@Override
	public void setSyncListener(SyncListener syncListener) {
		controller.setSyncListener(syncListener);
	}

	@Override
	public void synchronize() {
		controller.synchronize();
	}

}
