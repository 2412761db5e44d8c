/*
 * Carries Extended TV metadata requests from a client to a remote data service and delivers
 * results back to each request object. The public getters build a request, check its input or the
 * image URL cache, and then run it or post an error to it. sendRequest holds requests in
 * pendingRequests until the data service has bound and accepted the callback. After that, requests
 * go to a background HandlerThread whose Handler makes the binder call. Replies come in on the
 * binder callback, are matched to their request by the id the service returned, and go back
 * through the same thread to onExtvMetadataReceived or onExtvMetadataError. A second connection,
 * to the IFE service, subscribes to station listing changes; on each change it clears the cache
 * and notifies the listener on the thread that built the controller.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IExtvMetadataCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IStationListingChangedCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ExtvMetadataController {
  private static final String TAG = ExtvMetadataController.class.getSimpleName();

  /**
   * Identifies this controller to both remote services, both when registering callbacks and on
   * every request and cancel; the constructor sets it to this object's hashCode.
   */
  private int callbackId = 0;
  private long mCurrentThreadId;
  private Context context;
  private RequestHandlerThread requestHandlerThread;
  /**
   * Holds requests submitted before the data service connected; onServiceConnected forwards them
   * in order and then clears the list.
   */
  private ArrayList<RequestBase> pendingRequests;
  /**
   * Maps the id returned by the service to its request. An entry is added when the request is sent
   * and removed when a reply arrives, so each reply reaches its request at most once.
   */
  private Map<String, RequestBase> requestsById;
  private IfeDataServiceConnection dataServiceConnection;
  private IfeRemoteServiceConnection remoteServiceConnection;
  private ImageUrlCache stationCache;
  private ExtvMetadataV1.StationListingChangedListener stationListingChangedListener;
  /**
   * Handler bound to the constructing thread's Looper; listing-change notifications are posted
   * through it.
   */
  private Handler mClientHandler;

  /**
   * Public constructor of the class.
   * @param context current Android context reference
   */
  public ExtvMetadataController(Context context) {
    this.context = context;
    callbackId = this.hashCode();
    dataServiceConnection = new IfeDataServiceConnection();
    remoteServiceConnection = new IfeRemoteServiceConnection();
    // The thread's Handler exists only after onLooperPrepared, so messages produced before then
    // are buffered inside RequestHandlerThread.
    requestHandlerThread = new RequestHandlerThread(dataServiceConnection);
    requestHandlerThread.start();
    pendingRequests = new ArrayList<>();
    requestsById = new HashMap<>();
    stationCache = ImageUrlCache.getInstance();
    mCurrentThreadId = -1;

    // mCurrentThreadId was just set to -1 and Java thread ids are positive, so this branch runs.
    // new Handler() needs a Looper on the calling thread, so the constructor must run on such a
    // thread.
    if (Thread.currentThread().getId() != mCurrentThreadId) {
      mClientHandler = new Handler();
      mCurrentThreadId = Thread.currentThread().getId();
    }

    // Binding is asynchronous. The connection objects receive their callbacks later, so requests
    // made right after construction wait in pendingRequests.
    ServiceUtil serviceUtil = new ServiceUtil(this.context);
    serviceUtil.bindToIfeService(remoteServiceConnection, 73);
    serviceUtil.bindToIfeDataService("catalog", dataServiceConnection);
  }

  /**
   * Returns the registered station listing changed listener.
   * @return Station listing changed listener, or null
   */
  final ExtvMetadataV1.StationListingChangedListener getStationListingChangedListener() {
    return stationListingChangedListener;
  }

  /**
   * Method used to setup Extended TV available station listener.
   * @param listener Station listener
   */
  public final void getAvailableStations(ExtvMetadataV1.AvailableStationInfoListener listener) {
    RequestBase request = new AvailableStationsRequest(this, listener);
    // A null listener is not run; the request receives a REQUIRED_FIELD_MISSING error through the
    // handler thread instead.
    if (listener != null) {
      request.executeAsync();
    } else if (requestHandlerThread != null) {
      requestHandlerThread.notifyError(request, DataError.DATA_ERROR_REQUIRED_FIELD_MISSING.getErrorId(),
        DataError.DATA_ERROR_REQUIRED_FIELD_MISSING.name());
    }
  }

  /**
   * Method used to setup Extended TV station poster image listener.
   * @param stationId int value for stationID
   * @param size Image dimension containing width and height in pixels
   * @param listener Poster image listener
   */
  public final void getStationPosterImage(int stationId, ImageDimension size, ExtvMetadataV1.PosterImageListener listener) {
    Log.v(TAG, "getStationPosterImage().." + stationId + " , size: " + size);
    RequestBase request = new PosterImageRequest(this, listener);

    // A null size is replaced by a default ImageDimension before the cache lookup.
    if (size == null) {
      size = new ImageDimension();
    }

    // The request is sent only when the cache already holds a poster URL for this station and
    // size; otherwise the request gets UNKNOWN_ERROR.
    if ((stationCache != null) && stationCache.contains(stationId, ImageType.POSTER_IMAGE)
      && stationCache.getUrl(stationId, ImageType.POSTER_IMAGE, size) != null) {
      if (stationId > Integer.MIN_VALUE) {
        ((PosterImageRequest)request).setStationId(stationId);
      }

      if (size != null) {
        ((PosterImageRequest)request).setDimension(size);
      }

      request.executeAsync();
    } else {
        requestHandlerThread.notifyError(request, DataError.DATA_ERROR_UNKNOWN_ERROR.getErrorId(),
          DataError.DATA_ERROR_UNKNOWN_ERROR.name());
    }
  }

  /**
   * Method used to setup Extended TV station status listener.
   * @param stationId int value for stationID
   * @param listener Station status listener
   */
  public final void getStationStatus(int stationId, ExtvMetadataV1.StationStatusListener listener) {
    RequestBase request = new StationStatusRequest(this, listener);
    // Integer.MIN_VALUE acts as "no station id". For example, MIN_VALUE with a listener, or 5 with
    // a null listener, both end in REQUIRED_FIELD_MISSING.
    if (stationId > Integer.MIN_VALUE) {
      ((StationStatusRequest)request).setStationId(stationId);
    }

    if ((listener != null) && (stationId > Integer.MIN_VALUE)) {
      request.executeAsync();
    } else if (requestHandlerThread != null) {
        requestHandlerThread.notifyError(request, DataError.DATA_ERROR_REQUIRED_FIELD_MISSING.getErrorId(),
          DataError.DATA_ERROR_REQUIRED_FIELD_MISSING.name());
    }
  }

  /**
   * Method to register Extended TV station synopsis image listener.
   * @param stationId int value for stationID
   * @param size Image dimension containing width and height in pixels
   * @param listener Synopsis image listener
   */
  public final void getStationSynopsisImage(int stationId, ImageDimension size, ExtvMetadataV1.SynopsisImageListener listener) {
    Log.v(TAG, "getStationSynopsisImage().." + stationId + " , size: " + size);
    RequestBase request = new SynopsisImageRequest(this, listener);

    if (size == null) {
      size = new ImageDimension();
    }

    // Sent only when the cache holds a synopsis image for this station and size; otherwise
    // UNKNOWN_ERROR is delivered.
    if ((stationCache != null) && stationCache.contains(stationId, ImageType.SYNOPSIS_IMAGE)
      && stationCache.getUrl(stationId, ImageType.SYNOPSIS_IMAGE, size) != null) {
      ((SynopsisImageRequest) request).setStationId(stationId);

      if (size != null) {
        ((SynopsisImageRequest) request).setDimension(size);
      }

      request.executeAsync();
    } else {
        requestHandlerThread.notifyError(request, DataError.DATA_ERROR_UNKNOWN_ERROR.getErrorId(),
          DataError.DATA_ERROR_UNKNOWN_ERROR.name());
    }
  }

  /**
   * Get Extended TV commissioning status.
   * @param listener Commissioning status listener
   */
  public final void getCommissioningStatus(ExtvMetadataV1.CommissioningStatusListener listener) {
    Log.v(TAG, "getCommissioningStatus()..");
    // No checks are made here; the request is built and run as given.
    new CommissioningStatusRequest(this, listener).executeAsync();
  }

  /**
   * Method to register a Extended TV station listing Changed listener.
   * @param listener Station listing changed listener.
   */
  public final void setStationListingChangedListener(ExtvMetadataV1.StationListingChangedListener listener) {
    // Read later on the client thread by ListingChangedNotifier; setting null stops notifications.
    stationListingChangedListener = listener;
  }

  /**
   * Method used to send Extended TV service request.
   * @param request Request
   */
  public final void sendRequest(RequestBase request) {
    if (requestHandlerThread == null) {
      Log.e(TAG, "Request Handler Thread is not created.");
      return;
    }

    // Sent through the handler thread when connected, otherwise queued until onServiceConnected.
    if (dataServiceConnection.isConnected()) {
      requestHandlerThread.sendRequest(request);
    } else {
      pendingRequests.add(request);
    }
  }

  /**
   * Send Extended TV cancel request.
   * @param request Request
   */
  public final void sendCancelRequest(RequestBase request) {
    if (requestHandlerThread == null) {
      Log.e(TAG, "Request Handler Thread is not created.");
      return;
    }

    // A cancel made while the data service is not connected is dropped.
    if (dataServiceConnection.isConnected()) {
      requestHandlerThread.sendCancelRequest(request);
    }
  }

  /**
   * A background-priority thread that serializes every binder call and result delivery for this
   * controller.
   */
  private static final class RequestHandlerThread extends HandlerThread {
    private RequestHandler handler;
    private IfeDataServiceConnection dataConnection;
    /**
     * Buffers messages until the Handler exists; this list is also the lock that guards the
     * handler field.
     */
    private List<Message> pendingMessages;

    public RequestHandlerThread(IfeDataServiceConnection dataServiceConnection) {
      super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
      this.dataConnection = dataServiceConnection;
      pendingMessages = new ArrayList<>();

      if (dataServiceConnection == null) {
        Log.e(TAG, "ifeDataServiceConnection is null!");
      }
    }

    public final void sendRequest(RequestBase extvmRequest) {
      Log.v(TAG, "sendExtvMetadataRequest() " + extvmRequest.getRequestType());
      Message msg = new Message();
      msg.obj = extvmRequest;
      Bundle bundle = new Bundle();
        RequestType type = extvmRequest.getRequestType();
        // Only the five metadata request types are dispatched; any other type is ignored.
        switch (type) {
          case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
          case REQUEST_EXTV_METADATA_STATION_STATUS:
          case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
          case REQUEST_EXTV_METADATA_POSTER_IMAGE:
          case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
            Log.v(TAG, "sendExtvMetadataRequest() " + handler);

            // The bundle stays empty; the request itself travels in msg.obj.
            msg.setData(bundle);
            msg.what = RequestHandler.MessageId.MsgSendRequest.ordinal();

            // Checking handler and buffering happen under one lock, so a message is never lost
            // while onLooperPrepared is creating the handler.
            synchronized (pendingMessages) {
              if (handler != null) {
                Log.v(TAG, "sendExtvMetadataRequest() to handler" + extvmRequest.getRequestType());
                handler.sendMessage(msg);
              } else {
                pendingMessages.add(msg);
              }
            }

            break;
          default:
            break;
      }
    }

    public final void sendCancelRequest(RequestBase requestBase) {
      Log.v(TAG, "sendExtvMetadataCancelRequest() " + requestBase.toString());
      Message message = new Message();
      message.obj = requestBase;

      Bundle bundle = new Bundle();
        RequestType requestType = requestBase.getRequestType();
        switch (requestType) {
          case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
          case REQUEST_EXTV_METADATA_STATION_STATUS:
          case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
          case REQUEST_EXTV_METADATA_POSTER_IMAGE:
          case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:

            message.setData(bundle);
            message.what = RequestHandler.MessageId.MsgCancelRequest.ordinal();

            synchronized (pendingMessages) {
              if (handler != null) {
                handler.sendMessage(message);
              } else {
                pendingMessages.add(message);
              }
            }

            break;
          default:
            break;
      }
    }

    @Override
    protected final void onLooperPrepared() {
      super.onLooperPrepared();
      synchronized (pendingMessages) {
        // The handler is created and the buffer drained under the same lock, so buffered messages
        // are queued ahead of any sent afterwards.
        this.handler = new RequestHandler(this.getLooper(), dataConnection);

        Log.v(TAG, "onLooperPrepared().. " + handler + ": MessageQueue size: " + pendingMessages.size());

        // Taking from index 0 keeps the messages in the order they were submitted.
        while (!pendingMessages.isEmpty()) {
          handler.sendMessage(pendingMessages.remove(0));
        }
      }
    }

    protected final void notifyResponse(RequestBase extvmRequest, Bundle response) {
      Log.v(TAG, "notifyResponse()");

      // Null arrives when removeRequest found no entry for the reply's id.
      if (extvmRequest == null) {
        Log.v(TAG, "Request is null");
        return;
      }

      Message msg = new Message();
      msg.obj = extvmRequest;

      Bundle bundle = new Bundle();
      // Wrapped under "RESPONSE" and unwrapped by handleMessage before it reaches the request.
      bundle.putParcelable("RESPONSE", response);
      msg.setData(bundle);
      msg.what = RequestHandler.MessageId.MsgNotifyResponse.ordinal();
      synchronized (pendingMessages) {
        if (handler != null) {
          handler.sendMessage(msg);
        } else {
          pendingMessages.add(msg);
        }
      }
    }

    protected final void notifyError(RequestBase extvmRequest, int errorId, String errorMsg) {
      Log.e(TAG, "notifyError()");

      if (extvmRequest == null) {
        return;
      }

      Message msg = new Message();
      msg.obj = extvmRequest;
      Bundle bundle = new Bundle();
      // Keys read back in handleMessage; only ERROR_ID is used there.
      bundle.putInt("ERROR_ID", errorId);
      bundle.putString("ERROR_MSG", errorMsg);
      msg.setData(bundle);
      msg.what = RequestHandler.MessageId.MsgNotifyError.ordinal();
      synchronized (pendingMessages) {
        if (handler != null) {
          handler.sendMessage(msg);
        } else {
          pendingMessages.add(msg);
        }
      }
    }
  }

  /**
   * Runs on RequestHandlerThread's Looper, so every case below runs on that background thread.
   */
  private static final class RequestHandler extends Handler {

    public enum MessageId {
      MsgSendRequest, MsgNotifyResponse, MsgNotifyError, MsgCancelRequest
    }
    // Data members
    private IfeDataServiceConnection dataConnection;

    public RequestHandler(Looper looper, IfeDataServiceConnection dataServiceConnection) {
      super(looper);
      dataConnection = dataServiceConnection;
    }

    @Override
    public final void handleMessage(Message msg) {
      Log.v(TAG, "handleMessage() " + msg.toString());
      ExtvMetadataController.RequestHandler
          .MessageId msgId = ExtvMetadataController.RequestHandler.MessageId.values()[msg.what];
      Bundle bundle = msg.getData();
      RequestBase request = (RequestBase)msg.obj;

      switch (msgId) {
        case MsgSendRequest:
          // Post the request to data service api thru ifeDataService connection object
          dataConnection.sendRequest(request);
          break;
        case MsgNotifyResponse:
          if (request != null) {
            Bundle dataBundle = bundle.getParcelable("RESPONSE");
            request.onExtvMetadataReceived(dataBundle);
          }
          break;
          case MsgNotifyError:
            if (request != null) {
              int dataError = bundle.getInt("ERROR_ID");
              ExtvMetadataV1.Error errorEnum = ExtvMetadataV1.Error.UNKNOWN_ERROR;

              // Maps service error ids to the public enum. For example, DATA_ERROR_SERVER_ERROR
              // becomes ERROR_SERVER_ERROR; any id not listed stays UNKNOWN_ERROR.
              switch (DataError.getDataErrorById(dataError)) {
                case DATA_ERROR_SERVICE_NOT_FOUND:
                  errorEnum = ExtvMetadataV1.Error.ERROR_SERVICE_NOT_FOUND;
                  break;
                case DATA_ERROR_SERVER_ERROR:
                  errorEnum = ExtvMetadataV1.Error.ERROR_SERVER_ERROR;
                  break;
                case DATA_ERROR_REQUIRED_FIELD_MISSING:
                  errorEnum = ExtvMetadataV1.Error.ERROR_REQUIRED_FIELD_MISSING;
                  break;
                case DATA_ERROR_UNKNOWN_ERROR:
                  errorEnum = ExtvMetadataV1.Error.UNKNOWN_ERROR;
                  break;
                default:
                  break;
              }

              request.onExtvMetadataError(errorEnum);
            }

            break;
          case MsgCancelRequest:
            dataConnection.cancelRequest(request);
            break;
        default:
          break;
        }
      }
    }

  /**
   * An inner class so that it can reach requestsById, pendingRequests, requestHandlerThread and
   * callbackId of the outer controller.
   */
  private class IfeDataServiceConnection implements ServiceConnection {
    // Data members
    private IDataApi dataApi = null;
    private final String tag = IfeDataServiceConnection.class.getSimpleName();
    // Callback for service api
    private IExtvMetadataCallback callback = new IExtvMetadataCallback.Stub() {

      @Override
      public final void onExtvMetadataError(String requestId, int errorId, String errorMsg) throws RemoteException {
        Log.e(tag, "onExtvMetadataError: " + errorMsg);
        if (requestHandlerThread != null) {
          // Binder callbacks arrive on a binder thread. The lookup removes the id mapping, and the
          // result is handed to the handler thread; a null lookup is ignored by notifyError.
          requestHandlerThread.notifyError(removeRequest(requestId), errorId, errorMsg);
        }
      }

      @Override
      public final void onExtvMetadataSuccess(String requestId, Bundle response) throws RemoteException {
        Log.v(tag, "onExtvMetadataSuccess: " + response);
        if (requestHandlerThread != null) {
          // Same routing as errors: the request is looked up and removed, then delivered on the
          // handler thread.
          requestHandlerThread.notifyResponse(removeRequest(requestId), response);
        }
      }
    };

    private RequestBase removeRequest(String requestId) {
      // Shares the lock with sendRequest, so a reply cannot be looked up until its id has been
      // stored.
      synchronized (requestsById) {
        return requestsById.remove(requestId);
      }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
      Log.v(tag, "onServiceConnected(" + name + ")");

      // A null binder leaves any previous dataApi unchanged.
      if (service != null) {
        dataApi = IDataApi.Stub.asInterface(service);
      }

      if (dataApi != null) {
        Log.v(tag, "Service bound succeed!");

        try {
          // Register call back with services
          dataApi.registerExtvMetadata(callback, callbackId);
          //Loop through pendingRequests and send them off:
          for (RequestBase request : pendingRequests) {
            // Each queued request goes through the handler thread, which makes the actual binder
            // call.
            requestHandlerThread.sendRequest(request);
          }
          // Cleared only after registration succeeded; if registration throws, the requests stay
          // queued for a later connection.
          pendingRequests.clear();
          Log.v(tag, "register callback succeed!");
        } catch (RemoteException e) {
          e.printStackTrace();
          Log.e(tag, "aidl call error!");
          // Clearing dataApi makes isConnected false, so later requests queue instead of calling
          // an unregistered service.
          dataApi = null;
        }
      }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
      Log.v(tag, "onServiceDisconnected(" + name + ")");
      // After a disconnect, new requests queue in pendingRequests until the service reconnects.
      dataApi = null;
    }

    public final boolean isConnected() {
      return dataApi != null;
    }

    /**
     * Sending request to service api layer.
     * @param request Request
     */
    public final void sendRequest(RequestBase request) {
      if (request != null) {
        if (isConnected()) {
          Log.v(tag, "sendExtvMetadataRequest..");
          try {
            String id;
            // The binder call and the put run under one lock. A fast reply on a binder thread then
            // waits in removeRequest until the id is stored, instead of finding no entry.
            synchronized (requestsById) {
              id = dataApi.sendExtvMetadataRequest(request.toExtvMetadataRequestParcelable(), callbackId);
              request.setRequestId(id);
              requestsById.put(id, request);
            }
          } catch (RemoteException e) {
            Log.e(tag, "Error in sendExtvMetadataRequest.." + e.getMessage());
            e.printStackTrace();
            // A RemoteException is reported to the request as SERVICE_NOT_FOUND.
            requestHandlerThread.notifyError(request, DataError.DATA_ERROR_SERVICE_NOT_FOUND.getErrorId(),
              DataError.DATA_ERROR_SERVICE_NOT_FOUND.name());
          }
        }
      }
    }

    /**
     * Send cancel request to service api layer.
     * @param request Request
     */
    public final void cancelRequest(RequestBase request) {
      if (request != null) {
        if (isConnected()) {
          Log.v(tag, "cancelExtvMetadataRequest..");
          try {
            // Uses the id stored when the request was sent; any failure is only logged.
            dataApi.cancelExtvMetadataRequest(callbackId, request.getRequestId());
          } catch (Exception e) {
            Log.e(tag, "Error in cancelExtvMetadataRequest.." + e.getMessage());
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Connects to the IFE service only to receive station listing change and reset events.
   */
  private class IfeRemoteServiceConnection implements ServiceConnection {
    // Data members
    private IIfeServiceApi serviceApi = null;
    private final String tag = IfeRemoteServiceConnection.class.getSimpleName();
    // Callback for station listing changes, registered with the IFE service
    private IStationListingChangedCallback callback = new IStationListingChangedCallback.Stub() {

      @Override
      public void onStationListingChangedEvent(String deltaInfo) throws RemoteException {
        Log.v(tag, "onStationListingChangedEvent()" + deltaInfo);
        // Cached image URLs may be stale after a listing change, so the cache is emptied before
        // the listener hears of it.
        if (stationCache != null) {
          stationCache.clear();
        }

        if ((mClientHandler != null) && (stationListingChangedListener != null)) {
          // Posted to the client thread; the notifier checks the listener again when it runs,
          // because it may be cleared in between.
          mClientHandler.post(new ListingChangedNotifier(ExtvMetadataController.this));
        }
      }

      @Override
      public void unSubscribeDone() throws RemoteException {
        Log.v(tag, "unSubscribeDone()");
      }

      @Override
      public void onConnectionReset() throws RemoteException {
        Log.v(tag, "onConnectionReset() for ExTV");
        // A connection reset is handled the same way as a listing change: the cache is cleared and
        // the listener is notified.
        if (stationCache != null) {
          stationCache.clear();
        }

        if ((mClientHandler != null) && (stationListingChangedListener != null)) {
          mClientHandler.post(new ListingChangedNotifier(ExtvMetadataController.this));
        }
      }
    };

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
      Log.v(tag, "IfeRemoteServiceConnection.onServiceConnected(" + name + ")");
      serviceApi = IIfeServiceApi.Stub.asInterface(service);

      if (serviceApi != null) {
        Log.v(tag, "bind to IfeService succeed");
        try {
          // The callback is registered before subscribing, so events from the subscription have a
          // callback to reach.
          serviceApi.registerExtvMetadataController(callbackId, callback);
          serviceApi.subscribeStationListingChangedEvent(callbackId);
        } catch (RemoteException e) {
          e.printStackTrace();
          Log.e(tag, "IfeRemoteServiceConnection.onServiceConnected() subscribe Station listing changed Event error!");
        }
      }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
      Log.v(tag, "IfeRemoteServiceConnection.onServiceDisconnected(" + name + ")");
      // Only the reference is dropped; the cache and listener are left as they are.
      serviceApi = null;
    }
  }
}
