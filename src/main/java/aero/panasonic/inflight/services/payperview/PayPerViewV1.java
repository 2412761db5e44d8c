package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * 
 * @brief Interface of PayPerView PayPerViewV1 service.
 * 
 *        Class to be used for instantiating a PayPerViewV1 object.
 */
public class PayPerViewV1 {
	/**
	 * Log TAG.
	 */
	private static final String TAG = PayPerViewV1.class.getSimpleName();

	/**
	 * 
	 * @brief Class PayPerViewException.
	 * 
	 *        PayPerViewException throwable by the exception.
	 */
	public static class PayPerViewException extends Exception {
		/**
		 * Error object associated with this exception.
		 */
		private Error mError;

		/**
		 * Constructor.
		 * 
		 * @param error
		 *            The error enum identifying the current error.
		 */
		public PayPerViewException(final Error error) {
			// Errors without their own case in getErrorMessage get the generic "not found"
			// message.
			super(Error.getErrorMessage(error));
			mError = error;
		}

		/**
		 * Returns the current error.
		 * 
		 * @return mError
		 */
		public Error getError() {
			return mError;
		}
	}

	/**
	 * 
	 * @brief Enum PaymentStatus.
	 * 
	 *        PaymentStatus describing the status of payment.
	 */
	public enum PaymentStatus {
		/**
		 * Payment has been initiated.
		 */
		PAYMENT_INITIATED,
		/**
		 * Payment completed.
		 */
		PAYMENT_COMPLETED,
		/**
		 * Payment has canceled.
		 */
		PAYMENT_CANCELED,
		/**
		 * Payment not started.
		 */
		PAYMENT_NOT_STARTED,
		/**
		 * Payment required.
		 */
		PAYMENT_REQUIRED,
		/**
		 * Payment not required.
		 */
		PAYMENT_NOT_REQUIRED,
		/**
		 * Media notpurchasable.
		 */
		MEDIA_NOT_PURCHASABLE,
		/**
		 * Payment has failed.
		 */
		PAYMENT_FAILED,
	}

	/**
	 * 
	 * @brief Enum Error.
	 * 
	 *        Error describes the error encountered while calling the
	 *        PayPerView.
	 * 
	 */
	public enum Error {
		/**
		 * Server error while processing request.
		 */
		ERROR_SERVER_ERROR(5001),
		/**
		 * Service Not Found.
		 */
		ERROR_SERVICE_NOT_FOUND(500),
		/**
		 * A required paramater was missing or not valid.
		 */
		ERROR_REQUIRED_FIELD_MISSING(400),
		/**
		 * Media not Found.
		 */
		ERROR_MEDIA_NOT_FOUND(404),
		/**
		 * Invalid parameter value.
		 */
		ERROR_INVALID_PARAMETER_VALUE(405),
		/**
		 * 406 Response of the REST call.
		 */
		ERROR_PURCHASE_DECLINED(406),
		/**
		 * 412 Response of the REST call.
		 */
		ERROR_MID_NOT_PURCHASABLE(412),
		/**
		 * 415 Response of the REST call.
		 */
		ERROR_PAYMENT_TRANSACTION_ALREADY_IN_PROGRESS(415),
		/**
		 * 475 Response of the REST call.
		 */
		ERROR_PURCHASE_NOT_REQUIRED(475),
		/**
		 * 480 Response of the REST call.
		 */
		ERROR_INVALID_CARD(480),
		/**
		 * Purchase is not allowed for the payment card type.
		 */
		ERROR_PURCHASE_NOT_ALLOWED_FOR_CARD_TYPE(485),
		/**
		 * Unknown error.
		 */
		UNKNOWN_ERROR(5000);

		/**
		 * Error Id.
		 */
		private int value;

		/**
		 * Constructor.
		 * 
		 */
		private Error(final int errorId) {
			this.value = errorId;
		}

		/**
		 * Returns the ordinal of this error.
		 * 
		 * @return the ordinal of this error
		 */
		public final int getErrorId() {
			// Returns the declaration position, not the stored code. For example,
			// ERROR_SERVER_ERROR gives 0 and ERROR_MEDIA_NOT_FOUND gives 3. Reordering the
			// constants changes every id.
			return ordinal();
		}

