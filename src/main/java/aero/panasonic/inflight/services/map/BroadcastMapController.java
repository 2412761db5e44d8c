/*
 * Keeps a live flight map image for a client by talking to two bound services. Construction binds
 * both: the data service connection registers the image callback and asks for the available
 * resolutions, and the IFE service connection subscribes to map image events. Resolution lists
 * from either source go through onResolutionsReceived, which replaces the list and can re-request
 * the image at the current size. A finished download is handled by DownloadCompleteTask, which
 * stores the bitmap before posting its notice. Every listener notice is posted to one handler, and
 * release undoes the registrations and both bindings.
 */
package aero.panasonic.inflight.services.map;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does the work of BroadcastMapV1: asks the data service for the available map resolutions and
 * the image at the chosen one, follows the map image events of the IFE service (each event gives
 * the resolutions of a new image), and posts the results to the listeners on the thread that
 * built it.
 */
class BroadcastMapController
{
	static final String TAG = BroadcastMapController.class.getSimpleName();

	private final Context context;
	/**
	 * Set once from hashCode(); the same token identifies this client in the register, download,
	 * subscribe and unregister calls to both services.
	 */
	private final int clientToken;
	/**
	 * Package-visible because the callback classes and DownloadCompleteTask post their notices
	 * here; listener code therefore runs on this handler's thread and not on the binder thread.
	 */
	final Handler handler;

	BroadcastMapV1.FlightMapImageReadyListener imageReadyListener;
	BroadcastMapV1.FlightMapImageAvailableResolutionChangedListener resolutionChangedListener;
	BroadcastMapV1.FlightMapImageStoppedReceivingImageListener stoppedReceivingImageListener;
	/**
	 * Volatile because onResolutionsReceived reads it on a binder thread; when false, a new
	 * resolution list is reported but no new image is fetched.
	 */
	volatile boolean imageUpdatesRcvEnabled;
	/**
	 * Replaced by a fresh list on each update rather than changed in place; it stays empty until
	 * the first resolution answer arrives.
	 */
	ArrayList<BroadcastMapV1.FlightMapImageResolution> availableResolutions = new ArrayList<>();
	private BroadcastMapV1.FlightMapImageResolution currentResolution;
	/**
	 * Volatile because DownloadCompleteTask writes it on a binder thread while the client reads it
	 * through the getters.
	 */
	private volatile Bitmap image;

	private IDataApi dataApi;
	private IIfeServiceApi ifeServiceApi;
	private final MapImageCallback mapImageCallback = new MapImageCallback(this);
	private final MapImageEventCallback mapImageEventCallback = new MapImageEventCallback();

	private final ServiceConnection dataServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Log.v(TAG, "data service connected " + name);
			dataApi = IDataApi.Stub.asInterface(service);
			// asInterface gives null for a null binder; nothing is registered then, and dataApi
			// stays null, so downloads keep returning false.
			if (dataApi == null)
			{
				return;
			}
			try
			{
				// The resolutions come back through
				// mapImageCallback.onFlightMapImageResolutionAvailable, not as a return value, so
				// the callback is registered before the query is made.
				dataApi.registerFlightMapImage(mapImageCallback, clientToken);
				dataApi.getAvailableFlightMapImageResolutions(clientToken);
			}
			catch (RemoteException e)
			{
				Log.exception(e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// Clearing dataApi makes setFlightMapImageCurrentResolution return false until the
			// service connects again; the stopped notice reaches the listener on the handler
			// thread.
			dataApi = null;
			handler.post(new ImageStoppedNotifier(BroadcastMapController.this));
		}
	};

	private final ServiceConnection ifeServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			ifeServiceApi = IIfeServiceApi.Stub.asInterface(service);
			if (ifeServiceApi == null)
			{
				return;
			}
			try
			{
				ifeServiceApi.subscribeFlightMapImageEvent(clientToken, mapImageEventCallback);
			}
			catch (RemoteException e)
			{
				Log.exception(e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// Losing the IFE service sends no notice: resolution updates from events simply stop.
			ifeServiceApi = null;
		}
	};

