/*
 * Declares checks for feature and event support, and popup handling. openPopup comes in three
 * overloads (position and size, position only, or neither) that each return a String, with
 * closePopup by callback and reset.
 */
package aero.panasonic.inflight.services.shellapp;

interface IIfApi {
    boolean hasFeatureSupport(String feature);
    boolean hasEventSupport(String eventName);
    String openPopup(String url, int x, int y, int width, int height, String popupId, PopupCallback callback);
    String openPopup(String url, int x, int y, String popupId, PopupCallback callback);
    String openPopup(String url, String popupId, PopupCallback callback);
    void closePopup(PopupCallback popupId);
    void reset();
}
