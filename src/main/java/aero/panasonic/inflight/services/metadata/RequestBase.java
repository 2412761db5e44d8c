/*
 * Holds the shared life cycle of a metadata request: executeAsync binds a Handler to the calling
 * thread's Looper, marks the request in progress and hands it to MetadataController, which later
 * reports back through onMetadataSuccess or onMetadataError. Results reach the client listener
 * only through post, so callbacks run on the thread that started the request, or on the main
 * thread if that thread has no Looper. Subclasses fix the filter and listener types and override
 * onMetadataSuccess to parse the response bundle, and toParcelable turns the request type and
 * filter into the form the controller sends.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The base class for an Aero API request. Requests can be run asynchronously
 * using {@link RequestBase#executeAsync()}. If a request is currently running,
 * then the attempt to run again will cancel the current request.
 *
 */
abstract class RequestBase<FilterType extends FilterBase, ListenerType extends MetadataV1.Listener> {
    private static final String TAG = RequestBase.class.getSimpleName();

    protected static final String RESULT_INFO = "result_info";
    protected static final String CODE = "code";
    protected static final String DATA = "data";

    protected MetadataController mController;
    protected RequestType mRequestType;
    protected ListenerType mClientListener;
    protected Handler mClientHandler;
    /**
     * Starts at -1, which no Java thread id can equal, so the first executeAsync always creates
     * mClientHandler.
     */
    protected long mCurrentThreadId = -1;

    protected boolean mRequestInProgress = false;
    protected boolean mCanceling = false;

    protected FilterType mFilter;

    public RequestBase(final MetadataController controller,
            final RequestType requestType,
            final FilterType filter,
            final ListenerType listener) {

        mController = controller;
        mRequestType = requestType;
        mClientListener = listener;
        mFilter = filter;
    }

    /**
     * Does nothing unless a request is in flight; the controller is told to cancel before the flag
     * is cleared.
     */
    protected void cancel() {
        Log.v(TAG, "cancel()");

        if (mRequestInProgress) {
            Log.v(TAG, "Canceling request: " + mRequestId);
            mController.cancelRequest(this);
            mRequestInProgress = false;
        }
    }

    public void executeAsync() {
        Log.v(TAG, "executeAsync()");
        // Starting again while a previous run is still pending cancels that run first, so one
        // request object has at most one active run.
        if (mRequestInProgress) {
            cancel();
        }

        // The handler is rebuilt only when the calling thread changes; a thread without a Looper
        // (Looper.myLooper() returns null) falls back to the main looper.
        if (Thread.currentThread().getId() != mCurrentThreadId) {
            final Looper myLooper = Looper.myLooper();
            mClientHandler = new Handler(myLooper == null ? Looper.getMainLooper() : myLooper);
            mCurrentThreadId = Thread.currentThread().getId();
        }

        // Set before the controller call so that a cancel made after handing off reaches
        // cancelRequest.
        mRequestInProgress = true;
        mController.executeRequest(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mClientListener = null;
    }

    protected FilterType getFilter() {
        return mFilter;
    }

    protected String mRequestId;

    protected String getRequestId() {
        return mRequestId;
    }

    protected RequestType getRequestType() {
        return mRequestType;
    }

    protected String getResponseString(final Bundle response) {
        return response.getString("data_response");
    }

    protected boolean isCanceling() {
        return mCanceling;
    }

    /**
     * Rebinds the client handler to the calling thread's looper when called
     * from a different thread.
     */
    final void postErrorResponse() {
        Log.v(TAG, "postErrorResponse()");

        if (Thread.currentThread().getId() != mCurrentThreadId) {
            final Looper myLooper = Looper.myLooper();
            mClientHandler = new Handler(myLooper == null ? Looper.getMainLooper() : myLooper);
            mCurrentThreadId = Thread.currentThread().getId();
        }
    }

    protected void onMetadataError(final MetadataV1.Error error) {
        Log.e(TAG, "onMetadataError()");
        // Clearing the flag first means a later cancel does not try to cancel a request that has
        // already ended.
        mRequestInProgress = false;
        post(new Runnable() {
            @Override
            public void run() {
                // mClientListener may be null, since the constructor accepts any listener and
                // finalize clears it.
                if (mClientListener != null) {
                    mClientListener.onMetadataError(error);
                }
            }
        });
    }

    protected void onMetadataSuccess(Bundle response) {
        Log.v(TAG, "onMetadataSuccess()");
    }

    /**
     * Requires mClientHandler, which only executeAsync or postErrorResponse create; a null
     * runnable is ignored.
     */
    protected void post(final Runnable runnable) {
        if (runnable != null) {
            mClientHandler.post(runnable);
        }
    }

    protected void setRequestCanceling(final boolean canceling) {
        mCanceling = canceling;
    }

    protected void setRequestId(final String onRequestId) {
        mRequestId = onRequestId;
    }

    /**
     * Combines the numeric request type id with the filter's own parcelable form.
     */
    protected MetadataRequestParcelable toParcelable() {
        return new MetadataRequestParcelable(mRequestType.getRequestTypeId(),
                mFilter.toParcelable());
    }
}
