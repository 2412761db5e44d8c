package aero.panasonic.inflight.services.map;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Public class of the SDK BroadcastMap service API.
 */
public class BroadcastMapV1
{
	/**
	 * BroadcastMapV1 sdk version.
	 */
	public static final String SDK_VERSION = BuildConfig.VERSION;

	/**
	 * Controller doing the actual work for this service.
	 */
	private BroadcastMapController controller;

	/**
	 * This method is invoked when the service init to constructing the BroadcastMap v1 instance and it will be
	 * returned in the service initialized callback.
	 *
	 * @param context
	 *            Android application context.
	 */
	private BroadcastMapV1(Context context)
	{
		// All the work is done by the controller, and every public method forwards to it.
		controller = new BroadcastMapController(context);
	}

	/**
	 * Builds a resolution from its JSON description ("width", "height" and "src").
	 *
	 * @param object
	 *            JSON description of the resolution.
	 * @return the resolution filled from the JSON object.
	 */
	public static FlightMapImageResolution generateFlightMapImageResolution(JSONObject object)
	{
		// Missing keys are not errors: optInt gives 0 for width or height and optString gives ""
		// for src. For example, {"width":800,"height":600} becomes 800.0 by 600.0 with an empty
		// url.
		FlightMapImageResolution resolution = new FlightMapImageResolution();
		resolution.setWidth(object.optInt("width"));
		resolution.setHeight(object.optInt("height"));
		resolution.setUrl(object.optString("src"));
		return resolution;
	}

	/**
	 * This method is used to get available resolutions of the moving map image.
	 *
	 * @return ArrayList of FlightMapImageResolution.
	 */
	public ArrayList<FlightMapImageResolution> getFlightMapImageAvailableResolutions()
	{
		return controller.getFlightMapImageAvailableResolutions();
	}

	/**
	 * This method is used to get the moving map image.
	 *
	 * @return moving map image as Bitmap.
	 */
	public Bitmap getFlightMapImage()
	{
		return controller.getFlightMapImage();
	}

	/**
	 * This method is used to set a new moving map image from an internal map resolution.
	 *
	 * @param flightMapImageResolution
	 *            Specifies the resolution of the image.
	 * @return result reported by the controller.
	 */
	public boolean setFlightMapImageCurrentResolution(FlightMapImageResolution flightMapImageResolution)
	{
		return controller.setFlightMapImageCurrentResolution(flightMapImageResolution);
	}

	/**
	 * This method is used to get current image resolution.
	 *
	 * @return The current image data used to represent moving map image.
	 */
	public FlightMapImageResolution getFlightMapImageCurrentResolution()
	{
		return controller.getFlightMapImageCurrentResolution();
	}

	/**
	 * This method is used to set listener of the moving map image update.
	 *
	 * @param listener
	 *            Listener of the moving map image downloaded.
	 */
	public void setFlightMapImageReadyListener(FlightMapImageReadyListener listener)
	{
		controller.setFlightMapImageReadyListener(listener);
	}

	/**
	 * This method is used to set listener of the moving map image available resolution changed.
	 *
	 * @param listener
	 *            Listener of the moving map image available resolution changed.
	 */
	public void setFlightMapImageAvailableResolutionChangedListener(FlightMapImageAvailableResolutionChangedListener listener)
	{
		controller.setFlightMapImageAvailableResolutionChangedListener(listener);
	}

	/**
	 * This method is used to enable receiving setFlightMapImageUpdates for ready listener.
	 *
	 * @param isEnabled
	 *            receiving flight map image is enabled if true, disabled if false.
	 */
	public void setFlightMapImageUpdatesRcvEnabled(boolean isEnabled)
	{
		controller.setFlightMapImageUpdatesRcvEnabled(isEnabled);
	}

	/**
	 * This method is used to set listener of the no longer receiving moving map updates.
	 *
	 * @param listener
	 *            Listener of then of the no longer receiving moving map updates.
	 */
	public void setFlightMapImageStoppedReceivingImageListener(FlightMapImageStoppedReceivingImageListener listener)
	{
		controller.setFlightMapImageStoppedReceivingImageListener(listener);
	}

