/*
 * Turns the outcome of one service request into an Android Message and posts it to
 * IfeDataService.handler. Each constructor fixes one outcome: text, bitmap or error. run builds a
 * bundle that holds either the error id or the response data, then picks a message code from the
 * request type through the ordered Utils checks. For catalog, session, catalog management, crew
 * order and component upload types it also adds the request params and an is_error flag.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.Utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class DataBundleTask
implements Runnable
{
  private static String TAG = "buildDataBundle";
  private Bitmap bitmap;
  private DataError error;
  // 0 when a text response was supplied, -1 otherwise
  private int mode;
  private ServiceRequest request;
  private String responseText;
  // 0 marks an error response, -1 a regular one
  private int status;
  /**
   * Raw response text, copied into responseText by run only when mode is 0.
   */
  private String text;
  
  /**
   * Text outcome: status -1 selects the data branch, and mode 0 makes run copy the text into the
   * bundle.
   */
  public DataBundleTask(ServiceRequest request, String text)
  {
    this.status = -1;
    this.request = request;
    this.text = text;
    this.mode = 0;
  }
  
  /**
   * Bitmap outcome: the bitmap reaches the bundle only when run finds an image request type.
   */
  public DataBundleTask(ServiceRequest request, Bitmap bitmap)
  {
    this.status = -1;
    this.mode = -1;
    this.request = request;
    this.bitmap = bitmap;
  }
  
  /**
   * Error outcome: status 0 sends run down the error branch, which reads the error id, so error is
   * expected to be non-null.
   */
  public DataBundleTask(ServiceRequest request, DataError error)
  {
    this.mode = -1;
    this.request = request;
    this.error = error;
    this.status = 0;
  }
  
  // kind 0 puts the text response, kind 1 the bitmap and its url
  private Bundle buildBundle(int kind, RequestType requestType, String requestId)
  {
    Bundle bundle = new Bundle();
    if (kind == 0) {
      bundle.putString("data_response", this.responseText);
    } else if (kind == 1) {
      bundle.putParcelable("data_response", this.bitmap);
      bundle.putString("KEY_URL", this.request.getRequestUrl());
    }
    bundle.putString("request_type", requestType.name());
    bundle.putString("request_id", requestId);
    return bundle;
  }
  
  /**
   * The params text is the paging option's toString when one is present, otherwise String.valueOf
   * of the params map, which gives "null" for a null map. is_error is true for any status other
   * than -1, and only the error constructor sets that.
   */
  private void addParams(Bundle bundle)
  {
    if (this.request.getPagingOption() != null) {
      bundle.putString("params", this.request.getPagingOption().toString());
    } else {
      bundle.putString("params", String.valueOf(this.request.getParams()));
    }
    bundle.putBoolean("is_error", this.status != -1);
  }
  
  @Override
  public void run()
  {
    RequestType requestType = this.request.getRequestType();
    Log.v(TAG, "requestType = " + requestType.name() + ", isError = " + this.status);
    if (this.status == 0)
    {
      // The error bundle carries only the request type name and the error id, plus params for the
      // grouped types below.
      Bundle bundle = new Bundle();
      bundle.putString("request_type", requestType.name());
      bundle.putInt("error", this.error.getErrorId());
      Message message = new Message();
      // Checks run in order and the first match wins, so a type matched by two checks gets the
      // earlier code. A type matched by none leaves what at 0, the Message default.
      if (Utils.isFlightDataService(requestType)) {
        message.what = 13;
      } else if (Utils.isBroadcastMapService(requestType)) {
        message.what = 23;
      } else if (Utils.isMetadataService(requestType)) {
        message.what = 3;
      } else if (Utils.isSeatService(requestType)) {
        message.what = 32;
      } else if (Utils.isAirportInfoService(requestType)) {
        message.what = 43;
      } else if (Utils.isSystemService(requestType)) {
        message.what = 53;
      } else if ((Utils.isParentalControlGetRequest(requestType)) || (Utils.isParentalControlSetRequest(requestType))) {
        message.what = 63;
      } else if ((Utils.isCatalogRequest(requestType)) || (Utils.isCatalogAdjustmentRequest(requestType)) || (Utils.isCatalogPushInventoryRequest(requestType))) {
        message.what = 73;
        addParams(bundle);
      } else if (Utils.isSessionRequest(requestType)) {
        message.what = 83;
        addParams(bundle);
      } else if ((Utils.isCatalogManagementRequest(requestType)) || (Utils.isCatalogStatusRequest(requestType))) {
        message.what = 153;
        addParams(bundle);
      } else if (Utils.isCrewOrderRequest(requestType)) {
        message.what = 173;
        addParams(bundle);
      } else if (Utils.isComponentUploadRequest(requestType)) {
        message.what = 94;
        addParams(bundle);
      } else if (Utils.isServiceDiscoveryRequest(requestType)) {
        message.what = 103;
      } else if (Utils.isAnalyticsRequest(requestType)) {
        message.what = 113;
      } else if (Utils.isLiveTextNewsRequest(requestType)) {
        message.what = 123;
      } else if (Utils.isExtvMetadataRequest(requestType)) {
        message.what = 108;
      } else if (Utils.isAdvertisingRequest(requestType)) {
        message.what = 133;
      } else if (Utils.isPayPerViewRequest(requestType)) {
        message.what = 143;
      } else if (Utils.isConnectingGateRequest(requestType)) {
        message.what = 163;
      } else if (Utils.isEPGRequest(requestType)) {
        message.what = 183;
      } else if (Utils.isRoutesInfoRequest(requestType)) {
        message.what = 193;
      } else if (Utils.isExConnectRequest(requestType)) {
        message.what = 203;
      } else if (Utils.isPassengerDataRequest(requestType)) {
        message.what = 213;
      }
      // The remote ref id and request id are attached whatever the type, including when no code
      // matched.
      message.arg1 = this.request.getRemoteRefId();
      message.obj = this.request.getRequestId();
      message.setData(bundle);
      Log.v(TAG, "onErrorResponse: " + this.error.getErrorId() + "msg.what=" + message.what);
      IfeDataService.handler.sendMessage(message);
      // Returning here keeps an error outcome from also sending a data message.
      return;
    }
    Bundle bundle;
    // Image requests get the bitmap and the request url; the text fields are not used.
    if (Utils.isImageRequest(requestType))
    {
      Log.v(TAG, "onResponse: Image bitmap: " + this.bitmap);
      bundle = buildBundle(1, this.request.getRequestType(), this.request.getRequestId());
    }
    else
    {
      // Mode 0 copies the text. A bitmap task whose type is not an image request keeps mode -1, so
      // responseText stays null and data_response is null.
      if (this.mode == 0) {
        this.responseText = this.text;
      } else {
        if (this.mode == 1) {
          throw new NullPointerException();
        }
        if (this.mode == 2) {
          throw new NullPointerException();
        }
      }
      bundle = buildBundle(0, this.request.getRequestType(), this.request.getRequestId());
    }
    // This chain mirrors the error chain.
    Message message = new Message();
    // Success codes are chosen in the same check order and with the same params grouping as the
    // error branch above.
    if (Utils.isFlightDataService(requestType)) {
      message.what = 12;
    } else if (Utils.isBroadcastMapService(requestType)) {
      message.what = 22;
    } else if (Utils.isMetadataService(requestType)) {
      message.what = 2;
    } else if (Utils.isSeatService(requestType)) {
      message.what = 31;
    } else if (Utils.isAirportInfoService(requestType)) {
      message.what = 42;
    } else if (Utils.isSystemService(requestType)) {
      message.what = 52;
    } else if ((Utils.isParentalControlGetRequest(requestType)) || (Utils.isParentalControlSetRequest(requestType))) {
      message.what = 62;
    } else if ((Utils.isCatalogRequest(requestType)) || (Utils.isCatalogAdjustmentRequest(requestType)) || (Utils.isCatalogPushInventoryRequest(requestType))) {
      message.what = 72;
      addParams(bundle);
    } else if (Utils.isSessionRequest(requestType)) {
      message.what = 82;
      addParams(bundle);
    } else if ((Utils.isCatalogManagementRequest(requestType)) || (Utils.isCatalogStatusRequest(requestType))) {
      message.what = 152;
      addParams(bundle);
    } else if (Utils.isCrewOrderRequest(requestType)) {
      message.what = 172;
      addParams(bundle);
    } else if (Utils.isComponentUploadRequest(requestType)) {
      message.what = 92;
      addParams(bundle);
    } else if (Utils.isServiceDiscoveryRequest(requestType)) {
      message.what = 102;
    } else if (Utils.isAnalyticsRequest(requestType)) {
      message.what = 112;
    } else if (Utils.isLiveTextNewsRequest(requestType)) {
      message.what = 122;
    } else if (Utils.isExtvMetadataRequest(requestType)) {
      message.what = 107;
    } else if (Utils.isAdvertisingRequest(requestType)) {
      message.what = 132;
    } else if (Utils.isPayPerViewRequest(requestType)) {
      message.what = 142;
    } else if (Utils.isConnectingGateRequest(requestType)) {
      message.what = 162;
    } else if (Utils.isEPGRequest(requestType)) {
      message.what = 182;
    } else if (Utils.isRoutesInfoRequest(requestType)) {
      message.what = 192;
    } else if (Utils.isExConnectRequest(requestType)) {
      message.what = 202;
    } else if (Utils.isPassengerDataRequest(requestType)) {
      message.what = 212;
    }
    message.arg1 = this.request.getRemoteRefId();
    message.obj = this.request.getRequestId();
    message.setData(bundle);
    IfeDataService.handler.sendMessage(message);
  }
}
