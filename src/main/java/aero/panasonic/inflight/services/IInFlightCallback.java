package aero.panasonic.inflight.services;

/**
 * Answer to a facade's {@code initService(context, callback, inFlight)}: the ready service
 * instance with its service name, or the name with the reason it could not be started.
 */
public interface IInFlightCallback {

    void onInitServiceComplete(Object service, String serviceName);

    void onInitServiceFailed(String serviceName, InFlight.Error error);
}
