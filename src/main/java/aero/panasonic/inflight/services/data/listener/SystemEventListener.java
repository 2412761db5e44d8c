package aero.panasonic.inflight.services.data.listener;

/**
 * System events read from IICore: PA state and flight data decompression.
 */
public interface SystemEventListener extends ErrorListener {

    void onPaStatusChanged(int paStatus);

    void onDecompressionStatusChanged(boolean decompressionStatus);
}
