/*
 * Fetches an image through Volley's ImageRequest and reports the outcome to the service side. On
 * success or failure the caller's listener runs first, then a DataBundleTask runs synchronously on
 * the delivering thread. Finally the RequestQueueManager registered for the request's service type
 * is told that the job finished. setRequest must be called before delivery for the outcome to be
 * reported.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

class ImageBitmapRequest
  extends ImageRequest
{
  private static String TAG = "getFilePath";
  private ServiceRequest request;
  /**
   * Captured once, after the parent constructor has set the URL, and returned unchanged by
   * getCacheKey.
   */
  private String cacheKey = super.getCacheKey();
  private Response.Listener<Bitmap> responseListener;
  
  @Override
  protected void deliverResponse(Bitmap bitmap)
  {
    this.responseListener.onResponse(bitmap);
    Log.v(TAG, "get Cache Key for Image " + this.cacheKey);
    // With no request or a null bitmap, only the listener is told: nothing is posted and no job is
    // marked finished.
    if ((this.request != null) && (bitmap != null))
    {
      Log.v(TAG, "Posting Bitmap Response to DataResponseController: " + bitmap.getWidth() + " X " + bitmap.getHeight());
      new DirectExecutor((byte)0).execute(new DataBundleTask(this.request, bitmap));
      // The registry lookup may return null, in which case the finish notice is skipped.
      RequestQueueManager handler = (RequestQueueManager)ComponentRegistry.getInstance().get(this.request.getServiceType());
      if (handler != null) {
        handler.onJobFinished(this.request);
      }
    }
  }
  
  ImageBitmapRequest(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener)
  {
    // Max width and height of 0 keep the decoded image at full size. RGB_565 stores 2 bytes per
    // pixel with no alpha.
    super(url, listener, 0, 0, Bitmap.Config.RGB_565, errorListener);
    this.responseListener = listener;
  }
  
  final void setRequest(ServiceRequest request)
  {
    this.request = request;
  }
  
  @Override
  public void deliverError(VolleyError volleyError)
  {
    super.deliverError(volleyError);
    if (volleyError != null)
    {
      NetworkResponse networkResponse = volleyError.networkResponse;
      DataError dataError;
      // Status 400 is checked first, so even a ServerError carrying 400 maps to
      // required-field-missing. Timeout, network, server and no-connection errors map to server
      // error, and anything else maps to service not found.
      if ((networkResponse != null) && (networkResponse.statusCode == 400)) {
        dataError = DataError.DATA_ERROR_REQUIRED_FIELD_MISSING;
      } else if ((volleyError instanceof TimeoutError) || (volleyError instanceof NetworkError) || (volleyError instanceof ServerError) || (volleyError instanceof NoConnectionError)) {
        dataError = DataError.DATA_ERROR_SERVER_ERROR;
      } else {
        dataError = DataError.DATA_ERROR_SERVICE_NOT_FOUND;
      }
      new DirectExecutor((byte)0).execute(new DataBundleTask(this.request, dataError));
      RequestQueueManager handler = (RequestQueueManager)ComponentRegistry.getInstance().get(this.request.getServiceType());
      if (handler != null) {
        handler.onJobFinished(this.request);
      }
    }
  }
  
  @Override
  public String getCacheKey()
  {
    return this.cacheKey;
  }
  
  // Runs each task on the calling thread
  static final class DirectExecutor
    implements Executor
  {
    /**
     * The byte argument is ignored; it only gives the enclosing class a way to reach the private
     * constructor.
     */
    DirectExecutor(byte unused)
    {
      this();
    }
    
    private DirectExecutor() {}
    
    @Override
    public final void execute(Runnable runnable)
    {
      runnable.run();
    }
  }
}
