package aero.panasonic.inflight.services.servicecontrol;

import aero.panasonic.inflight.services.utils.RequestType;

/**
 * Concrete request class for a seat-specific system services request.
 */
final class SeatServicesRequest extends SystemServicesRequestBase {
    /**
     * Constructor.
     * @param ps The service controller.
     * @param el The listener for an available services list.
     */
    public SeatServicesRequest(SystemServiceInfoController ps, SystemServiceV1.AvailableServicesListReadyListener el) {
        super(ps, RequestType.REQUEST_SEAT_SERVICES_LIST, el);
    }
}
