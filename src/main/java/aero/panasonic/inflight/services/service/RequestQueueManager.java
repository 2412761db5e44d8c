/*
 * Sets up one Volley request queue with an HTTPS network stack and a disk cache, then turns each
 * ServiceRequest into a typed Volley request and tracks it until it finishes or is cancelled. The
 * constructor builds the TLS socket factory, HttpConnection, BasicNetwork, ServiceResponseDelivery
 * and DiskBasedCache, and starts the queue, so it must finish before enqueue is called. enqueue
 * hands off to dispatchRequest, which picks the HTTP method with resolvePagingFlag and a builder
 * by request type. Each builder calls applyRequestSettings and then adds POST parameters. The
 * shared activeRequests set, with the request id used as the Volley tag, is what the cancel and
 * finish methods work on.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.security.CertificateKeyManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewConfiguration;

import org.json.JSONObject;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/*
 * Handles incoming requests and callbacks.
 *
 * @see  android.content.Context
 */
class RequestQueueManager {

  /**
   * Shared with the listener classes in this package so that all of their log lines carry the same
   * tag.
   */
  static final String TAG = RequestQueueManager.class.getSimpleName();

  /**
   * The network
   */
  private BasicNetwork network;

  /**
   * The cache
   */
  private Cache cache;

  /**
   * HttpConnection instance
   */
  private HttpConnection httpConnection;

  /**
   * The response delivery
   */
  private ServiceResponseDelivery delivery;

  /**
   * The RequestQueue class
   */
  protected RequestQueue requestQueue;

  /**
   * Backing store for activeRequests. All access in this class goes through that synchronized
   * wrapper, and equality of jobs follows ServiceRequest's equals and hashCode.
   */
  private final Set<ServiceRequest> pendingRequests
      = new HashSet<ServiceRequest>();

  /**
   * The thread count
   */
  protected static int threadPoolSize = 1;

  /**
   * The Context
   */
  private Context mContext;

  /**
   * Lock guarding the queue setup
   */
  private static volatile Object sLock = new Object();

  /**
   * The active requests set
   */
  private final Set<ServiceRequest> activeRequests = Collections
      .synchronizedSet(pendingRequests);

  protected boolean isOrdered = false;

