package aero.panasonic.inflight.services.shellapp;

/**
 * Run parent callback.
 */
final class ParentCallbackRunnable implements Runnable {
    private ShellWebView webView;

    /**
     * Construtor for PArentCallbackRunnable.
     * @param view ShellWebView to be used.
     */
    ParentCallbackRunnable(final ShellWebView view) {
        webView = view;
    }

    /**
     * Calls the parent web view's callback with this view's UId.
     */
    @Override
    public final void run() {
        // The fields are read when this runs, not at construction. With no parent it does nothing;
        // otherwise the view's UId is sent as the callback status with an empty extra.
        if (webView.parentStream != null) {
            webView.parentStream.onCallback(webView.viewUId, "");
        }
    }
}
