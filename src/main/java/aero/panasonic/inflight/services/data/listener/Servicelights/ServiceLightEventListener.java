package aero.panasonic.inflight.services.data.listener.Servicelights;

import aero.panasonic.inflight.services.data.listener.ErrorListener;

import java.util.List;

/**
 * Passenger service light changes: reading lights and the attendant call light.
 */
public interface ServiceLightEventListener extends ErrorListener {

    void onPesReadingLightChanged(List<Integer> list);

    void onPesAttendantCallChanged(int attendantCallButtonLight);
}
