package aero.panasonic.inflight.services.data.iicore;

/**
 * A source of values read from the IICore provider. The seat configuration getters answer only in
 * the config source; a source that holds none of them gives no value.
 */
public interface IICoreDataSource {
    default int getBroadcastMapChannel() {
        return -1;
    }

    default String getCabinClass() {
        return "";
    }

    default String getSeatNumber() {
        return "";
    }

    default int getSeatRow() {
        return -1;
    }

    default char getSeatLabel() {
        return '\0';
    }

    default boolean getCameraAvailability() {
        return false;
    }

    default boolean getCapsenseAvailability() {
        return false;
    }

    default Integer getPairingTimeout() {
        return null;
    }

    default Integer getPopupTimeout() {
        return null;
    }

    default Integer getPedInitiatePairConfirmTimeout() {
        return null;
    }

    default Integer getBypassQueue() {
        return null;
    }

    default void onDestroy() {
    }
}
