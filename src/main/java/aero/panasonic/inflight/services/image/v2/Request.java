/*
 * Base of the asynchronous requests: holds a filter and a listener, hands itself to the controller
 * through buildDataBundle, and delivers errors (and, in subclasses, results) through a Handler
 * bound to the looper of the thread that last called executeAsync. executeAsync must run before
 * any callback, because it creates that Handler. mRequestInProgress ties executeAsync, cancel and
 * onMetadataError together.
 */
package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

abstract class Request<FilterType extends FilterBase, ListenerType extends ImageFetcher.Listener> {

    private static final String TAG = "Request";
    protected Handler mClientHandler;
    protected ListenerType mClientListener;
    protected FilterType mFilter;
    protected ImageFetcherController mController;
    /**
     * Set by executeAsync and cleared by cancel and onMetadataError. It keeps cancel from reaching
     * the controller for a request that is not running.
     */
    protected boolean mRequestInProgress = false;
    protected String mRequestId;
    protected RequestType mRequestType;
    /**
     * Real thread ids are positive, so -1 never matches and the first executeAsync always creates
     * the Handler.
     */
    protected long mCurrentThreadId = -1;
    protected boolean mCanceling = false;

    Request(ImageFetcherController metadata,
            RequestType requestType,
            FilterType filter,
            ListenerType listener) {
        this.mController = metadata;
        this.mRequestType = requestType;
        this.mClientListener = listener;
        this.mFilter = filter;
    }

    final void setCanceling(boolean canceling) {
        mCanceling = canceling;
    }

    /**
     * Does nothing unless a run is in progress.
     */
    public void cancel() {
        Log.v(TAG, "cancel()");
        if (mRequestInProgress) {
            Log.v("RequestBase", "Canceling request: " + mRequestId);
            mController.cancelRequest(this);
            mRequestInProgress = false;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, which stays consistent with Object's hashCode. Two requests built
        // with the same URI are still different requests.
        return this == o;
    }

    void executeAsync() {
        Log.v(TAG, "executeAsync()");
        // Calling this again on a running request cancels the pending run before starting a new
        // one.
        if (mRequestInProgress)
            cancel();
        // The Handler is rebuilt only when the calling thread changes. A thread without a looper
        // falls back to the main looper, so callbacks then run on the main thread.
        if (Thread.currentThread().getId() != mCurrentThreadId) {
            mClientHandler = new Handler(Looper.myLooper()==null? Looper.getMainLooper():Looper.myLooper());
            mCurrentThreadId = Thread.currentThread().getId();
        }
        // The flag is set before handing off, so a cancel issued during or after buildDataBundle
        // still reaches the controller.
        mRequestInProgress = true;
        mController.buildDataBundle(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.mClientListener = null;
    }

    final String getRequestId() {
        return mRequestId;
    }

    final void onMetadataError(final ImageFetcher.Error error) {
        Log.v(TAG, "onMetadataError()");
        // The flag is cleared before posting, so a cancel made inside onImageError is a no-op. The
        // post moves the listener call onto the client Handler's thread.
        mRequestInProgress = false;
        post(new Runnable() {
            public void run() {
                if (mClientListener != null) {
                    mClientListener.onImageError(error);
                }
            }
        });
    }

    void onMetadataSuccess(Bundle bundle) {
        Log.v(TAG, "onMetadataSuccess()");
    }

    final boolean isCanceling() {
        return this.mCanceling;
    }

    /**
     * mClientHandler is null until executeAsync has run, so posting earlier would throw
     * NullPointerException.
     */
    protected void post(Runnable runnable) {
        if (runnable != null) {
            mClientHandler.post(runnable);
        }
    }

    public void setFlightIdentifierAttris(FlightIdentifierAttrs flightIdentifier) {
        this.mFilter.setFlightIdentifierAttris(flightIdentifier);
    }

    /**
     * Set the preferred language for the metadata fields to be returned in the json answer
     *
     * @param languageCode Language of the returned members
     *                     (see ISO 639-1 Language codes)
     */
    public void setLanguage(String languageCode) {
        this.mFilter.setLanguage(languageCode);
    }

    final void setRequestId(String id) {
        this.mRequestId = id;
    }

    /**
     * The requested fields (separated by comma)
     * @param fields Comma separated list of the requested fields
     */
    public void setRequestedFields(String fields) {
        this.mFilter.setRequestedFields(fields);
    }

    /**
     * Pairs the request type id with the filter's own parcelable.
     */
    protected MetadataRequestParcelable toParcelable() {
        return new MetadataRequestParcelable(this.mRequestType.getRequestTypeId(), this.mFilter.toParcelable());
    }
}
