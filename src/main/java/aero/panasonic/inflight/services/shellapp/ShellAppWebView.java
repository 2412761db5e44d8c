package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.PacWebView;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The web view PortalView hosts the on-board portal page in. It is the built jsbridgeinterface
 * web view (BridgeInterface exposed to the page) with the shell app's side of it: the ifapi popup
 * bridge on the popup layer, the portal monitor (IfeServiceManager), callbacks and events sent to
 * the page, and the sleep/wake-up of the page. The older, fuller ShellWebView also carries the
 * portal's media bridge (ShellBridge over Avod and MediaPlayerV1), which stands nowhere: the
 * media view group and full screen mode are only kept here and no seek or forward press is
 * pending.
 */
class ShellAppWebView extends PacWebView {
    private static final String TAG = ShellAppWebView.class.getSimpleName();
    /** Event sent to the page on wake-up, as ShellWebView does. */
    private static final String WAKE_UP_EVENT = "inflight.app.wakeup";

    // The built ifapi bridge; shellapp's own IfApiBridge is its older repeat.
    private aero.panasonic.inflight.services.jsbridgeinterface.IfApiBridge navigationHelper;
    private IfeServiceManager portalMonitor;
    private IfApiPortalBridge portalBridge;
    private PortalWebViewClient webViewClient;
    private boolean portalAcknowledged;
    private boolean waitForPortalAck;
    private ViewGroup mediaViewGroup;
    private ViewGroup fullscreenButtonLayout;
    private VideoFullScreenOrientationMode videoFullScreenMode;

    ShellAppWebView(Context context) {
        super(context);
    }

    @Override
    protected void initialise() {
        super.initialise();
        getSettings().setDomStorageEnabled(true);
        // The portal client reports loading start, completion and errors to the shell app
        // (splash view, reload on error).
        webViewClient = new PortalWebViewClient(getContext());
        setWebViewClient(webViewClient);
        // The ifapi.* calls of the page go to the popup bridge; its popup layer is set later
        // through setPopupViewGroup.
        navigationHelper = aero.panasonic.inflight.services.jsbridgeinterface.IfApiBridge.getInstance(getContext());
        if (mBridgeInterface != null) {
            mBridgeInterface.addBridgeImplementor(navigationHelper);
            // The page acknowledges the portal (ifapi.portal.notification) through this bridge.
            portalBridge = new IfApiPortalBridge(this, getContext());
            mBridgeInterface.addBridgeImplementor(portalBridge);
        }
        if (getContext() instanceof Activity) {
            portalMonitor = IfeServiceManager.getInstance((Activity) getContext());
        }
        onDispatchEvent(WAKE_UP_EVENT, new JSONObject());
    }

    /**
     * @return true once the portal page has sent a notification; later page loads are then not
     *         reported as portal loading complete
     */
    protected final boolean isPortalAcknowledged() {
        return portalAcknowledged;
    }

    /**
     * A notification of the portal page (ifapi.portal.notification): the portal has acknowledged
     * its loading. The version is stored; on exit the page is cleared.
     */
    public final void sendPortalNotification(final String topic, final String message) {
        portalAcknowledged = true;
        if (InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION.getKeyName().equalsIgnoreCase(topic)) {
            Log.setPortalVersion(message);
        } else if (InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT.getKeyName().equalsIgnoreCase(topic)) {
            post(new Runnable() {
                @Override
                public void run() {
                    clearCache(true);
                    clearHistory();
                }
            });
            clearBridge();
        }
    }

    protected final boolean isWaitingForPortalAck() {
        return waitForPortalAck;
    }

    protected final void setWaitForPortalACK(final boolean waitForPortalAck) {
        this.waitForPortalAck = waitForPortalAck;
    }

    @Override
    protected String getViewUId() {
        return super.getViewUId();
    }

    /**
     * Releases the bridge helpers and stops the portal monitor.
     */
    @Override
    protected final void clearBridge() {
        super.clearBridge();
        try {
            if (webViewClient != null) {
                webViewClient.clear();
            }
            if (navigationHelper != null) {
                navigationHelper.destroy();
            }
            if (portalBridge != null) {
                portalBridge.clear();
            }
            if (portalMonitor != null) {
                portalMonitor.onDestroy();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while clearing bridge. " + e.getMessage());
        }
        navigationHelper = null;
        portalBridge = null;
        portalMonitor = null;
        webViewClient = null;
        mediaViewGroup = null;
        fullscreenButtonLayout = null;
    }

    @Override
    public final void reset() {
        super.reset();
        portalAcknowledged = false;
        if (navigationHelper != null) {
            navigationHelper.reset();
        }
    }

    /**
     * Sets the views the native media rendering is attached to.
     * @param videoViewGroup the view holding the portal
     * @param fullscreenButtonLayout the media view group inside the web view
     */
    public void setMediaViewGroup(final ViewGroup videoViewGroup, final ViewGroup fullscreenButtonLayout) {
        this.mediaViewGroup = videoViewGroup;
        this.fullscreenButtonLayout = fullscreenButtonLayout;
    }

    public void setPopupViewGroup(final ViewGroup popupViewGroup) {
        if (navigationHelper != null) {
            navigationHelper.setPopupViewGroup(popupViewGroup);
        }
    }

    public void setVideoFullScreenMode(VideoFullScreenOrientationMode mode) {
        videoFullScreenMode = mode;
    }

    /**
     * Notifies the media side of an orientation change; with no media bridge there is nothing to
     * lay out again.
     */
    public final void notifyOrientationChange() {
        Log.v(TAG, "notifyOrientationChange, full screen mode " + videoFullScreenMode);
    }

    /**
     * Called when the page scale changes; the media views follow the page scale once the media
     * bridge is built.
     */
    public final void scaleMediaView(final float scaleValue) {
        Log.w(TAG, "Webview Scale changed. New scale facetor is :" + scaleValue);
    }

    /**
     * @return true if a seek waiting for completion was finished by the back press; none is
     *         pending without a media bridge
     */
    protected final boolean handlePendingSeek() {
        return false;
    }

    /**
     * @return true if the forward press was consumed by the media side; it is not without a media
     *         bridge
     */
    protected final boolean handleForwardPress() {
        return false;
    }

    /** Pauses the page while the host is in the background. */
    public void onAppSleep() {
        onPause();
    }

    @Override
    public void onAppWakeUp() {
        onResume();
        onDispatchEvent(WAKE_UP_EVENT, new JSONObject());
    }

    @Override
    public void onCallback(final String status, final String extra) {
        Log.i(TAG, "onCallback received : " + status + " : " + extra);
        loadUrl("javascript:InFlight.SDK.V1.AppBridge.callback(" + toJsString(status) + ", "
                + toJsString(extra) + ");");
    }

    @Override
    public void onDispatchEvent(final String eventType, final JSONObject dataExtra) {
        String dataString = dataExtra != null ? dataExtra.toString() : "{}";
        String eventTypeJson = EventNameMapper.mapEventName(eventType);
        String payload = "{\"type\":" + toJsString(eventTypeJson) + ",\"data\":" + dataString + "}";
        loadUrl("javascript:window.InFlight.dispatchEvent(" + toJsString(eventTypeJson) + ", "
                + toJsString(payload) + ");");
    }

    private static String toJsString(final String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }
}
