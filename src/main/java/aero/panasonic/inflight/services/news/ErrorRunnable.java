/*
 * Runnable that passes a fixed NewsV1.Error to a request's listener and does nothing when that
 * listener is null.
 */
package aero.panasonic.inflight.services.news;

final class ErrorRunnable implements Runnable {
    private RequestBase request;
    private NewsV1.Error error;

    ErrorRunnable(RequestBase request, NewsV1.Error error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        // Read through the base Listener type, so this works for any request subclass.
        NewsV1.Listener listener = request.listener;
        if (listener != null) {
            listener.onLiveTextNewsError(error);
        }
    }
}
