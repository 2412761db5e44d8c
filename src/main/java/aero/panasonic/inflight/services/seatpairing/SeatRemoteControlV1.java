/*
 * Public entry point for seat remote control. Each public operation and listener setter forwards
 * to one SeatRemoteControlHandler created with the object. The nested types define the callbacks,
 * error codes, media and key identifiers and content-type strings that callers pass through it.
 * The pairing session reaches the handler only through setSeatPairingSessionObject, which passes
 * on only a non-null session.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Public facade that forwards every call to the SeatRemoteControlHandler created with this object.
 */
public class SeatRemoteControlV1 {

    private final String TAG = SeatRemoteControlV1.class.getSimpleName();
    private SeatRemoteControlHandler delegate = new SeatRemoteControlHandler();

	public interface SeatMediaRemoteControllerChangedListener {
		void onSeatMediaRemoteControllerChanged(
				ArrayList<SeatMediaRemoteController> remotecontrollers);
	}

	public interface SeatRemoteControlListener extends SeatPairingV1.SeatParingListener {
		public void onSeatRemoteControlCommandSendSuccess();

		public void onSeatRemoteControlCommandSendError(Error error);
	}

	public interface SeatRemoteControllerInfoChangedListener {
		public void onSeatMediaRemoteControllerInfoChanged(
				SeatMediaRemoteController controller, int infoId, int infoValue);
	}

    public interface SeatKeyEventErrorListener {
        public void onKeyEventError(SeatRemoteControlV1.KeyEventError seatKeyEventError);
    }

	public enum MediaType {
		DEFAULT, VIDEO, VIDEOAGGREGATE, AUDIO, AUDIOAGGREGATE;

		/**
		 * The id is the constant's position, so DEFAULT is 0 and AUDIOAGGREGATE is 4.
		 * getMediaTypeById indexes values() the same way and throws ArrayIndexOutOfBoundsException
		 * for any id outside 0 to 4.
		 */
		public final int getMediaTypeId() {
			return ordinal();
		}

		public static MediaType getMediaTypeById(int id) {
			return values()[id];
		}
	}

	public enum Error {

		ERROR_UNKNOWN(1500), ERROR_BAD_REQUEST(1501), ERROR_INTERNAL(1502), ERROR_TIMEOUT(
				1503), ERROR_BAD_RESPONSE(1504), ERROR_SERVICE_NOT_FOUND(1505), ERROR_NOT_PAIRED(
				1506), ERROR_PA_IN_PROGRESS(1507);

		private int value;

		private Error(int value) {
			this.value = value;
		}

		/**
		 * Returns the ordinal, not the number given to the constructor: ERROR_TIMEOUT gives 3, and
		 * getSeatMediaRemoteControlErrorById(3) returns ERROR_TIMEOUT again.
		 */
		public final int getErrorId() {
			return ordinal();
		}

		public static Error getSeatMediaRemoteControlErrorById(int id) {
			return values()[id];
		}

		/**
		 * Each constant has its own message, so no constant reaches the default branch. A null
		 * argument throws NullPointerException at the switch.
		 */
		public static String getErrorMessage(Error error) {

			switch (error) {
			case ERROR_UNKNOWN:
				return "The request has failed due to an unknown error.";
			case ERROR_BAD_REQUEST:
				return "The request has failed due to missing or invalid parameters.";
			case ERROR_INTERNAL:
				return "The request has failed due to an inernal error.";
			case ERROR_TIMEOUT:
				return "The request has failed due to a delayed response from the seatback monitor.";
			case ERROR_BAD_RESPONSE:
				return "The request has failed due to an unexpected response from the server.";
			case ERROR_SERVICE_NOT_FOUND:
				return "The request has failed due to pairing service not found";
			case ERROR_NOT_PAIRED:
				return "The request has failed due to the device not being paired.";
			case ERROR_PA_IN_PROGRESS:
				return "The request has failed due to a passenger announcement being in progress on the seatback monitor. ";
			default:
				return "Error code not found.";
			}
		}
	}

    public enum KeyEventError{

        ERROR_KEY_EVENT_DROPPED(1400);

        private KeyEventError(int value){
            this.value = value;
        }

        /**
         * As with Error, the id is the ordinal, so the only constant gives 0 and
         * getKeyEventErrorById accepts only 0.
         */
        public final int getErrorId()
        {
            return ordinal();
        }

