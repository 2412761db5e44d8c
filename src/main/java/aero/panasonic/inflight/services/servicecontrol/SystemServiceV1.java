package aero.panasonic.inflight.services.servicecontrol;

import org.json.JSONObject;

/**
 * Written for this build: the system service facade the servicecontrol requests serve stands
 * nowhere in the tree. It holds only the types those requests use: the listener told when a list
 * is ready, one entry of a list, and the error handed to the listener.
 */
public class SystemServiceV1 {

    public interface AvailableServicesListReadyListener {
        void onAvailableServicesListReady();

        void onSeatServicesListReady();

        void onAvailableServicesListError();
    }

    /** Where a listed service runs: on the passenger's device (PED) or on the seat. */
    public enum ServiceType {
        PED,
        SEAT
    }

    /** One entry of the server's service list, kept as the server sent it. */
    public static class SystemServiceInfo {
        private final JSONObject info;
        private ServiceType serviceType;

        public SystemServiceInfo(JSONObject info) {
            this.info = info;
        }

        void setServiceTypeToPed() {
            serviceType = ServiceType.PED;
        }

        void setServiceTypeToSeat() {
            serviceType = ServiceType.SEAT;
        }
    }

    public enum SystemServiceInfoError {
        SYSTEM_SERVICE_INFO_ERROR_UNKNOWN,
        SYSTEM_SERVICE_INFO_ERROR_BAD_REQUEST,
        SYSTEM_SERVICE_INFO_ERROR_CONNECTION_ERROR,
        SYSTEM_SERVICE_INFO_ERROR_BAD_RESPONSE,
        SYSTEM_SERVICE_INFO_ERROR_SERVICE_NOT_FOUND
    }
}