	BroadcastMapController(Context context)
	{
		this.context = context;
		this.clientToken = hashCode();
		// Looper.myLooper() is null on a thread without a looper, so such a caller gets its
		// notices on the main thread instead.
		this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		ServiceUtil serviceUtil = new ServiceUtil(context);
		// Binding is asynchronous: until onServiceConnected runs, dataApi is null and an image
		// request made right after construction returns false.
		serviceUtil.bindToIfeDataService("broadcastmap", dataServiceConnection);
		serviceUtil.bindToIfeService(ifeServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Static form of getFlightMapImage for code that holds only the controller.
	 */
	static Bitmap getImage(BroadcastMapController owner)
	{
		return owner.image;
	}

	final ArrayList<BroadcastMapV1.FlightMapImageResolution> getFlightMapImageAvailableResolutions()
	{
		return availableResolutions;
	}

	final Bitmap getFlightMapImage()
	{
		return image;
	}

	/**
	 * Takes the resolution and asks for its image; false when the resolution is null or the data
	 * service is not connected yet.
	 */
	final boolean setFlightMapImageCurrentResolution(BroadcastMapV1.FlightMapImageResolution resolution)
	{
		if (resolution == null)
		{
			return false;
		}
		// Kept even when the download cannot be sent, so a later resolution update can fetch the
		// image at this size once updates are enabled.
		currentResolution = resolution;
		return downloadImage(resolution);
	}

	final BroadcastMapV1.FlightMapImageResolution getFlightMapImageCurrentResolution()
	{
		return currentResolution;
	}

	final void setFlightMapImageReadyListener(BroadcastMapV1.FlightMapImageReadyListener listener)
	{
		imageReadyListener = listener;
	}

	final void setFlightMapImageAvailableResolutionChangedListener(BroadcastMapV1.FlightMapImageAvailableResolutionChangedListener listener)
	{
		resolutionChangedListener = listener;
	}

	final void setFlightMapImageUpdatesRcvEnabled(boolean isEnabled)
	{
		imageUpdatesRcvEnabled = isEnabled;
	}

	final void setFlightMapImageStoppedReceivingImageListener(BroadcastMapV1.FlightMapImageStoppedReceivingImageListener listener)
	{
		stoppedReceivingImageListener = listener;
	}

	/**
	 * Registrations are undone first, while the binders are still usable, and the unbinding comes
	 * after; unbindService throws IllegalArgumentException for a connection that is no longer
	 * bound, which is logged.
	 */
	final void release()
	{
		try
		{
			if (dataApi != null)
			{
				dataApi.unregisterFlightMapImage(clientToken);
			}
			if (ifeServiceApi != null)
			{
				ifeServiceApi.unsubscribeFlightMapImageEvent(clientToken, mapImageEventCallback);
			}
		}
		catch (RemoteException e)
		{
			Log.exception(e);
		}
		try
		{
			context.unbindService(dataServiceConnection);
			context.unbindService(ifeServiceConnection);
		}
		catch (IllegalArgumentException e)
		{
			Log.exception(e);
		}
	}

	/**
	 * True only means the request was sent; the bitmap arrives later through
	 * onFlightMapImageDownloadComplete.
	 */
	private boolean downloadImage(BroadcastMapV1.FlightMapImageResolution resolution)
	{
		if (dataApi == null)
		{
			return false;
		}
		Bundle filter = new Bundle();
		// The resolution's URL is the filter that selects which image the service downloads.
		filter.putString("fmi_image_filter", resolution.getUrl());
		try
		{
			dataApi.downloadFlightMapImage(clientToken, filter);
			return true;
		}
		catch (RemoteException e)
		{
			Log.exception(e);
			return false;
		}
	}

	/**
	 * Takes the resolutions of a "file_path" list ({"width", "height", "src"} each), tells the
	 * listener, and fetches the image again at the size of the current resolution.
	 */
	final void onResolutionsReceived(String json)
	{
		ArrayList<BroadcastMapV1.FlightMapImageResolution> resolutions = new ArrayList<>();
		try
		{
			// A missing "file_path" gives null here, which yields an empty list that is still
			// stored and reported; a JSON error returns early and keeps the previous list without
			// notifying anyone.
			JSONArray list = new JSONObject(json).optJSONArray("file_path");
			for (int i = 0; list != null && i < list.length(); i++)
			{
				resolutions.add(BroadcastMapV1.generateFlightMapImageResolution(list.getJSONObject(i)));
			}
		}
		catch (JSONException e)
		{
			Log.exception(e);
			return;
		}
		availableResolutions = resolutions;
		handler.post(new ResolutionChangedNotifier(this));
		// Read once into a local so the size comparison uses a single value while the field is
		// reassigned below.
		BroadcastMapV1.FlightMapImageResolution current = currentResolution;
		if (current != null && imageUpdatesRcvEnabled)
		{
			for (BroadcastMapV1.FlightMapImageResolution resolution : resolutions)
			{
				// Matched by size alone because a new image brings new URLs; for example, a
				// current 800x600 entry is swapped for the new list's 800x600 entry and that
				// entry's image is fetched, and only the first match is used.
				if (resolution.getWidth() == current.getWidth() && resolution.getHeight() == current.getHeight())
				{
					currentResolution = resolution;
					downloadImage(resolution);
					break;
				}
			}
		}
	}

	/**
	 * Called by DownloadCompleteTask before it posts the ready notice, so the listener finds the
	 * new image through getFlightMapImage.
	 */
	final void setImage(Bitmap bitmap)
	{
		image = bitmap;
	}

	/**
	 * Data service callback; owner is read by the tasks it posts.
	 */
	static final class MapImageCallback extends IFlightMapImageCallback.Stub
	{
		final BroadcastMapController owner;

		MapImageCallback(BroadcastMapController owner)
		{
			this.owner = owner;
		}

		@Override
		public void onFlightMapImageResolutionAvailable(Bundle bundle)
		{
			// "data_response" carries the same JSON text that the IFE events deliver, so both
			// sources share one parser.
			owner.onResolutionsReceived(bundle.getString("data_response"));
		}

		@Override
		public void onFlightMapImageDownloadComplete(Bundle bundle)
		{
			// Runs at once on the binder thread; only the notices it posts move to the handler
			// thread.
			new DownloadCompleteTask(this, bundle).run();
		}

		@Override
		public void onFlightMapImageError(int errorId, String error)
		{
			Log.e(TAG, "onFlightMapImageError " + errorId + " " + error);
			owner.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (owner.imageReadyListener != null)
					{
						// Every errorId is reported to the listener as ERROR_SERVER_ERROR; the id
						// and the message only go to the log.
						owner.imageReadyListener.onFlightMapError(BroadcastMapV1.Error.ERROR_SERVER_ERROR);
					}
				}
			});
		}
	}

	/**
	 * IFE service events: each one carries the resolutions of a newly received map image.
	 */
	private final class MapImageEventCallback extends IFlightMapImageEventCallback.Stub
	{
		/**
		 * The activate, unsubscribe and deactivate acknowledgements need no action here.
		 */
		@Override
		public void onActivateDone()
		{
		}

		@Override
		public void onUnsuscribeDone()
		{
		}

		@Override
		public void onDeactivateDone()
		{
		}

		@Override
		public void onFlightMapImageAvailableResolutionUpdate(String eventData)
		{
			onResolutionsReceived(eventData);
		}
	}
}
