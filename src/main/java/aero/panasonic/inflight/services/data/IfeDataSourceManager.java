package aero.panasonic.inflight.services.data;

/**
 * Marker of the data source managers (system, settings, flight data, service lights) that
 * IfeService asks for current seatback state.
 */
public interface IfeDataSourceManager {
}