		/**
		 * Returns the error message corresponding to the error enum.
		 * 
		 * @param error
		 *            The error enum corresponding to the error whose error
		 *            message is requied.
		 * 
		 * @return the error message.
		 */
		public static String getErrorMessage(final Error error) {
			String errorMsg = "";
			// A null error throws NullPointerException. UNKNOWN_ERROR and
			// ERROR_PAYMENT_TRANSACTION_ALREADY_IN_PROGRESS fall to the default message.
			switch (error) {
			case ERROR_SERVER_ERROR:

				errorMsg = "General server side error.";
				break;
			case ERROR_SERVICE_NOT_FOUND:
				errorMsg = "Service not found";
				break;
			case ERROR_INVALID_CARD:
				errorMsg = "Card could not be validated.";
				break;
			case ERROR_INVALID_PARAMETER_VALUE:
				errorMsg = "Invalid parameter.";
				break;
			case ERROR_MEDIA_NOT_FOUND:
				errorMsg = "Media not found.";
				break;
			case ERROR_MID_NOT_PURCHASABLE:
				errorMsg = "Media is not purchasable.";
				break;
			case ERROR_PURCHASE_DECLINED:
				errorMsg = "Purchase declined. Insufficient funds.";
				break;
			case ERROR_REQUIRED_FIELD_MISSING:
				errorMsg = "Payment request was not successful due to missing required field.";
				break;
			case ERROR_PURCHASE_NOT_REQUIRED:
				errorMsg = "Purchase not required.";
				break;
			case ERROR_PURCHASE_NOT_ALLOWED_FOR_CARD_TYPE:
				errorMsg = "Purchase is not allowed for card type. ";
				break;
			default:
				errorMsg = "Error code not found.";
			}
			return errorMsg;
		}

		/**
		 * Returns an Error enum member given the index of the Error.
		 * 
		 * @param id
		 *            The integer index corresponding to an Error enum
		 * 
		 * @return the Error enum member with the given index
		 */
		public static Error getPaymentErrorById(final int id) {
			// This reverses getErrorId: 3 gives ERROR_MEDIA_NOT_FOUND. Valid ids are 0 to 11, and
			// anything outside throws ArrayIndexOutOfBoundsException.
			return Error.values()[id];
		}
	}

	/**
	 * Callback interface used to notify the caller of errors.
	 * 
	 * 
	 */
	public interface Listener {
		/**
		 * Called when an error occurred. The p_error is of type
		 * {@link Error} to indicate the type of error occurred.
		 *
		 * @param p_error
		 */
		void onPayPerViewError(Error p_error);
	}

	/**
	 * 
	 * @brief Interface CancelPaymentTransactionListener.
	 * 
	 *        Listener to indicate if the payment was canceled successfully.
	 */
	public interface CancelPaymentTransactionListener extends Listener {
		/**
		 * When the payment transaction is successfully cancelled, this callback
		 * is called.
		 */
		void onPaymentCanceled(PurchasableBundle bundle);
	}

	/**
	 * 
	 * @brief Interface CompletePaymentTransactionListener.
	 * 
	 *        Listener to indicate if the payment was completed.
	 */
	public interface CompletePaymentTransactionListener extends Listener {

		/**
		 * Indicates the payment has been successfully completed.
		 */
		void onPaymentCompleted(PurchasableBundle bundle);
	}

	/**
	 * 
	 * @brief Interface PurchaseInfoListener.
	 * 
	 *        Listener to indicate if a media is required to be purchased or not.
	 */
	public interface PurchaseInfoListener extends Listener {
		/**
		 * Reports whether a purchase is required for the media and the list
		 * of the corresponding PurchasableBundle objects.
		 */
		void itemPurchaseInfo(boolean isPurchasable,
				List<PurchasableBundle> list);
	}

	/**
	 * 
	 * @brief Interface StartPaymentTransactionListener.
	 * 
	 *        Listener to indicate if the payment transaction was started
	 *        successfully.
	 * 
	 */
	public interface StartPaymentTransactionListener extends Listener {

		/**
		 * Indicates the payment transaction has begun.
		 */
		void onPaymentTransactionStarted(PurchasableBundle bundle);
	}

	/**
	 * 
	 * @brief Interface IPayPerViewReadyListener.
	 * 
	 *        Listener notified when PayPerViewV1 is ready.
	 * 
	 */
	interface IPayPerViewReadyListener {
		/**
		 * Called when PayPerViewV1 is ready.
		 * 
		 * @param payPerViewV1Manager
		 *            PayPerViewV1 instance.
		 */
		void onPayPerViewReady(PayPerViewV1 payPerViewV1Manager);
	}

	/**
	 * The controller.
	 */
	private PayPerViewController controller;

	/**
	 * The listener.
	 */
	private IPayPerViewReadyListener readyListener;

	/**
	 * Instantiate PayPerViewV1.
	 * 
	 * @param activity
	 *            The activity
	 * 
	 * @param view
	 *            The view to express the layout in UI.
	 * 
	 * @param readyListener
	 *            IPayPerViewReadyListener
	 */
	private PayPerViewV1(Activity activity, View view, final IPayPerViewReadyListener readyListener) {
		this.readyListener = readyListener;
		// The controller's ready signal is forwarded with this instance. That callback is the only
		// way the caller receives the object.
		this.controller = new PayPerViewController(activity, view, new PayPerViewController.IPayPerViewReadyListener() {
			@Override
			public void onPayPerViewReady() {
				// A null ready listener just means nobody is told.
				if (PayPerViewV1.this.readyListener != null) {
					PayPerViewV1.this.readyListener.onPayPerViewReady(PayPerViewV1.this);
				}
			}
		});

	}