  /**
   * RequestQueueManager constructor
   *
   * @param context Context instance
   */
  public RequestQueueManager(Context context) {
    Log.v(TAG, "RequestQueueManager constructor called");
    // The lock is static, so constructors of separate managers run their setup one at a time.
    synchronized (sLock) {
      mContext = context;
      // The trust managers from CertificateKeyManager decide which server certificates the TLS
      // context accepts.
      TrustManagerFactory mTrustManagerFactory
          = CertificateKeyManager
          .getTrustManagerFactory();
      SSLContext mSSLContext = null;
      try {
        // The protocol name for SSLContext.getInstance is built at run time by decode from the
        // three-character data string, and the result is interned.
        mSSLContext = SSLContext.getInstance(decode(127 - (ViewConfiguration.getTouchSlop() >> 8), null,
            null, "\u0083\u0082\u0081").intern());
        // The null key managers mean no client certificate is offered. The null SecureRandom lets
        // the provider use its default source.
        mSSLContext.init(null, mTrustManagerFactory.getTrustManagers(), null);
      } catch (NoSuchAlgorithmException e) {
      } catch (KeyManagementException e) {
      }
      // Every HTTPS connection opened through HttpConnection uses this factory and so the trust
      // rules set above.
      SSLSocketFactory mSslSocketFactory = mSSLContext.getSocketFactory();

      final String packageName = mContext.getPackageName();
      // The package name of the app is handed to the connection together with the socket factory;
      // the first argument is passed as null.
      httpConnection = new HttpConnection(null, mSslSocketFactory, packageName);
      // The user agent from InFlight is set once here and applies to the requests sent through
      // this connection.
      httpConnection.setUserAgent(InFlight.getUserAgentString(context));
      network = new BasicNetwork(httpConnection);

      // The delivery object passed to the queue controls how responses and errors are posted back.
      delivery = new ServiceResponseDelivery();

      File cacheDir = mContext.getCacheDir();
      // The cache sits in its own subdirectory, named by METADATA_CACHESTR, under the app's cache
      // directory.
      File pacMetaCacheDir = new File(cacheDir, METADATA_CACHESTR);
      Log.v(TAG,
          new StringBuilder()
              .append("force DiskCache CacheDir=")
              .append(pacMetaCacheDir.getAbsolutePath())
              .toString());

      // getTotalSpace returns the size of the whole partition that holds the cache directory, not
      // the free space on it.
      long internalMemory = mContext.getCacheDir().getTotalSpace();

      // The cache gets one eighth of the partition. For example, a 32 GiB partition gives
      // 4294967296 bytes, which is above Integer.MAX_VALUE (2147483647) and is clamped to it. An 8
      // GiB partition gives 1073741824, which is kept as is.
      long interalCacheSize = internalMemory / 8;
      long cacheSize = interalCacheSize;
      /**
       * We cannot use the datatype Long here
       * because of Volley doesn't provides long as cache size.
       */
      if (cacheSize > Integer.MAX_VALUE) {
        cacheSize = Integer.MAX_VALUE;
      }
      // The log shows the value before the clamp, so the logged cache size can be larger than the
      // size passed to the cache.
      Log.v(TAG,
          new StringBuilder()
              .append("internalMemory= ")
              .append(internalMemory)
              .append("; cacheSize=")
              .append(interalCacheSize)
              .toString());

      // After the clamp the cast to int cannot overflow. DiskBasedCache takes its maximum size in
      // bytes as an int.
      cache = new DiskBasedCache(pacMetaCacheDir, (int) cacheSize);

      // threadPoolSize is read only here, so changing it later does not affect this queue. With
      // the default of 1, a single network dispatcher thread sends the requests one after another.
      requestQueue = new RequestQueue(
          cache, network, threadPoolSize, delivery);
      /**
       * Disable the data log
       */
      VolleyLog.setTag("Volley");
      // The Volley tag is set first, and then Volley's verbose debug logging is switched off for
      // the process.
      VolleyLog.DEBUG = false;
      // Starting the queue launches its cache and network dispatcher threads. Requests added after
      // this point are processed.
      requestQueue.start();
    }
  }

  /**
   * RequestQueue enqueue the incoming request.
   *
   * @param job ServiceRequest instance
   */
  protected void enqueue(final ServiceRequest job) {
    // Adds no step of its own; all of the routing happens in dispatchRequest.
    dispatchRequest(job);
  }

