package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A Volley string request that, after calling the listener, passes each response or error to the
 * job's result path and then tells the component owning the job's service type that the job is
 * finished.
 */
class DataRequest extends StringRequest {

	private static String TAG = "getStartOffset";

	/**
	 * Contains the job object associated to each service request. The job
	 * object contains information which are required for making the service
	 * request.
	 */
	private ServiceRequest job;

	/**
	 * Contains parameters passed as input to the POST request.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * Cache key (used to store response in cache).
	 */
	private String cacheKey = super.getCacheKey();

	/**
	 * Using priority enum value in request object value.
	 */
	private Request.Priority priority = super.getPriority();

	/**
	 * Response listener.
	 */
	private Response.Listener<String> listener;

	/**
	 * @param method the HTTP method of the request.
	 * @param url a valid URL as the end point of the service.
	 * @param listener service communication listener.
	 * @param errorListener a listener to handle service error messages.
	 */
	DataRequest(int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		// cacheKey and priority are captured from the superclass during field initialisation,
		// right after this call, and the getters below return these captured values.
		super(method, url, listener, errorListener);
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(String response) {
		// The listener always runs first. A null response reaches only the listener and skips the
		// result bundle and the finish notice.
		listener.onResponse(response);
		if (job != null && response != null) {
			Log.v(TAG, "Posting String Response to DataResponseController");
			// For the payment-form request type the body is logged as an empty string, so that
			// body never reaches the log.
			Log.v(TAG, "response: "
					+ (job.getRequestType() == RequestType.REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM ? "" : response));

			// DirectExecutor runs the bundle on this thread, so it completes before onJobFinished
			// below can start a staged job.
			new DirectExecutor().execute(new DataBundleTask(job, response));

			// The registry stores Object, so whatever is registered for this service type must be
			// a RequestQueueManager or this cast throws.
			RequestQueueManager controller = (RequestQueueManager)ComponentRegistry.getInstance().get(job.getServiceType());
			if (controller != null) {
				controller.onJobFinished(job);
			}
		}
	}

	/**
	 * Sets the service job to be processed.
	 * @param job a service job to be processed.
	 */
	public final void setJob(final ServiceRequest job) {
		this.job = job;
	}

	/**
	 * Sets the parameters passed as input to the POST request.
	 * @param params the request parameters.
	 */
	public final void setParams(final Map<String, String> params) {
		this.params = params;
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void deliverError(final VolleyError error) {
		super.deliverError(error);
		if (error != null) {
			Log.v(TAG, "Posting Error Response to DataResponseController: ");
			if (error.networkResponse != null) {
				Log.v(TAG, "Error code:  " + error.networkResponse.statusCode);
			}

			// Status codes are checked before error types, so a timeout or server error carrying a
			// 400, 401, 403 or 405 response maps by its status. Any other status, and 429, falls
			// back to this default.
			DataError dataError = DataError.DATA_ERROR_SERVICE_NOT_FOUND;

			NetworkResponse networkResponse = error.networkResponse;
			if (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
				dataError =  DataError.DATA_ERROR_REQUIRED_FIELD_MISSING;
			}else if ((networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN)
					|| (networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_BAD_METHOD)) {
				dataError =  DataError.DATA_ERROR_ACCESS_FORBIDDEN;
			} else if (networkResponse != null
					&& networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				dataError =  DataError.DATA_ERROR_MISSING_INVALID_TOKEN;
			} else if (networkResponse != null
					&& networkResponse.statusCode == 429) {
				dataError = DataError.DATA_ERROR_SERVICE_NOT_FOUND;
			} else if (error instanceof TimeoutError) {
				dataError = DataError.DATA_ERROR_TIMEOUT;
			} else if (error instanceof NoConnectionError) {
				dataError = DataError.DATA_ERROR_NO_CONNECTION_ERROR;
			} else if (error instanceof NetworkError) {
				dataError = DataError.DATA_ERROR_NETWORK_ERROR;
			} else if (error instanceof ServerError) {
				dataError = DataError.DATA_ERROR_SERVER_ERROR;
			}

			new DirectExecutor().execute(new DataBundleTask(job, dataError));

			final ServiceType componentId = job.getServiceType();
			RequestQueueManager controller = (RequestQueueManager)ComponentRegistry.getInstance().get(componentId);
			if (controller != null) {
				controller.onJobFinished(job);
			}
		}
	}

	@Override
	public String getCacheKey() {
		return cacheKey;
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public Request.Priority getPriority() {
		return priority;
	}

	@Override
	protected Response<String> parseNetworkResponse(final NetworkResponse response) {
		Cache.Entry cacheEntry = null;
		String parsed = null;
		try {
			parsed = new String(response.data, "UTF-8");

			//Test for obfuscation encoding
			if (parsed != null) {
				String contentType = response.headers.get("Content-Type");
				Log.v(TAG, "contentType=" + contentType);

				//If we are returned obfuscated encoding, we'll deobfuscate for the caller
				if (contentType != null && contentType.equalsIgnoreCase("application/vnd.panasonic.inflight.obf+json")) {
					byte[] bytes = parsed.getBytes();
					parsed = decodeObfuscated(bytes);
				}

			}


			cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
			// Without usable cache headers, the entry expires an hour after now: 60 * 60 * 1000 =
			// 3,600,000 ms added to the current time. ttl and softTtl are absolute times.
			if (cacheEntry == null) {
				cacheEntry = new Cache.Entry();
				cacheEntry.data = response.data;
				cacheEntry.ttl = cacheEntry.softTtl = System.currentTimeMillis() + 60 * 60 * 1000;
				cacheEntry.responseHeaders = response.headers;
			}
		} catch (UnsupportedEncodingException e) {
			try {
				parsed = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		return Response.success(parsed, cacheEntry);
	}

	/**
	 * Runs the given runnable directly on the calling thread.
	 */
	final static class DirectExecutor implements Executor {

		@Override
		public final void execute(final Runnable command) {
			command.run();
		}
	}

	/**
	 * Each byte maps on its own by index parity, so the output has the input's length. Example:
	 * 0x41 becomes 0x5D at an even index (0x9E - 0x41) and 0xC1 at an odd one. Odd positions wrap
	 * through & 0xFF, so 0x90 becomes 0x10.
	 */
	private static char[] deobfuscate(final byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int i = 0; i < bytes.length; ++i) {
			char b = (char) (bytes[i] & 0xFF);

			//0x00 and 0x7F are left untransformed
			if (b <= 0x00 || b == 0x7f) {
				chars[i] = b;
				continue;
			}

			//Even positions are mirrored around 0x9E, odd positions are shifted by 0x80
			if (i % 2 == 0) {
				b = (char) (0x9e - b);
			} else {
				b = (char) ((b + 0x80) & 0xFF);
			}
			chars[i] = b;
		}
		return chars;
	}

	/**
	 * Returns null for invalid Base64, for null input, or when decoding yields zero bytes.
	 */
	private static String decodeObfuscated(byte[] string) {
		try {
			byte[] obfuscated = Base64.decode(string, Base64.DEFAULT);
			if (obfuscated.length > 0) {
				char[] deobfuscated = deobfuscate(obfuscated);
				return String.valueOf(deobfuscated);
			}
		} catch (IllegalArgumentException ie) {
		} catch (NullPointerException npe) {
		}
		return null;
	}
}
