package aero.panasonic.inflight.services.servicecontrol;

import aero.panasonic.inflight.services.utils.RequestType;

/**
 * Concrete request class for an available system services request.
 */
final class AvailableServicesRequest extends SystemServicesRequestBase {
    /**
     * Constructor.
     * @param ps service controller.
     * @param el available services list ready listener.
     */
    public AvailableServicesRequest(SystemServiceInfoController ps, SystemServiceV1.AvailableServicesListReadyListener el) {
        super(ps, RequestType.REQUEST_AVAILABLE_SYSTEM_SERVICES, el);
    }
}
