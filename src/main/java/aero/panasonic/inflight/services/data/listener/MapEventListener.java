package aero.panasonic.inflight.services.data.listener;

/**
 * Broadcast map events: a received map image file and a finished map activation.
 */
public interface MapEventListener extends ErrorListener {

    void onImageReceived(String file);

    void onActivateMapDone(int refId);
}