  /**
   * dispatchRequest is a internal method used to build the volley request
   * matching the incoming request type and add it to the queue.
   *
   * @param back ServiceRequest instance
   */
  protected final void dispatchRequest(final ServiceRequest back) {
    Log.v(TAG, "dispatchRequest()");
    // A null job is only logged. Nothing is tracked or queued for it.
    if (back != null) {
      // The job is recorded before its Volley request is built, so findJob and the cancel methods
      // can see it at once. Adding a job equal to one already in the set does not create a second
      // entry.
      activeRequests.add(back);
      Log.v(TAG,
          new StringBuilder()
              .append("dispatchRequest() job req id: ")
              .append(back.getRequestId())
              .toString());

      // The method is worked out before the builder is chosen and passed to every builder except
      // the image one.
      int request_method =
          resolvePagingFlag(back.getRequestType());
      RequestType reqType = back.getRequestType();

      // Image types are checked first and go to makeImageRequest. That builder takes no method
      // argument.
      if (reqType == RequestType.REQUEST_MEDIA_META_IMAGE ||
          reqType == RequestType.REQUEST_MEDIA_META_IMAGE_V2 ||
          reqType == RequestType.REQUEST_FLIGHT_MAP_IMAGE ||
          reqType == RequestType.REQUEST_SHOPPING_CATEGORY_IMAGE ||
          reqType == RequestType.REQUEST_LTN_IMAGE ||
          reqType == RequestType.REQUEST_EXTV_METADATA_POSTER_IMAGE ||
          reqType == RequestType.REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE ||
          reqType == RequestType.REQUEST_EPG_GET_IMAGES) {
        requestQueue.add(makeImageRequest(back));
      } else if (Utils.isParentalControlSetRequest(reqType)) {
        // The branches are tested in order and the first match wins, so a type matched by two
        // predicates gets the builder of the earlier branch.
        requestQueue.add(makeParentalControlRequest(request_method, back));
      } else if (Utils.isSessionRequest(reqType)) {
        requestQueue.add(makeVersionRequest(request_method, back));
      } else if (Utils.isCatalogAdjustmentRequest(reqType)) {
        requestQueue.add(makeFileUploadRequest(request_method, back));
      } else if (Utils.isCatalogPushInventoryRequest(reqType)) {
        requestQueue.add(makeBytesRequest(request_method, back));
      } else if (Utils.isComponentUploadRequest(reqType)) {
        requestQueue.add(makeComponentUploadRequest(request_method, back));
      } else if (Utils.isAnalyticsRequest(reqType)) {
        // Analytics requests are built as ChecksumRequest, whose success listener logs the whole
        // response.
        requestQueue.add(makeCatalogRequest(request_method, back));
      } else if (Utils.isPayPerViewPostRequest(reqType)) {
        // Pay-per-view posts and crew order posts share the same builder and its 30-second retry
        // policy.
        requestQueue.add(makePagingRequest(request_method, back));
      } else if (Utils.isCrewOrderPostRequest(reqType)) {
        requestQueue.add(makePagingRequest(request_method, back));
      } else if (Utils.isAppLogPostRequest(reqType)) {
        // App-log posts are built as FlatJsonRequest, which is also returned as a
        // ParamsJsonRequest.
        requestQueue.add(makeChecksumRequest(request_method, back));
      } else if (Utils.isCatalogManagementRequest(reqType)) {
        requestQueue.add(makeJsonRequest(request_method, back));
      } else if (reqType == RequestType.REQUEST_GET_SEATSERVICE_CAPABILITY) {
        requestQueue.add(makeCapabilityRequest(request_method, back));
      } else {
        // Every type that matches none of the branches above, including all GET types outside the
        // image list, is sent as a DataRequest.
        requestQueue.add(makeStringRequest(request_method, back));
      }
    } else {
      Log.e(TAG, "dispatchRequest(): JOB WAS NULL");
    }
  }

  private static int resolvePagingFlag(final RequestType type) {
    // This starting value is always overwritten by one of the two branches below.
    int request_method = Request.Method.POST;
    // Types that match none of these predicates are sent as GET. For a GET, every builder skips
    // both the parameters and the POST retry override.
    if (Utils.isSeatService(type) ||
        Utils.isParentalControlSetRequest(type) ||
        Utils.isCatalogAdjustmentRequest(type) ||
        Utils.isSessionRequest(type) ||
        Utils.isComponentUploadRequest(type) ||
        Utils.isAnalyticsRequest(type) ||
        Utils.isPayPerViewPostRequest(type) ||
        Utils.isCatalogManagementRequest(type) ||
        Utils.isCatalogPushInventoryRequest(type) ||
        Utils.isCrewOrderPostRequest(type) ||
        Utils.isAppLogPostRequest(type) ||
        Utils.isExConnectPostRequest(type)) {
      request_method = Request.Method.POST;
    } else {
      request_method = Request.Method.GET;
    }
    return request_method;
  }

