package aero.panasonic.inflight.services.servicediscovery;

/**
 * Thrown by {@link ServiceDiscoveryV1#getServiceState(String)} for a name that is not in the
 * service discovery list.
 */
public class ServiceDiscoveryInvalidServiceNameException extends Exception {

    public ServiceDiscoveryInvalidServiceNameException(String serviceName) {
        super("Unknown service name: " + serviceName);
    }
}
