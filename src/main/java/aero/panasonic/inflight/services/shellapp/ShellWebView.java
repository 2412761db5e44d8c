package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 *  Manages Shell application service
 */
class ShellWebView extends WebView implements IJsCallbacks,
GestureDetector.OnDoubleTapListener {

    /**
     * Event name sent at the end of construction and from onAppWakeUp, both through the
     * two-argument onDispatchEvent.
     */
    private static String wakeUpEvent = "inflight.app.wakeup";
    private static final String TAG = "replaceStream";

    private ShellChromeClient chromeClient;
    private ShellBridge shellBridge;

    private String startUrl = "";
    private Activity activity;

    private WebViewClientImpl webViewClient;
    private JsInterface jsInterface;
    private NavigationHelper navigationHelper;
    private WindowSeekHandler windowSeekHandler;
    private PortalMonitor portalMonitor;
    private boolean waitForPortalAck;
    String viewUId = null;
    ShellWebView parentStream;

    /**
     * Returns status of the waiting for Portal Ack event.
     * @return If portal Ack event is received .
     */
    protected final boolean isWaitingForPortalAck() {
        Log.i(TAG, "Portal ACK.." + waitForPortalAck);
        return waitForPortalAck;
    }

    /**
     * Sets the status for Portal Acknowledge.
     * @param waitForPortalAck : Status to be sent.
     */
    protected final void setWaitForPortalACK(final boolean waitForPortalAck) {
        this.waitForPortalAck = waitForPortalAck;
    }

    /**
     * Release resources.
     */
    protected final void clearBridge() {
        // An exception from any step is only logged, and the steps after it and the nulling below
        // are then skipped. After a full run every helper is null, so the null-guarded methods of
        // this view do nothing.
        try {
            if (shellBridge != null) {
                shellBridge.destroy();
            }
            if (navigationHelper != null) {
                NavigationHelper.destroy();
            }
            if (webViewClient != null) {
                webViewClient.clear();
            }

            if (windowSeekHandler != null) {
                windowSeekHandler.clear();
            }

            if (portalMonitor != null) {
                portalMonitor.onDestroy();
            }

            chromeClient = null;
            webViewClient = null;
            jsInterface = null;
            shellBridge = null;
            navigationHelper = null;
            windowSeekHandler = null;
            portalMonitor = null;

        } catch (Exception e) {
            Log.e(TAG, "Error while clearing bridge. " + e.getMessage());
        }
    }
    /**
     * Creates the web view for the given activity context.
     * @param context Context of the activity.
     */
    public ShellWebView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the view is built with an Activity context.
        // The activity is used to start download intents and to create the helpers.
        activity = (Activity) context;
        initialise();
    }

    /**
     * set parent UId and parent Stream (Stream from where new screen
     * generates)
     * @param viewid : UId to set
     * @param parent : parent Stream
     */
    public void setUIdandParent(String viewid, ShellWebView parent) {
        viewUId = viewid;
        parentStream = parent;
    }

    /**
     * get value of the UID.
     * @return Get UId.
     */
    public final String getViewUId() {
        return viewUId;
    }

    /**
     * handle onDispatchEvent of JS callback.
     * @param target : view from where event is generated e.g
     *  serviceView,mediaView.
     * @param eventtype : eventName of the event e.g: inflight.playback.play
     * @param dataExtra : JSOn Object
     */
    @Override
    public void onDispatchEvent(final String target,
            String eventtype, final JSONObject dataExtra) {
        Log.i(TAG, "onDispatchEvent received : " + target + " : "
                + eventtype + " : " + dataExtra);

        // A null extra is sent as an empty object, so the page always receives a data field.
        String dataString = null;
        if (dataExtra != null) {
            dataString = dataExtra.toString();
        } else {
            Log.w(TAG,
                    "warning extra data was null on dispatch event");
            dataString = "{}";
        }

        // The event name is mapped before it goes into the payload. The unmapped name appears only
        // in the log line above.
        eventtype = EventNameMapper.mapEventName(eventtype);
        Log.v(TAG, "Event getting dispatched after mapping is :" + eventtype);

        // The payload is built as JSON text and then passed as a JS string, so the page receives a
        // string, not an object. Example: type "x" with data {} gives {"type":"x","data":{}}.
        String payload = "{\"type\":" + toJsString(eventtype)
                + ",\"data\":" + dataString + "}";
        // This form calls the AVOD dispatcher and passes the target view name as the first
        // argument.
        String loadingUrl = "javascript:window.InFlight.AVOD.dispatchEvent("
                + toJsString(target) + "," + " " + toJsString(payload) + ");";
        Log.i(TAG, "loadingUrl:" + loadingUrl);

        loadUrl(loadingUrl);
    }

    /**
     * Creates the web view for the given activity context.
     * @param context Context of the activity.
     * @param attrs Desired attribute set.
     */
    public ShellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initialise();
    }

    /**
     * Creates the web view for the given activity context.
     * @param context Context of the activity.
     * @param attrs Desired attribute set.
     * @param defStyle Default style to be applied.
     */
    public ShellWebView(final Context context, AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initialise();
    }

    /**
     * Handle onDispatchEvent for JS calls.
     * @param eventType : Type of the event like inflight.playback.play
     * @param dataExtra : JSON Object
     */
    @Override
    public void onDispatchEvent(final String eventType, final JSONObject dataExtra) {
        Log.i(TAG, "onDispatchEvent received : " + eventType + " : " + dataExtra);

        String dataString = null;
        if (dataExtra != null) {
            dataString = dataExtra.toString();
        } else {
            Log.w(TAG, "warning extra data was null on dispatch event");
            dataString = "{}";
        }

        String eventTypeJson = EventNameMapper.mapEventName(eventType);
        Log.v(TAG, "Event getting dispatched after mapping is :" +
                eventTypeJson);

        String payload = "{\"type\":"
                + toJsString(eventTypeJson)
                + ",\"data\":"
                + dataString
                + "}";
        // Unlike the targeted form, the mapped event name itself is the first argument here.
        String loadingUrl = "javascript:window.InFlight.dispatchEvent(" + toJsString(eventTypeJson)
                + ","
                + " "
                + toJsString(payload)
                + ");";
        Log.i(TAG, "loadingUrl:" + loadingUrl);

        if (loadingUrl != null && !loadingUrl.isEmpty()) {
            loadUrl(loadingUrl);
        }
    }

    /**
     * Turns a value into a JavaScript string literal for use in a javascript: URL.
     * @param value Value to be written as a literal.
     * @return Quoted and escaped literal.
     */
    private static String toJsString(final String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initialise() {

        getSettings().setJavaScriptEnabled(true);

        getSettings();

        try {
            // Keeps the part after the first dot and drops any letters. Example: "1.4.0rc" gives
            // "4.0". A version with no dot is kept whole, minus its letters.
            String headerVersion = InFlight.getSDKVersion().substring(
                    InFlight.getSDKVersion().indexOf(".", 0) + 1)
                    .replaceAll("[a-zA-Z]*", "").trim();

            getSettings().setUserAgentString(
                    getSettings().getUserAgentString() + " InFlight/"
                            + headerVersion + " ShellApp/"
                    + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // Any failure here, such as a missing version or missing package info, leaves the user
            // agent unchanged.
            e.printStackTrace();
        }

        chromeClient = new ShellChromeClient();
        webViewClient = new WebViewClientImpl(getContext());

        // Register the chromeClient which will listen for javascript events.
        // For example console.log() statements.
        setWebChromeClient(chromeClient);

        // Register our webview client to monitor loading commands.
        setWebViewClient(webViewClient);

        // Fit the page to the view width and enable DOM storage.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);

        // Clear cache of URL loaded in web view.
        clearHistory();
        clearCache(true);

        // 0 leaves the initial zoom to WebView's default, working together with the wide viewport
        // and overview mode set above.
        setInitialScale(0);

        if (startUrl != null && startUrl.length() > 0) {
            loadUrl(startUrl);
        }

        final ShellWebView webView = this;
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are not handled inside the view. The URL is handed to whatever
                // activity accepts ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    webView.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No activity found to open download. " + e.getMessage());
                }
            }
        });

        // Signature for Java to JavaScript communication.
        jsInterface = new JsInterface(this);

        navigationHelper = NavigationHelper.create(activity);
        jsInterface.addHandler(navigationHelper);

        windowSeekHandler = new WindowSeekHandler(this, getContext());
        jsInterface.addHandler(windowSeekHandler);

        shellBridge = ShellBridge.create(this, activity);
        jsInterface.addHandler(shellBridge);

        // All handlers are added before the interface is exposed, so the page sees a complete
        // BridgeInterface from its first call.
        addJavascriptInterface(jsInterface, "BridgeInterface");

        // Initialize and register monitors
        portalMonitor = PortalMonitor.create(activity);

        // Sent last, once every helper and the portal monitor have been created.
        onDispatchEvent(wakeUpEvent, new JSONObject());
    }

    /**
     * Handle double tap event.
     * @param e : gestureDetector event
     * @return : Status
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // All three gesture callbacks return false, so these taps are not consumed here.
        return false;
    }

    /**
     * Handle Single Tap confirmed event.
     * @param e : gestureDetector event
     * @return : Status
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /**
     * handle double Tap event.
     * @param e : gestureDetector event
     * @return : Status
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    /**
     * Reset ShellBridge and NavigationHelper.
     */
    public final void reset() {
        // Clear history and cache.
        clearHistory();
        clearCache(true);

        // Unlike clearBridge, this keeps the helpers alive and only resets their state.
        if (shellBridge != null) {
            shellBridge.reset();
        }

        if (navigationHelper != null) {
            navigationHelper.reset();
        }
    }

    /**
     * Set parent view group of webview.
     * @param videoViewGroup :Completed video Frame layout.
     * @param fullscreenButtonLayout : videoLayout
     */
    public void setMediaViewGroup(final ViewGroup videoViewGroup,
            final ViewGroup fullscreenButtonLayout) {
        if (shellBridge != null) {
            shellBridge.attachViews(videoViewGroup, this, fullscreenButtonLayout);
        }
    }

    /**
     * Set parent view group of navigation view.
     * @param popupViewGroup : PopupViewGroup
     */
    public void setPopupViewGroup(final ViewGroup popupViewGroup) {
        if (navigationHelper != null) {
            navigationHelper.setPopupViewGroup(popupViewGroup);
        }
    }

    /**
     * Notify the media player of an orientation change.
     */
    public final void notifyOrientationChange() {
        if (shellBridge != null) {
            shellBridge.orientationChange();
        }
    }

    /**
     * Call on scaling media view.
     * @param scaleValue : Web view scaling factor
     */
    public final void scaleMediaView(final float scaleValue) {
        Log.w(TAG, "Webview Scale changed. New scale facetor is :"
                + scaleValue);
        if (shellBridge != null) {
            shellBridge.scaleMediaView(scaleValue);
        }
    }

    /**
     * Set fullscreen mode of video player.
     * @param mode Mode of the video player.
     */
    public void setVideoFullScreenMode(VideoFullScreenOrientationMode mode) {
        if (shellBridge != null) {
            shellBridge.setVideoFullScreenMode(mode);
        }
    }

    @Override
    public void loadHyperlinkUrl(final String url) {
        Log.v(TAG, "Webview loadHyperlinkUrl() called: " + url);
        // A null URL is ignored.
        if (url != null) {
            loadUrl(url);
        }
    }

    /**
     * Go back a page in the loaded Web-site.
     *
     * @return Status of the operation.
     */
    protected final boolean goBackIfPossible() {
        // False means no back history is left, so the caller can handle back navigation itself.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Go forward a page in the loaded Web-site.
     *
     * @return Status of the operation.
     */
    protected final boolean goForwardIfPossible() {
        if (canGoForward()) {
            goForward();
            return true;
        }

        return false;
    }

    @Override
    public void onCallback(final String status, final String extra) {
        Log.i(TAG, "onCallback received : " + status
                + " : " + extra);
        // Status and extra are escaped the same way as dispatched events, so quotes or % in them
        // stay inside the JS strings.
        String url = "javascript:InFlight.SDK.V1.AppBridge.callback";
        url += "(" + toJsString(status) + ", " + toJsString(extra)
                + ");";
        loadUrl(url);
    }

    @Override
    public void onAppWakeUp() {
        onDispatchEvent(wakeUpEvent, new JSONObject());
    }

    /**
     * Handles portal notifications: stores the portal version or clears the web view on exit.
     * @param topic : name of the topic subscribed
     * @param message : value for the topic
     */
    public final void stop(final String topic, final String message) {
        // Topics compare case-insensitively. Topics other than version and exit are ignored.
        if (topic.equalsIgnoreCase(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION.getKeyName())) {
            Log.i("PORTAL", "PORTAL_VERSION: value: " + message);
            Log.setPortalVersion(message);
        } else if (topic.equalsIgnoreCase(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT.getKeyName())) {
            Log.i("PORTAL", "PORTAL_EXIT: value: " + message);
            // WebView methods must run on the main thread, so clearing the cache and history is
            // posted there. clearBridge below runs at once on the calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    clearCache(true);
                    clearHistory();
                }
            });
            clearBridge();
        }
    }

}
