/*
 * Binder-side entry point for metadata requests from client processes. A client registers a
 * callback under a reference id and then calls sendMetadataRequest. The request goes to a
 * controller picked by its request type, and a listener attached to the returned request sends
 * each result or error to the callback stored for that id. A failed delivery drops that id's
 * callback, as does unregisterMetadataCallback. One lazily created instance holds the context and
 * the callback list.
 */
package aero.panasonic.inflight.services.optimizedmetadata;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata.IMetadataService;
import aero.panasonic.inflight.services.optimizedmetadata.callbacklist.MediaMetadataListRemoteCallbackList;
import aero.panasonic.inflight.services.optimizedmetadata.controller.MetadataBaseController;
import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONObject;

public class MetadataService extends IMetadataService.Stub {
    public static int MAX_REQUEST_LIMIT = 30;
    private static final String TAG = MetadataService.class.getSimpleName();

    private static MetadataService INSTANCE;
    private Context mContext;
    private MediaMetadataListRemoteCallbackList remoteCallbackList;

    private MetadataService(Context context) {
        this.mContext = context;
        remoteCallbackList = new MediaMetadataListRemoteCallbackList();
    }

    static public MetadataService getInstance(Context context) {
        // Later calls get the first instance whatever context they pass.
        if (INSTANCE == null) INSTANCE = new MetadataService(context);
        return INSTANCE;
    }


    @Override
    public String sendMetadataRequest(MetadataRequestParcelable request, final int referenceId, boolean acceptGround) throws RemoteException {
        Log.v(TAG, "sendMetadataRequest() " + referenceId);
        RequestType requestType = request.getRequestType();
        // Ground mode is set on a shared connection instance before the controller runs, so
        // processing starts with the caller's setting in place.
        HttpAuthConnection.getInstance().setGroundMode(acceptGround);
        // The listener is attached after processRequest returns, and getRequestId is chained on
        // the object that setMetadataReceivedListener returns.
        return MetadataBaseController.getInstance(mContext, requestType).processRequest(referenceId, request, acceptGround)
                .setMetadataReceivedListener(new MetadataBaseRequest.MetadataReceivedListener() {
                    @Override
                    public void onMetadataReceived(String MediaId, JSONObject jsonObject) {
                        Bundle returnBundle = new Bundle();
                        Log.v(TAG, "jsonObject=" + jsonObject);
                        String data = "";
                        if (!jsonObject.optString("data").isEmpty())
                            data = jsonObject.optString("data");
                        // The whole JSON object, not only its data field, is sent as a string
                        // under data_response.
                        returnBundle.putString("data_response", jsonObject.toString());

                        try {
                            // referenceId is final so this anonymous listener can capture it; the
                            // bundle goes to the callback registered under that id.
                            remoteCallbackList.sendResponse(referenceId, MediaId, returnBundle);
                        } catch (Exception e) {
                            Log.exception(e);
                            // When delivery throws, the callback for this id is removed so later
                            // results are not sent to it.
                            remoteCallbackList.clearCallbackByReferenceId(referenceId);
                        }
                    }

                    @Override
                    public void onError(String errorMessage, int errorReason) {
                        try {
                            // Errors go to the same callback and are cleaned up the same way when
                            // delivery fails.
                            remoteCallbackList.sendError(referenceId, errorMessage, errorReason);
                        } catch (Exception e) {
                            Log.exception(e);
                            remoteCallbackList.clearCallbackByReferenceId(referenceId);
                        }
                    }

                    @Override
                    public void onError(int iErrorCode) {

                    }
                }).getRequestId();
    }

    @Override
    public void unregisterMetadataCallback(int referenceId) throws RemoteException {
        if (remoteCallbackList != null) {
            remoteCallbackList.clearCallbackByReferenceId(referenceId);
        }
    }

    @Override
    public boolean isCompatible(int majorVersion, int minorVersion, String sdkVersion) throws RemoteException {
        return false;
    }

    @Override
    public void registerMetadataCallback(IMetadataCallback callback, int referenceId, boolean acceptGround) throws RemoteException {
        // Responses are looked up by referenceId, so a client registers here under the same id it
        // later passes to sendMetadataRequest.
        remoteCallbackList.setCallback(referenceId, callback);
    }
}
