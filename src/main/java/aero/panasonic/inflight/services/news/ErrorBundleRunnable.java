/*
 * Runnable that reads an integer error code from a bundle, maps it with RequestBase.toError and
 * reports the result to the request's listener, if one is set.
 */
package aero.panasonic.inflight.services.news;

import android.os.Bundle;

final class ErrorBundleRunnable implements Runnable {
    private RequestBase request;
    private Bundle bundle;

    ErrorBundleRunnable(RequestBase request, Bundle bundle) {
        this.request = request;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (request.listener != null) {
            // The code is read only when a listener exists, so a bundle without a listener is
            // never inspected.
            int errorId = bundle.getInt("KEY_ERROR_CODE");
            NewsV1.Error error = RequestBase.toError(errorId);
            request.listener.onLiveTextNewsError(error);
        }
    }
}
