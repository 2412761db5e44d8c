package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.ParentalRating;

import android.content.Context;

import java.util.List;

/**
 * Rating management for seat controller service.
 * Parental controls the showing of media content for the airplane seat.
 */

public class SeatRatingV1 {

    /**
     * The possible errors that might occur when attempting to use the service.
     */
    public enum Error {
        SEAT_RATING_ERROR_UNKNOWN,
        SEAT_RATING_ERROR_BAD_REQUEST_MISSING_OR_INCORRECT_PARAMETER,
        SEAT_RATING_ERROR_INVALID_AUTH_TOKEN,
        SEAT_RATING_ERROR_DEVICE_NOT_PAIRED,
        SEAT_RATING_ERROR_COULD_NOT_COMPLETE_REQUEST,
        SEAT_RATING_ERROR_PA_IN_PROGRESS,
        SEAT_RATING_ERROR_PAIRING_SERVICE_IS_DISABLED
    }

    /**
     * Represents a seat rating listener.
     */
    public interface SeatRatingEventListener {
        /**
         * Invoked when the seat rating is reset
         */
        void onSeatRatingReset();

        /**
         * Invoked when the seat rating is changed.
         */
        void onSeatRatingChanged(String seatFromRating, String seatToRating, int ratingLevel);
    }

    /**
     * Represents a service listener.
     */
    public interface Listener {
        /**
         * Invoked when an error occurs during service invocations.
         *
         * @param error  the reported error
         */
        void onSeatRatingError(Error error);
    }

    /**
     * Represents a parental rating list callback.
     * Used when the list of ratings is requested by the {@link SeatRatingV1} service.
     */
    public interface OnRatingListReceivedListener extends Listener {
        /**
         * Invoked when a new seat rating has been received.
         *
         * @param list  the obtained seat rating list
         */
        void onRatingObtained(List<ParentalRating> list);
    }

    /**
     * Represents a listener to for when the seat rating has been set.
     */
    public interface OnRatingSetListener extends Listener {
        /**
         * Invoked when the new seat rating has been set.
         */
        void onRatingSet();
    }

    /**
     * Represents a listener to for when the seat rating has been reset.
     */
    public interface OnRatingResetListener extends Listener {
        /**
         * Invoked when the seat rating has been reset.
         */
        void onRatingReset();
    }

    /**
     * Seat rating manager
     */
    private final SeatRatingController seatRatingController;

    /**
     * Seat controller instance
     */
    private final SeatController seatController;

    /**
     * <p>Rating event listener to notify the application layer</p>
     * <p>
     * This listener is used for notifying the rating event received from the server.
     */
    private SeatRatingEventListener listener;

    /**
     * Constructor for the seat rating service
     *
     * @param context - Context used for the register/unregister functions
     */
    SeatRatingV1(Context context, SeatController seatController) {
        this.seatController = seatController;
        // The controller binds to the data service in its constructor, so creating this object
        // starts binding.
        seatRatingController = new SeatRatingController(context, seatController);
        // Hands this instance to the seat controller.
        seatController.CrewMessagingV1(this);
    }

    /**
     * <p>Notify that the seat rating has been changed</p>
     * <p>
     */
    final void notifyRatingChanged(String seatFromRating, String seatToRating, int ratingLevel) {
        // With no event listener set, rating change events are dropped.
        if (listener != null) {
            listener.onSeatRatingChanged(seatFromRating, seatToRating, ratingLevel);
        }
    }

    /**
     * <p>Seat rating list request handler</p>
     * <p>
     * Request for seat rating list, response received will be notified by the listener and processing is
     * handled to map the given action id with request id. listener will be notified with the
     * corresponding status (error / success) based on the event received from the server
     *
     * @param listener Listener to be notified for listening to errors/response events.
     */
    public void getParentalRatingList(final OnRatingListReceivedListener listener) {
        // Unlike set and reset, this does not check the pairing status before sending.
        seatRatingController.getParentalRatingList(listener);
    }

    /**
     * <p>Notify that the seat rating has been reset</p>
     * <p>
     */
    final void notifySeatRatingReset() {
        // With no event listener set, reset events are dropped.
        if (listener != null) {
            listener.onSeatRatingReset();
        }
    }

    /**
     * <p>Reset the seat rating</p>
     * <p>
     * Seat rating reset. Response received will be notified by the listener
     * and processing is handled to map the given action id with request id.
     * listener will be notified with the corresponding status (error / success)
     * based on the event received from the server
     *
     * @param listener Listener to be notified for listening to errors/response events.
     */
    public void resetSeatRating(final OnRatingResetListener listener) {
        // Only a PAIRED seat may reset. No request is created otherwise.
        if (seatController.getPairStatus() == SeatPairingV1.PairStatus.PAIRED) {
            seatRatingController.resetSeatRating(listener);
        } else {
            // The refusal is reported synchronously on the caller's thread, not through the main
            // looper handler. The listener must not be null.
            listener.onSeatRatingError(Error.SEAT_RATING_ERROR_DEVICE_NOT_PAIRED);
        }
    }

    /**
     * Sets a new seat rating. The ID of the desired rating is obtained from the ratings
     * returned by the {@link #getParentalRatingList(OnRatingListReceivedListener)} method.
     * The response received will be notified by the listener and processing is handled
     * to map the given action id with request id. listener will be notified with the
     * corresponding status (error / success) based on the event received from the server
     *
     * @param ratingId the ID of the new seat rating
     * @param listener Listener to be notified for listening to errors/response events
     */
    public void setSeatRating(String ratingId, final OnRatingSetListener listener) {
        // Only a PAIRED seat may set a rating. The rating id is not checked here.
        if (seatController.getPairStatus() == SeatPairingV1.PairStatus.PAIRED) {
            seatRatingController.setSeatRating(ratingId, listener);
        } else {
            // Reported synchronously on the caller's thread with DEVICE_NOT_PAIRED. The listener
            // must not be null.
            listener.onSeatRatingError(Error.SEAT_RATING_ERROR_DEVICE_NOT_PAIRED);
        }
    }

    /**
     * Sets an event notifier for notifying the rating related events received from the servers
     *
     * @param listener {@link SeatRatingEventListener} object
     */
    public void setSeatRatingEventListener(SeatRatingEventListener listener) {
        // Replaces any previous listener. Passing null stops event notifications.
        this.listener = listener;
    }
}
