package aero.panasonic.inflight.services.jsbridgeinterface;

import org.json.JSONObject;

/**
 * What the bridge hands back to the page's web view: callbacks, dispatched events, hyperlinks and
 * wake-up (the members PacWebView implements).
 */
public interface IJsCallbacks {
    void onCallback(String name, String value);

    void onDispatchEvent(String event, String detail, JSONObject data);

    void onDispatchEvent(String event, JSONObject data);

    void loadHyperlinkUrl(String url);

    void onAppWakeUp();
}