	/**
	 * Representing service initialization response.
	 *
	 * @param androidContext
	 *            Context of the application.
	 * @param callback
	 *            callback to be received when service is initialized, may be null.
	 * @param inFlight
	 *            - InFlight instance, may be null.
	 */
	public static void initService(Context androidContext, IInFlightCallback callback, InFlight inFlight)
	{
		String serviceName = InFlightServices.BROADCAST_MAP_V1_SERVICE.getServiceName();
		// A null inFlight is accepted because a fresh InFlight is used in its place.
		InFlight targetInFlight = (inFlight != null) ? inFlight : new InFlight();
		// If the versions are incompatible, no instance is created and this method never calls the
		// callback.
		if (!targetInFlight.checkCompatibility(androidContext, serviceName, SDK_VERSION, callback))
		{
			return;
		}
		// The application context is kept instead of the caller's context, so the instance does
		// not hold on to a short-lived context.
		BroadcastMapV1 appInstance = new BroadcastMapV1(androidContext.getApplicationContext());
		// With a null callback the instance is still created, but it is never handed out.
		if (callback != null)
		{
			callback.onInitServiceComplete(appInstance, serviceName);
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		Log.v(BroadcastMapV1.class.getSimpleName(), "finalize()");
		// The controller is only released here, when the instance is collected. This class has no
		// explicit release call.
		if (controller != null)
		{
			controller.release();
		}
	}

	/**
	 * Error message related interface for broadcast map v1 service
	 */
	public static interface MapErrorListener
	{
		void onFlightMapError(BroadcastMapV1.Error error);
	}

	/**
	 * Notification response when live map image that is sent from the server is ready
	 */
	public interface FlightMapImageReadyListener extends MapErrorListener
	{
		void onFlightMapImageReady(Bitmap bitmap);
	}

	/**
	 * Notification when moving map image available resolution changed
	 */
	public static interface FlightMapImageAvailableResolutionChangedListener extends MapErrorListener
	{
		void onFlightMapImageAvailableResolutionChanged(ArrayList<FlightMapImageResolution> availableImageResolutions);
	}

	/**
	 * Listener indicates that we no longer receive image updates.
	 */
	public static interface FlightMapImageStoppedReceivingImageListener extends MapErrorListener
	{
		void onFlightMapImageStoppedReceivingImageListener();
	}

	/**
	 * Class storing information about map image resolution
	 */
	public static class FlightMapImageResolution
	{
		/**
		 * Sizes are held as floats even though they are parsed from integers, so 1024 is stored as
		 * 1024.0.
		 */
		private float width;
		private float height;
		private String url;

		// fields are filled by the setters while parsing the json response
		public float getWidth()
		{
			return width;
		}

		public float getHeight()
		{
			return height;
		}

		/**
		 * The url is readable only inside the package. Public callers see just the width and
		 * height.
		 */
		protected String getUrl()
		{
			return url;
		}

		protected void setWidth(float width)
		{
			this.width = width;
		}

		protected void setHeight(float height)
		{
			this.height = height;
		}

		protected void setUrl(String url)
		{
			this.url = url;
		}

		@Override
		public String toString()
		{
			return "width: " + getWidth() + ", height: " + getHeight() + ", url:" + getUrl();
		}
	}

	/**
	 * Enum representing different map error codes
	 */
	public static enum Error
	{
		ERROR_SERVER_ERROR,
		ERROR_REQUIRED_FIELD_MISSING;

		/**
		 * Error ids are ordinals, so reordering or inserting constants changes every id after that
		 * point. An id outside 0..1 throws ArrayIndexOutOfBoundsException.
		 */
		public static BroadcastMapV1.Error getMapErrorById(int errorId)
		{
			return BroadcastMapV1.Error.values()[errorId];
		}

		public static String getErrorMessage(BroadcastMapV1.Error error)
		{
			switch (error)
			{
				case ERROR_SERVER_ERROR:
					return "General server side error.";
				case ERROR_REQUIRED_FIELD_MISSING:
					return "Map request was not successful due to missing required field.";
				// No current constant reaches this branch, but it gives the method a return value
				// on every path.
				default:
					return "Error code not found.";
			}
		}

		/**
		 * ERROR_SERVER_ERROR gives 0 and ERROR_REQUIRED_FIELD_MISSING gives 1. getMapErrorById
		 * maps these numbers back to the constants.
		 */
		public final int getErrorId()
		{
			return ordinal();
		}
	}
}