	/**
	 * Initialize PayPerViewV1.
	 * 
	 * @param activity
	 *            The activity
	 * 
	 * @param view
	 *            The view to express the layout in UI.
	 * 
	 * @param callback
	 *            The callback to be notified of init success/failure
	 * 
	 * @param inFlight
	 *            The InFlight instance.
	 */
	public static void initService(final Activity activity, final View view,
			final IInFlightCallback callback, final InFlight inFlight) {
		// Creates the service Name.
		final String serviceName = InFlightServices.PAY_PER_VIEW_V1_SERVICE
				.getServiceName();
		Log.d(TAG, "Service: " + serviceName);

		// Creates an InFlight object if a null object is passed.
		InFlight infLight = inFlight;
		// A null InFlight is replaced with a fresh one, so the compatibility check always has an
		// instance.
		if (inFlight == null) {
			infLight = new InFlight();
		}

		// Check for Compatibilty.
		boolean success = infLight.checkCompatibility(activity, serviceName,
				"04.11.00.5", callback);
		// On an incompatible service, initialization stops here without creating the controller.
		if (!success) {
			return;
		}

		// Check for service availability on Seatback.
		if (ServiceUtil.isOnSeatback()) {
			// Service is not available on Seatback
			Log.e(TAG, "Service: " + serviceName
					+ " is not available for seatback. ");
			// Seatback devices are rejected before anything is bound. Here callback is used
			// without a null check.
			callback.onInitServiceFailed(serviceName,
					InFlight.Error.ERROR_SERVICE_UNAVAILABLE);
			return;
		}

		// The new instance is not stored. The caller gets it only through onInitServiceComplete
		// once the controller is ready.
		new PayPerViewV1(activity, view, new IPayPerViewReadyListener() {
			@Override
			public void onPayPerViewReady(
					final PayPerViewV1 payPerViewV1Manager) {
				if (callback != null) {
					callback.onInitServiceComplete(payPerViewV1Manager,
							serviceName);
				}
			}
		});
	}

	/**
	 * Cancels a pending payment transaction.
	 * 
	 * @param listener
	 *            The Listener where to receive asynchronous report of the
	 *            cancellation success/failure
	 */
	public void cancelPaymentTransaction(
			final CancelPaymentTransactionListener listener) {
		// Outcome arrives asynchronously on the listener, either onPaymentCanceled or
		// onPayPerViewError.
		controller.cancelPaymentTransaction(listener);
	}

	/**
	 * 
	 * Method to be called once Payment is completed.
	 * 
	 * @param listener
	 *            The Listener where to receive asynchronous report of the
	 *            transaction completion, which means purchase finished
	 */
	public void completePaymentTransaction(
			final CompletePaymentTransactionListener listener) {
		// Outcome arrives asynchronously on the listener, either onPaymentCompleted or
		// onPayPerViewError.
		controller.completePaymentTransaction(listener);
	}

	/**
	 * Requests if the specific media or uri requires purchase and the list of
	 * purchasable packages associated with the media.
	 * 
	 * 
	 * @param uri
	 *            The uri of the media that the user wishes to view.
	 * @param listener
	 *            The Listener where to receive asynchronous report of the
	 *            purchase requirement and the bundle of purchasable items.
	 */
	public void requestPurchaseInfo(final String uri,
			final PurchaseInfoListener listener) {
		// The answer arrives asynchronously through itemPurchaseInfo, or onPayPerViewError for
		// mapped HTTP errors.
		controller.requestPurchaseInfo(uri, listener);
	}

	/**
	 * 
	 * Sets the form language.
	 * 
	 * @param languageCode
	 *            Language code.
	 */
	public void setFormLanguage(final String languageCode) {
		controller.setFormLanguage(languageCode);

	}

	/**
	 * 
	 * @param themeId
	 *            ThemeId.
	 */
	public void setThemeId(final String themeId) {
		controller.setThemeId(themeId);
	}

	/**
	 * Starts a payment transaction for the given bundle.
	 * 
	 * @param bundle
	 *            The bundle of purchasable items that the user wishes to
	 *            purchase.
	 * @param listener
	 *            The Listener where to receive asynchronous report of the
	 *            transaction start
	 */
	public void startPaymentTransaction(final PurchasableBundle bundle,
			final StartPaymentTransactionListener listener) {
		// The transaction start is reported through onPaymentTransactionStarted or
		// onPayPerViewError.
		controller.startPaymentTransaction(bundle, listener);
	}
}