  /**
   * The ImageBitmapRequest instance.
   *
   * @param back ServiceRequest instance
   * @return ImageBitmapRequest instance
   */
  private ImageBitmapRequest makeImageRequest(final ServiceRequest back) {
    Log.v(TAG, "makeImageRequest()");
    // The full description of the job is logged before the request is built.
    Log.v(TAG, back.toString());
    // The response listener here does nothing with the bitmap. The job is tied to the request
    // through setRequest further down.
    ImageBitmapRequest iRequest = new ImageBitmapRequest(
        back.getRequestUrl(),
        new Listener<Bitmap>() {
          @Override
          public void onResponse(final Bitmap response) {
          }
        },
        new ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            Log.d(TAG,
                new StringBuilder()
                    .append("Error \tResponse code: ")
                    .append(error.getMessage())
                    .toString());
          }
        });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(back.getRequestUrl())
            .toString());
    // Sets the tag, the retry policy and the cache flag. Image requests never get POST parameters.
    applyRequestSettings(back, iRequest);
    // Image requests link their job through setRequest, while the other builders use setJob.
    iRequest.setRequest(back);
    return iRequest;
  }

  /**
   * The FormRequest instance
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return FormRequest instance
   */
  private FormRequest makeVersionRequest(
      final int method, final ServiceRequest request) {
    // The success listener is empty. Errors are only logged, at debug level.
    FormRequest versionRequest = new FormRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String result) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    // applyRequestSettings runs before the POST block, so the POST retry policy below replaces the
    // one it set.
    applyRequestSettings(request, versionRequest);
    // Parameters are set only for a POST with non-null params. A GET, or a POST without params,
    // keeps the settings from applyRequestSettings.
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        versionRequest.setParams(request.getParams());
        // DefaultRetryPolicy takes the first timeout in ms, the maximum number of retries and a
        // backoff multiplier. With 15000, 1 and 1.0 the first try waits 15 s. The one retry then
        // waits 15000 + 15000 × 1.0 = 30000 ms.
        versionRequest.setRetryPolicy(
            new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    // setJob ties the Volley request to its ServiceRequest, the same object recorded in
    // activeRequests.
    versionRequest.setJob(request);
    return versionRequest;
  }

  /**
   * The ParamsJsonRequest instance
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return ParamsJsonRequest instance
   */
  private ParamsJsonRequest makeJsonRequest(
      final int method,
      final ServiceRequest request) {
    // Used for catalog management requests and built the same way as the other POST-capable
    // builders.
    ParamsJsonRequest jsonServiceRequest = new ParamsJsonRequest(
        method,
        request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String jsonObj) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, jsonServiceRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        jsonServiceRequest.setParams(request.getParams());
        // This gives the same 15 s timeout with one retry that applyRequestSettings already set.
        jsonServiceRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    jsonServiceRequest.setJob(request);
    return jsonServiceRequest;
  }

  /**
   * The DataRequest class
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return DataRequest instance
   */
  private DataRequest makeParentalControlRequest(
      final int method, final ServiceRequest request) {
    // Used for parental-control set requests. Unlike most builders here, it logs errors at verbose
    // rather than debug level.
    DataRequest rawRequest = new DataRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String response) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.v(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, rawRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        rawRequest.setParams(request.getParams());
        rawRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    rawRequest.setJob(request);
    return rawRequest;
  }

  /**
   * The PartNumberRequest instance
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return PartNumberRequest instance
   */
  private PartNumberRequest makeBytesRequest(
      final int method,
      final ServiceRequest request) {
    // Used for catalog push-inventory requests. For these, applyRequestSettings sets no retry
    // policy.
    PartNumberRequest bytesRequest = new PartNumberRequest(
        method,
        request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String response) {}
        },
        new ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            Log.d(TAG,
                new StringBuilder()
                    .append("Error Response code: ")
                    .append(error.getMessage())
                    .toString());
          }
        });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    // A GET, or a POST without params, keeps the default retry policy of the request class. Only a
    // POST with params gets the 15 s, one-retry policy below.
    applyRequestSettings(request, bytesRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        bytesRequest.setParams(request.getParams());
        bytesRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    bytesRequest.setJob(request);
    return bytesRequest;
  }

  /**
   * The PartNumberRequest class
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return PartNumberRequest instance
   */
  private PartNumberRequest makeComponentUploadRequest(
      final int method, final ServiceRequest request) {
    // Used for component upload requests. Apart from the variable name, it is built the same way
    // as makeBytesRequest.
    PartNumberRequest compRequest = new PartNumberRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String result) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, compRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        compRequest.setParams(request.getParams());
        compRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    compRequest.setJob(request);
    return compRequest;
  }

  /**
   * The ChecksumRequest class
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return ChecksumRequest instance
   */
  private ChecksumRequest makeCatalogRequest(
      final int method, final ServiceRequest request) {
    // Used for analytics requests. Its success listener logs the full body at verbose level, and
    // errors are logged at warn level.
    ChecksumRequest catalogRequest = new ChecksumRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String response) {
            Log.v(TAG, "response: " + response);
          }
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.w(TAG,
            new StringBuilder()
                .append("Error response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, catalogRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        catalogRequest.setParams(request.getParams());
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    catalogRequest.setJob(request);
    return catalogRequest;
  }

  /**
   * The FileSizeRequest class
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return FileSizeRequest instance
   */
  private FileSizeRequest makeFileUploadRequest(
      final int method, final ServiceRequest request) {
    // Used for catalog adjustment requests.
    FileSizeRequest fileUploadRequest = new FileSizeRequest(
        method, request.getRequestUrl(), new Listener<String>() {
      @Override
      public void onResponse(final String response) {}
    }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, fileUploadRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        fileUploadRequest.setParams(request.getParams());
        fileUploadRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    fileUploadRequest.setJob(request);
    return fileUploadRequest;
  }

  /**
   * The DataRequest for the seat service capability request
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return DataRequest instance
   */
  private DataRequest makeCapabilityRequest(
      final int method, final ServiceRequest request) {
    // Logs the method code and the full job before building the request.
    Log.v(TAG,
        new StringBuilder()
            .append("makeGetSeatServiceCapabilityRequest() ")
            .append(method)
            .append(", ")
            .append(request.toString())
            .toString());
    DataRequest capabilityRequest = new DataRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String response) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    // When params is null, StringBuilder appends the text "null".
    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .append(" ")
            .append("request params :")
            .append(request.getParams())
            .toString());
    applyRequestSettings(request, capabilityRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        capabilityRequest.setParams(request.getParams());
        // The capability request uses a shorter policy: a 5000 ms timeout and no retries. This
        // applies only to a POST with params; otherwise it keeps the 15 s, one-retry policy from
        // applyRequestSettings.
        capabilityRequest.setRetryPolicy(
            new DefaultRetryPolicy(5000, 0, 1));
      }
    }
    capabilityRequest.setJob(request);
    return capabilityRequest;
  }

  /**
   * The DataRequest class
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return DataRequest instance
   */
  private DataRequest makeStringRequest(final int method,
                                                 final ServiceRequest request) {
    // This is the fallback builder for every type that no other branch in dispatchRequest matched.
    Log.v(TAG,
        new StringBuilder()
            .append("makeStringRequest() ")
            .append(method)
            .append(", ")
            .append(request.toString())
            .toString());
    DataRequest stringRequest = new DataRequest(
        method, request.getRequestUrl(),
        new Listener<String>() {
          @Override
          public void onResponse(final String response) {}
        }, new ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        Log.d(TAG,
            new StringBuilder()
                .append("Error Response code: ")
                .append(error.getMessage())
                .toString());
      }
    });

    // Both the URL and the params are logged, and a null params is written as "null".
    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .append(" ")
            .append("request params :")
            .append(request.getParams())
            .toString());
    applyRequestSettings(request, stringRequest);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        stringRequest.setParams(request.getParams());
        stringRequest.setRetryPolicy(
            new DefaultRetryPolicy(15000, 1, 1.0F));
      }
    }
    stringRequest.setJob(request);
    return stringRequest;
  }

  /**
   * The pay-per-view and crew order post request
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return ParamsJsonRequest instance
   */
  private ParamsJsonRequest makePagingRequest(final int method,
                                                 final ServiceRequest request) {
    // Uses the named listener classes instead of inline ones. PaymentFormResponseListener leaves
    // the body of a get-payment-form response out of the log.
    ParamsJsonRequest pgreq = new ParamsJsonRequest(
        method,
        request.getRequestUrl(),
        new PaymentFormResponseListener(request),
        new WarnErrorListener2());
    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, pgreq);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        pgreq.setParams(request.getParams());
        // With 30000, 1 and 1.0 the first try waits 30 s and the one retry waits 60 s.
        pgreq.setRetryPolicy(
            new DefaultRetryPolicy(30000, 1, 1.0F));
      }
    }
    pgreq.setJob(request);
    return pgreq;
  }

  /**
   * The FlatJsonRequest instance
   *
   * @param method  the incoming request method
   * @param request ServiceRequest instance
   * @return FlatJsonRequest instance
   */
  private ParamsJsonRequest makeChecksumRequest(final int method,
                                                   final ServiceRequest request) {
    // The method returns this as a ParamsJsonRequest, so FlatJsonRequest must stay a
    // subtype of it.
    FlatJsonRequest sreq = new FlatJsonRequest(
        method,
        request.getRequestUrl(),
        new PaymentFormResponseListener2(request),
        new WarnErrorListener3());

    Log.v(TAG,
        new StringBuilder()
            .append("Request Url ")
            .append(request.getRequestUrl())
            .toString());
    applyRequestSettings(request, sreq);
    if (method == Request.Method.POST) {
      if (request.getParams() != null) {
        sreq.setParams(request.getParams());
        // App-log posts with params get the same 30 s, one-retry policy as the paging builder.
        sreq.setRetryPolicy(
            new DefaultRetryPolicy(30000, 1, 1.0F));
      }
    }
    sreq.setJob(request);
    return sreq;
  }

  /**
   * The `applyRequestSettings` method used to setup
   * all additional request settings and configurations.
   *
   * @param request ServiceRequest instance
   * @param back    Request instance
   */
  private static void applyRequestSettings(
      final ServiceRequest request, final Request back) {
    // The request id becomes the Volley tag. requestQueue.cancelAll in cancelRequest and
    // cancelByRemoteRefId finds requests by this tag.
    back.setTag(request.getRequestId());
    // Push-inventory requests are left with the default retry policy of their request class. All
    // other requests start with 15 s and one retry.
    if (!Utils.isCatalogPushInventoryRequest(request.getRequestType())) {
      back.setRetryPolicy(
          new DefaultRetryPolicy(15000, 1, 1.0F));
    }
    // Only metadata and system service types may be answered from the DiskBasedCache; every other
    // type always goes to the network.
    if (Utils.isMetadataService(request.getRequestType())) {
      back.setShouldCache(true);
    } else if (Utils.isSystemService(request.getRequestType())) {
      back.setShouldCache(true);
    } else {
      back.setShouldCache(false);
    }
  }

  /**
   * @param requestId requestId of the job
   * @return ServiceRequest job
   */
  private ServiceRequest findJob(final String requestId) {
    // A set from Collections.synchronizedSet must be locked by hand while it is being iterated, so
    // the loop holds its monitor.
    synchronized (activeRequests) {
      Iterator<ServiceRequest> iter = activeRequests.iterator();
      while (iter.hasNext()) {
        ServiceRequest job = iter.next();
        // The first job with an equal id is returned. When no job matches, the method returns
        // null.
        if (job.getRequestId().equals(requestId)) {
          return job;
        }
      }
    }
    return null;
  }

  /**
   * removes the request from activeRequests
   *
   * @param requestId requestId of the job
   */
  protected void cancelRequest(final String requestId) {
    // An unknown or already-finished id matches no job, so the call does nothing.
    ServiceRequest job = findJob(requestId);
    if (job != null) {
      // cancelAll cancels every queued Volley request that carries this tag, not only one of them.
      requestQueue.cancelAll(job.getRequestId());
      activeRequests.remove(job);
    }
  }

  /**
   * removes all the jobs from queue
   */
  protected void deleteInstance() {
    // The tracking set is cleared first. stop then ends the dispatcher threads; this class calls
    // start only in the constructor, so it does not restart the queue.
    activeRequests.clear();
    requestQueue.stop();
  }

  /**
   * returns activerequest set to the client
   *
   * @return activeRequests Set<ServiceRequest>
   */
  protected final Set<ServiceRequest> getActiveRequests() {
    // Returns the live synchronized set itself. Callers that iterate it must lock on it, as
    // findJob does.
    return activeRequests;
  }

  /**
   * Removes a finished job from activeRequests
   *
   * @param job the job to be removed
   */
  protected void onJobFinished(final ServiceRequest job) {
    // A null job is ignored without logging.
    if (job == null) {
      return;
    }
    Log.d(TAG, "Job " + job.getRequestId() + " finished "
        + activeRequests.size());
    // Removal is by equality. A job that is not in the set leaves it unchanged, and the counts
    // logged before and after then match.
    activeRequests.remove(job);
    Log.d(TAG, "Count = " + activeRequests.size());
  }

  /**
   * Removes the jobs from activeRequests List
   *
   * @param requestId Integer instance
   */
  protected final void cancelByRemoteRefId(final int requestId) {
    // The lock is held for the whole sweep, so no job can be added or removed while matching jobs
    // are cancelled.
    synchronized (activeRequests) {
      Iterator<ServiceRequest> iter = activeRequests.iterator();
      while (iter.hasNext()) {
        ServiceRequest job = iter.next();
        // Every job whose remote reference id matches is cancelled, not just the first one.
        if (job.getRemoteRefId() == requestId) {
          Log.v(TAG,
              new StringBuilder()
                  .append("Removing Job Id : ")
                  .append(job.getRequestId())
                  .toString());
          requestQueue.cancelAll(job.getRequestId());
          // Removing through the iterator takes the job out of the backing set without breaking
          // the ongoing iteration.
          iter.remove();
        }
      }
    }
  }

  /**
   * Removes jobs from activerequest by remoteRefId
   *
   * @param remoteRefId reId of the job
   */
  protected void setIsTerminating(final int remoteRefId) {
    // Delegates to cancelByRemoteRefId with the same id.
    cancelByRemoteRefId(remoteRefId);
  }


  /**
   * tmp2 to tmp5 are set only in the static block below, and decode reads them as its lookup
   * settings.
   */
  private static int tmp2;
  private static boolean tmp3;
  private static char[] tmp4;
  private static boolean tmp5;
  private static final String METADATA_CACHESTR = "PacMetadataCache";

  static {
    // tmp3 is set to true here and is not reassigned in this class, so decode always takes its
    // first branch and reads its input from the data argument.
    tmp2 = 0xc4;
    tmp3 = true;
    tmp4 = new char[]{(char) 0x118, (char) 0x110, (char) 0x117};
    tmp5 = true;
  }

  /**
   * The cast to T is erased, so the original Throwable, even a checked one, is thrown unchanged
   * without being declared. The RuntimeException return type lets callers write "throw
   * sneakyThrow(t)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
      Throwable t) throws T {
    throw(T)t;
  }

  // Maps each input element, read back to front, through the lookup table.
  private static String decode(int offset, int[] codes, String text, String data) {
    try {
      // ISO-8859-1 gives one byte for each character of data. Java bytes are signed, so characters
      // from 0x80 to 0xFF become negative numbers before the offset is added.
      byte[] k = (data == null) ? null : data.getBytes("ISO-8859-1");
      char[] km = (text == null) ? null : text.toCharArray();
      char[] t = tmp4;
      int tl = tmp2;
      if (tmp3) {
        char[] tn = new char[k.length];
        for (int y = 0; y < k.length; y++) {
          // Each output character is the table entry at the input value plus offset, minus tl. For
          // an input of three elements, output position 0 is built from input index 2, and output
          // position 2 from input index 0.
          tn[y] = (char)(t[k[k.length - 1 - y] + offset] - tl);
        }
        return new String(tn);
      } else if (tmp5) {
        char[] tn = new char[km.length];
        for (int y = 0; y < km.length; y++) {
          // In the two other branches the offset is subtracted from the input value rather than
          // added.
          tn[y] = (char)(t[km[km.length - 1 - y] - offset] - tl);
        }
        return new String(tn);
      } else {
        char[] tn = new char[codes.length];
        for (int y = 0; y < codes.length; y++) {
          tn[y] = (char)(t[codes[codes.length - 1 - y] - offset] - tl);
        }
        return new String(tn);
      }
    } catch (Throwable t) {
      // Any failure is rethrown unchanged, whether it is an unsupported encoding, a null input or
      // an index outside the table.
      throw sneakyThrow(t);
    }
  }
}
