package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONObject;

/**
 * Capabilities live in static fields shared by all instances. They outlive an instance and are
 * reset only by construction or clear().
 */
class SeatCapabilitiesManager {

    private static final String TAG = "onFavoritesTransferSuccess"; // log tag

    /** Singleton instance of the SeatCapabilitiesManager. */
    private static SeatCapabilitiesManager instance = null;

    /** Default service capabilities, used if none are found from the backend. */
    static SeatCapabilities defaultCapabilities;

    /** Current service capabilities, as last received from the backend. */
    protected static SeatCapabilities currentCapabilities;

    /** SeatController used by this class. */
    private SeatController seatController;

    /**
     * Encapsulates and sends the getSeatServiceCapabilities request to the backend.
     *
     * @param listener SeatServiceCapabilitiesReceivedListener implementation that will respond to the event
     */
    public final void requestCapabilities(final SeatController.SeatServiceCapabilitiesReceivedListener listener) {
        // Without a controller the request is not sent. The listener is still called through the
        // error path, which falls back to the defaults.
        String message = RCMessageBuilder.buildRequest("getSeatServiceCapabilities", new JSONObject()).toString();
        CapabilitiesRequestListener requestListener = new CapabilitiesRequestListener(listener);
        if (seatController != null) {
            seatController.sendSyncMessage(message, requestListener);
        } else {
            requestListener.onSeatRemoteControlCommandDataError(SeatRemoteControlV1.Error.ERROR_NOT_PAIRED.ordinal());
        }
    }

    /**
     * Constructs a new SeatCapabilitiesManager object and assigns it a SeatController.
     *
     * @param controller SeatController to be used by this
     */
    private SeatCapabilitiesManager(SeatController controller) {
        Log.d(TAG, "Creating new instance.");
        this.seatController = controller;
        // Every new instance, including the first one after clear(), replaces the defaults and
        // drops any capabilities received earlier.
        defaultCapabilities = new SeatCapabilities();
        currentCapabilities = defaultCapabilities;
    }

    /**
     * Clears the current and default capabilities and drops the singleton instance.
     */
    public static void clear() {
        Log.d(TAG, "clearCapabilities");
        // Clears the object itself, which is the default object after a failed request, so any
        // holder of that reference sees it emptied. After this, getCurrentCapabilities returns
        // null until getInstance runs again.
        if (currentCapabilities != null) {
            currentCapabilities.clear();
        }
        currentCapabilities = null;
        defaultCapabilities = null;
        instance = null;
    }

    /**
     * Returns the current service capabilities object.
     *
     * @return Capabilities object
     */
    public static SeatCapabilities getCurrentCapabilities() {
        return currentCapabilities;
    }

    /**
     * Returns the singleton instance of this class, constructing if necessary.
     *
     * @param controller A SeatController that this will use if needed to be newly constructed
     * @return SeatCapabilitiesManager object
     */
    public static synchronized SeatCapabilitiesManager getInstance(SeatController controller) {
        // An existing instance keeps its original controller, and the argument is then ignored.
        if (instance == null) {
            instance = new SeatCapabilitiesManager(controller);
        }
        return instance;
    }

    /**
     * Returns the singleton instance of this class if it exists, otherwise null.
     *
     * @return SeatCapabilitiesManager object
     */
    public static synchronized SeatCapabilitiesManager getExistingInstance() {
        return instance;
    }
}