        public static KeyEventError getKeyEventErrorById(int id) {
            return KeyEventError.values()[id];
        }

        public static String getErrorMessage(KeyEventError keyEventError) {
            switch (keyEventError) {
                case ERROR_KEY_EVENT_DROPPED:
                    return "Input key buffer reached limit";
                default:
                    return "Error code not found.";
            }
        }
        private int value;
    }
	
	/**
	 * Key codes are fixed numbers with gaps rather than ordinals: VOLUME_UP is 21 and HOME is 30,
	 * and getValue returns that code.
	 */
	public enum HandsetKey {

		/* Arrow Keys */
		UP(0), DOWN(1), LEFT(2), RIGHT(3),

		VOLUME_UP(21), VOLUME_DOWN(22), READING_LIGHT(23),

		BRIGHTNESS_UP(26), BRIGHTNESS_DOWN(27), HOME(30), BACK(31), ENTER(32);

		HandsetKey(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
		
		private int value;
	}

	/**
	 * Content-type strings for the contentType argument of launchMedia.
	 */
	public static final class LaunchMediaContentType {

		public final static String Movie = "movie";
		public final static String Album = "album";
		public final static String Track = "track";
		public final static String TrackAudioBookChapter = "track_audio_book_chapter";
		public final static String AlbumAudioBook = "album_audio_book";
		public final static String Ebook = "ebook";
        public final static String Bundle = "bundle";
        public final static String TVSeason = "tvseason";
        public final static String TVSeries = "tvseries";
        public final static String TVChannel = "tvchannel";
        public final static String Trailer = "trailer";
        public final static String TVEpisode = "tvepisode";
    }

	/**
	 * Both constructors leave all setup to the delegate field initializer.
	 */
	public SeatRemoteControlV1(Context context) {
	}

	public SeatRemoteControlV1() {
	}

	public SeatMediaRemoteController.Status sendHandsetKey(
			@NonNull final HandsetKey key, final int repeatCount,
			SeatRemoteControlListener listener) {
        return delegate.sendHandsetKey(key, repeatCount, listener);
	}

	/**
	 * Single-press form that forwards a repeat count of 1.
	 */
	public SeatMediaRemoteController.Status sendHandsetKey(
			@NonNull final HandsetKey key, SeatRemoteControlListener listener) {
		return delegate.sendHandsetKey(key, 1, listener);
	}

	public ArrayList<SeatMediaRemoteController> getSeatMediaRemoteControllers() {
		return delegate.getSeatMediaRemoteControllers();
	}

	public SeatMediaRemoteController.Status launchMedia(String mediaId, String contentType, String mediaUrl, SeatMediaRemoteControlAttribute attr, SeatRemoteControlListener callback) {
        return delegate.launchMedia(mediaId, contentType, mediaUrl, attr,callback);
    }

    public SeatMediaRemoteController.Status loadSeatPreferences(
            SeatRemoteControlSeatPreferences seatPreferences,
            SeatRemoteControlListener listener) {
        return delegate.loadSeatPreferences(seatPreferences, listener);
    }

    public void setKeyEventErrorListener(SeatKeyEventErrorListener seatKeyEventErrorListener){
        delegate.setKeyEventErrorListener(seatKeyEventErrorListener);
    }

    public void setScreenBrightness(long brightnessLevel) {
        this.delegate.setScreenBrightness(brightnessLevel);
    }

    public void setSeatMediaRemoteControllerChangedListener(
			SeatMediaRemoteControllerChangedListener listener) {
		this.delegate.setSeatMediaRemoteControllerChangedListener(listener);
	}
	/**
	 * Sets the session object of type{@link SeatPairingV1}
	 */
	public void setSeatPairingSessionObject(SeatPairingV1 seatsession) {

		// A null session is logged and not passed on, so the delegate keeps whatever session it
		// had before.
		if (seatsession != null) {
			delegate.setSeatPairingSessionObject(seatsession);
		} else {
			Log.e(TAG, "SeatPairingV1 object is not set or null.");
		}
	}

	public void setSeatRemoteControllerInfoChangedListener(
			SeatRemoteControllerInfoChangedListener listener) {
		this.delegate
				.setSeatRemoteControllerInfoChangedListener(listener);
	}
}
