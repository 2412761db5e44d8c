package aero.panasonic.inflight.services.systemevents;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * This class contains good old SystemV1 APIs.
 * */

public class SystemV1 {
    /**
     * Passed to the compatibility check in initService.
     */
    public static final String SDK_VERSION = "04.11.00.5";
    private SystemEventsController controller;
    private Context context = null;
    // lock
    private static volatile Object lock = new Object();

    /**
     * Constructor added to SystemV1.
     * @param ctx Context
     * @param instanceId service ID to be used.
     */
    public SystemV1(final Context ctx, final String instanceId) {
        new Handler(Looper.getMainLooper());

        controller = null;
        context = ctx;
        controller = new SystemEventsController(context, instanceId);
    }

    /**
     * init Inflight service.
     * @param ctx Context
     * @param instanceId
     * @param callback Callback object to know the result of initializing the service.
     * @param inFlight
     */
    public static void initService(final Context ctx, final String instanceId,
            final IInFlightCallback callback, final InFlight inFlight) {
        String serviceName = InFlightServices.SYSTEM_V1_SERVICE.getServiceName();
        InFlight inFlightLocal = inFlight;
        if (null == inFlightLocal) {
            inFlightLocal = new InFlight();
        }

        // When the check fails, no SystemV1 is created and onInitServiceComplete is not called.
        if (!inFlightLocal.checkCompatibility(ctx, serviceName, SDK_VERSION, callback)) {
            return;
        }

        // Uses the application context, so the binding and broadcasts are not tied to the caller's
        // context.
        SystemV1 systemV1 = new SystemV1(ctx.getApplicationContext(), instanceId);

        if (callback != null) {
            callback.onInitServiceComplete(systemV1, serviceName);
        }
    }

    /**
     * Get the de-compression status. If not set or the service is unavailable, will return false.
     * @return true if set, false otherwise.
     * */
    public boolean getDecompressionStatus() {
        return this.controller.getDecompressionStatus();
    }

    /**
     * Get the existing PA state. Returns -1 if the state is unknown.
     * */
    public int getPaStatus() {
        return this.controller.getPaStatus();
    }

    /**
     * Get the existing PA state. Not supported in the seatback environment.
     */
    public PaStatus getPedPaStatus() {
        if (ServiceUtil.isOnSeatback()) {
            throw new UnsupportedOperationException("Ped PA status is not supported in"
                    + " the seatback environment, please use getZonalPaStatus() instead");
        }
        // Any positive value maps to ON, so for example 3 and 1 both give PA_STATUS_ON.
        return PaStatus.getPaStatus(getPaStatus());
    }

    /**
     * Get the existing zonal PA state. Only supported in the seatback environment.
     */
    public ZonalPaStatus getZonalPaStatus() {
        if (!ServiceUtil.isOnSeatback()) {
            throw new UnsupportedOperationException("Zonal PA status is not supported in"
                    + " the non-seatback environment, please use getPedPaStatus() instead");
        }
        return new ZonalPaStatus(getPaStatus());
    }

    /**
     * PA status per zone, decoded from the status bits.
     */
    public static class ZonalPaStatus {
        /**
         * Bit 0x01 audio, 0x02 video, 0x04 video announcement, 0x08 other; a negative value means
         * unknown for every zone. For example 5 (0b0101) gives audio ON, video OFF, video
         * announcement ON, other OFF.
         */
        private int paStatusBits;
        ZonalPaStatus(int paStatusBits) {
            this.paStatusBits = paStatusBits;
        }

        /**
         * Method to query the audio PA status.
         * @return PaStatus{@link PaStatus}
         */
        public PaStatus getAudioPaStatus() {
            if (paStatusBits < 0) {
                return PaStatus.PA_STATUS_UNKNOWN;
            }
            return ((paStatusBits & 0x01) != 0) ? PaStatus.PA_STATUS_ON : PaStatus.PA_STATUS_OFF;
        }

        /**
         * Method to query the video PA status.
         * @return PaStatus{@link PaStatus}
         */
        public PaStatus getVideoPaStatus() {
            if (paStatusBits < 0) {
                return PaStatus.PA_STATUS_UNKNOWN;
            }

            return ((paStatusBits & 0x02) != 0) ? PaStatus.PA_STATUS_ON : PaStatus.PA_STATUS_OFF;
        }

        /**
         * Method to query the video announcement PA status.
         * @return PaStatus{@link PaStatus}
         */
        public PaStatus getVideoAnnouncementPaStatus() {
            if (paStatusBits < 0) {
                return PaStatus.PA_STATUS_UNKNOWN;
            }

            return ((paStatusBits & 0x04) != 0) ? PaStatus.PA_STATUS_ON : PaStatus.PA_STATUS_OFF;
        }

        /**
         * Method to query the other PA status.
         * @return PaStatus{@link PaStatus}
         */
        public PaStatus getOtherPaStatus() {
            if (paStatusBits < 0) {
                return PaStatus.PA_STATUS_UNKNOWN;
            }

            return ((paStatusBits & 0x08) != 0) ? PaStatus.PA_STATUS_ON : PaStatus.PA_STATUS_OFF;
        }
    }

    /**
     * Enum defining possible PA status states.
     */
    public enum PaStatus {

        /**
         * PA status is on.
         */
        PA_STATUS_ON,

        /**
         * PA status is off.
         */
        PA_STATUS_OFF,

        /**
         * PA status is unknown.
         */
        PA_STATUS_UNKNOWN;

        static PaStatus getPaStatus(final int status) {
            // -1 from the controller means the service is unbound or the remote call failed.
            if (status < 0) {
                return PaStatus.PA_STATUS_UNKNOWN;
            }
            if (status == 0) {
                return PaStatus.PA_STATUS_OFF;
            }
            return PaStatus.PA_STATUS_ON;
        }
    }

    /**
     * Subscribe the listener to any changes to the system events.
     * @param systemV1Events List of service events that are of interest to the caller{@link SystemV1Events}
     */
    public void subscribe(List<SystemV1Events> systemV1Events) {
        controller.subscribe(systemV1Events);
    }

    /**
     * Un subscribe the listener from system events.
     * @param systemV1Events List of service events that are of no interest to the caller
     * {@link SystemV1Events}
     */
    public void unSubscribe(List<SystemV1Events> systemV1Events) {
        controller.unSubscribe(systemV1Events);
    }
}
