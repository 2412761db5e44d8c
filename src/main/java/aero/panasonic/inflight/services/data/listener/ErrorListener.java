package aero.panasonic.inflight.services.data.listener;

/**
 * What every event listener of the data sources has: the source's error message.
 */
public interface ErrorListener {

    void onError(String errorMessage);
}
