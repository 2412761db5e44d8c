/*
 * Base class for one asynchronous metadata query, holding the query's filter, the client listener
 * and the controller that carries the query out. executeAsync binds a Handler to the calling
 * thread's looper and passes the request to the controller. Results come back through
 * onMetadataSuccess or onMetadataError, which clear the in-progress flag; errors are posted to the
 * listener through that Handler. Subclasses fix the filter and listener types.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public abstract class Request<FilterType extends FilterBase, ListenerType extends Metadata.Listener> {
    protected static final String CODE = "code";
    protected static final String DATA = "data";
    protected static final String RESULT_INFO = "result_info";
    private static final String TAG;
    private Handler mClientHandler;
    private MetadataController mController;
    /**
     * -1 matches no thread id, so the first execute call always builds mClientHandler.
     */
    private long mCurrentThreadId;
    protected FilterType mFilter;
    private ListenerType mListener;
    /**
     * Set by executeAsync and cleared by cancel or by either result callback. cancel contacts the
     * controller only while this flag is true.
     */
    private boolean mRequestInProgress;
    private String mRequestId;
    private boolean mCanceling;
    private RequestType mRequestType;
    
    static {
        TAG = "Request";
    }
    
    public Request(MetadataController controller, RequestType requestType, FilterType filter, ListenerType listener) {
        mCurrentThreadId = -1;
        mRequestInProgress = false;
        mCanceling = false;
        mController = controller;
        mRequestType = requestType;
        mListener = listener;
        mFilter = filter;
    }

    /**
     * Does nothing unless a request is in flight. The logged id is whatever was last passed to
     * setRequestId.
     */
    public void cancel() {
        Log.v(TAG, "cancel()");
        if (mRequestInProgress) {
            Log.v("RequestBase", "Canceling request: " + mRequestId);
            mController.cancelRequest(this);
            mRequestInProgress = false;
        }
    }

    /**
     * Identity comparison: two requests are equal only when they are the same object.
     */
    public boolean equals(Object obj) {
        return this == obj;
    }

    public void executeAsync() {
        Log.v(TAG, "executeAsync()");
        // Running executeAsync on a request that is still running first cancels the earlier query,
        // so one object has at most one query in flight.
        if (mRequestInProgress) {
            cancel();
        }
        // Callbacks are delivered on the calling thread's looper, or the main looper if it has none
        if (Thread.currentThread().getId() != mCurrentThreadId) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            mClientHandler = new Handler(looper);
            mCurrentThreadId = Thread.currentThread().getId();
        }
        mRequestInProgress = true;
        mController.sendRequest(this);
    }

    /**
     * Prepares the client Handler the same way as executeAsync but sends nothing and leaves
     * mRequestInProgress false, so a later onMetadataError still has a Handler to post to.
     */
    public void executeAsyncBadRequest() {
        Log.v(TAG, "executeAsyncBadRequest()");
        if (Thread.currentThread().getId() != mCurrentThreadId) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            mClientHandler = new Handler(looper);
            mCurrentThreadId = Thread.currentThread().getId();
        }
    }

    /**
     * Drops the listener at collection time; callbacks posted earlier check for null before
     * calling it.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        mListener = null;
    }

    protected ListenerType getClientListener() {
        return mListener;
    }

    protected FilterType getFilter() {
        return mFilter;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    /**
     * Reads the reply text stored under "data_response"; the result is null when the bundle has no
     * such key.
     */
    protected String getResponseString(Bundle data) {
        return data.getString("data_response");
    }

    public boolean isCanceling() {
        return mCanceling;
    }

    /**
     * The flag is cleared at once, but the listener runs later on the client Handler's thread.
     */
    public void onMetadataError(final Metadata.Error error) {
        Log.v(TAG, "onMetadataError()");
        mRequestInProgress = false;
        post(new Runnable() {
            public final void run() {
                // mListener is read when the task runs, not when it is posted.
                if (Request.this.mListener != null) {
                    Request.this.mListener.onMetadataError(error);
                }
            }
        });
    }

    public void onMetadataSuccess(Bundle reply) {
        Log.v(TAG, "onMetadataSuccess()");
        mRequestInProgress = false;
    }

    /**
     * Needs a prior executeAsync or executeAsyncBadRequest; before either has run, mClientHandler
     * is null and posting throws NullPointerException. A null task is ignored.
     */
    protected void post(Runnable task) {
        if (task != null) {
            mClientHandler.post(task);
        }
    }

    public void setFlightIdentifierAttris(FlightIdentifierAttrs flightIdentifierAttrs) {
        mFilter.setFlightIdentifierAttris(flightIdentifierAttrs);
    }

    public void setFrequentFlierTier(String tier) {
        mFilter.setFrequentFlierTier(tier);
    }

    public void setLanguage(String language) {
        mFilter.setLanguage(language);
    }

    public void setRequestCanceling(boolean canceling) {
        mCanceling = canceling;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setRequestedFields(Set<String> fields) {
        mFilter.setRequestedFields(fields);
    }

    public void setSeatClass(String seacClass) {
        mFilter.setSeatClass(seacClass);
    }

    /**
     * mFilter.toParcelable() runs twice, once for the log line and once for the result, so the
     * logged object and the returned object are separate builds.
     */
    public MetadataRequestParcelable toParcelable() {
        Log.d(TAG, "MetadataFilterParcelable=" + mFilter.toParcelable().toString());
        return new MetadataRequestParcelable(mRequestType.getRequestTypeId(), mFilter.toParcelable());
    }
}
