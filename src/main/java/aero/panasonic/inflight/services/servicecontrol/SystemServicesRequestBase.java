package aero.panasonic.inflight.services.servicecontrol;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Generic request class.
 */
abstract class SystemServicesRequestBase {

    private static final String TAG = SystemServicesRequestBase.class.getSimpleName();
    private String mRequestId;
    private RequestType mRequestType;
    protected SystemServiceV1.AvailableServicesListReadyListener mListener;
    private List<SystemServiceV1.SystemServiceInfo> mServiceInfos;

    private Handler mClientHandler;

    private boolean mRequestInProgress;

    private SystemServiceInfoController mHelper;

    /**
     * Creates a list of {@code SystemServiceInfo}'s from {@code jsonResponse}.
     *
     * @param jsonResponse the JSON response
     */
    public void onAvailableServicesListReceived(String jsonResponse) {
        Log.v(TAG, "onAvailableServicesListReceived()");
        Log.v(TAG, jsonResponse);

        try {
            if (jsonResponse == null || jsonResponse.isEmpty()) {
                Log.e(TAG, "Response is empty: " + jsonResponse);
                onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_BAD_RESPONSE);
                return;
            }

            JSONArray services = new JSONArray(jsonResponse);
            mServiceInfos.clear();

            for (int i = 0; i < services.length(); i++) {
                SystemServiceV1.SystemServiceInfo info = new SystemServiceV1.SystemServiceInfo(services.getJSONObject(i));
                info.setServiceTypeToPed();
                mServiceInfos.add(info);
            }

            mHelper.setSystemServiceInfos(mServiceInfos);

            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onAvailableServicesListReady();
                    } else {
                        Log.w(TAG, "response received, but the listener is null. response: " + jsonResponse);
                    }
                }
            });
        } catch (JSONException e) {
            Log.exception(e);
            onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_BAD_RESPONSE);
        }

    }

    /**
     * Creates a list of {@code SystemServiceInfo}'s from {@code jsonResponse}.
     *
     * @param jsonResponse the JSON response
     */
    public void onSeatServicesListReceived(String jsonResponse) {
        Log.v(TAG, "onSeatServicesListReceived()");
        Log.v(TAG, jsonResponse);

        try {
            if (jsonResponse == null || jsonResponse.isEmpty()) {
                Log.e(TAG, "Response is empty: " + jsonResponse);
                onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_BAD_RESPONSE);
                return;
            }
            JSONArray services = new JSONArray(jsonResponse);
            mServiceInfos.clear();
            for (int i = 0; i < services.length(); i++) {
                SystemServiceV1.SystemServiceInfo info = new SystemServiceV1.SystemServiceInfo(services.getJSONObject(i));
                info.setServiceTypeToSeat();
                mServiceInfos.add(info);
            }
            mHelper.setSystemServiceInfos(mServiceInfos);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onSeatServicesListReady();
                    } else {
                        Log.w(TAG, "response received, but the listener is null. response: " + jsonResponse);
                    }
                }
            });
        } catch (JSONException e) {
            Log.exception(e);
            onAvailableServicesListError(SystemServiceV1.SystemServiceInfoError.SYSTEM_SERVICE_INFO_ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Constructor with a reference to the controller whose handler executes the callbacks of
     * the AvailableServicesListReadyListener.
     *
     * @param ps the system service info controller
     * @param rt the request type
     * @param el the listener
     */
    public SystemServicesRequestBase(SystemServiceInfoController ps, RequestType rt, SystemServiceV1.AvailableServicesListReadyListener el) {
        mHelper = ps;
        mRequestType = rt;
        mListener = el;

        mClientHandler = ps.getHandler();
        mRequestInProgress = false;

        if (mHelper == null) {
            Log.e(TAG, "SystemServiceInfoController cannot be null!");
        }

        if (el == null)
        {
            Log.w(TAG, "availableServicesListener is null!");
        }

        if ( mClientHandler == null ) {
            Log.e(TAG, "ClientHandler is null");
        }

        mServiceInfos = new ArrayList<>();
    }

    /**
     * Sets the requestId for this request
     *
     * @param requestID The requestID
     */
    public void setRequestId(String requestID) {
        mRequestId = requestID == null ? "" : requestID;
    }

    /**
     * @return The requestId for this request
     */
    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Cancels the request using its requestId
     */
    public void cancelRequest() {
        mHelper.cancelRequest(this);

        setRequestId("");
        mRequestInProgress = false;
    }

    /** Notifies the listener of an error on the client handler. */
    public void onAvailableServicesListError(final SystemServiceV1.SystemServiceInfoError ssie) {

        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAvailableServicesListError();
                } else {
                    Log.e(TAG, "error received, but the listener is null. error: " + ssie.toString());
                }
            }
        });
    }
    /**
     * Executes this request, cancelling it first if it is already in progress
     */
    public void executeAsync() {

        if (mRequestInProgress) {
            cancelRequest();
        }
        mRequestInProgress = true;

        mHelper.executeRequest(this);
    }
    /**
     * Sends a message to the client handler passed in the Constructor
     *
     * @param r Runnable to post
     */
    public void post(Runnable r) {
        mClientHandler.post(r);
    }

    /**
     * returns practical request type
     *
     * @return practical request type
     */
    public RequestType getRequestType() {
        return mRequestType;
    }

    /**
     * returns system service infos
     *
     * @return system service infos
     */
    public List<SystemServiceV1.SystemServiceInfo> getSystemServiceInfos() {
        return mServiceInfos;
    }

}
