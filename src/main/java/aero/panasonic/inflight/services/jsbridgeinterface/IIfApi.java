package aero.panasonic.inflight.services.jsbridgeinterface;

/**
 * The ifapi.* methods the JavaScript bridge serves (see IfApiBridge); PopupController implements
 * them over the popup view group.
 */
interface IIfApi {
    void closePopup(PacWebView webView);

    void cleanup();

    void reset();
}
