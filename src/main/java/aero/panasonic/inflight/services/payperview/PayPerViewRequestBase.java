package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;

/**
 * 
 * @brief Base class of PayPerView API implementation. It contains generic data like requestId, PaymentToken, PpvToken,
 *        requestType etc.
 */
abstract class PayPerViewRequestBase
{
    /**
     * Logger.
     */
    private static final String TAG = PayPerViewRequestBase.class.getSimpleName();

    /**
     * Controller controlling the interaction.
     */
    protected PayPerViewController controller;

    /**
     * RequestId.
     */
    private String requestId;

    /**
     * PaymentToken.
     */
    protected String paymentToken;

    /**
     * PPvToken.
     */
    protected String ppvToken;

    /**
     * Request Type Id.
     */
    private RequestType requestType;

    /**
     * Result handler.
     */
    private Handler handler;

    /**
     * Listener.
     */
    protected PayPerViewV1.Listener listener;


    /**
     * Constructor.
     * 
     * @param controller
     *            PayPerViewController.
     * @param requestType
     *            RequestType.
     * @param listener
     *            PayPerViewV1.Listener.
     */
    public PayPerViewRequestBase(PayPerViewController controller, RequestType requestType,
            PayPerViewV1.Listener listener)
    {
        this.controller = controller;
        this.requestType = requestType;
        this.listener = listener;
        // A controller is required. Without one, the constructor returns before creating the
        // handler or reading tokens.
        if (this.controller == null)
        {
            Log.e(TAG, "PayPerViewController cannot be null!");
            return;
        }
        else if (this.controller == null)
        {
            Log.w(TAG, "PayPerViewController is null!");
            return;
        }

        if (handler == null)
        {
            // Callbacks run on the looper of the thread that constructs the request. A thread
            // without a looper falls back to the main thread.
            if (Looper.myLooper() != null)
            {
                handler = new Handler();
            }
            else
            {
                handler = new Handler(Looper.getMainLooper());
            }
        }

        if (this.controller != null)
        {
            // Tokens are captured once here. Later token changes in the controller do not reach
            // this request.
            this.ppvToken = this.controller.getPpvToken();
            this.paymentToken = this.controller.getPaymentToken();
        }
    }


    /**
     * Sends the request through the controller.
     */
    protected void executeAsync()
    {
        this.controller.sendRequest(this);
    }


    /**
     * Cancels the request through the controller.
     */
    protected void cancel()
    {
        this.controller.cancelRequest(this);
    }


    /**
     * onDataReceived gets called when PPV service has sent us results.
     * 
     * @param data
     *            Bundle
     */
    protected abstract void onPayPerViewDataReceived(Bundle data);


    /**
     * Posts the error matching the given response code.
     * 
     * @param code
     *            The error code
     */
    protected void handleError(int code)
    {
        // Maps the error JSON's HTTP code to an Error. 500, 501 and 502 all become
        // ERROR_SERVICE_NOT_FOUND, and unlisted codes become UNKNOWN_ERROR.
        switch (code)
        {
            case HttpURLConnection.HTTP_BAD_REQUEST:
            {
                post(PayPerViewV1.Error.ERROR_REQUIRED_FIELD_MISSING);
                break;
            }

            case HttpURLConnection.HTTP_NOT_FOUND:
            {
                post(PayPerViewV1.Error.ERROR_MEDIA_NOT_FOUND);
                break;
            }

            case HttpURLConnection.HTTP_BAD_METHOD:
            {
                post(PayPerViewV1.Error.ERROR_INVALID_PARAMETER_VALUE);
                break;
            }

            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
            {
                post(PayPerViewV1.Error.ERROR_PURCHASE_DECLINED);
                break;
            }

            case 407:
            {
                post(PayPerViewV1.Error.ERROR_SERVER_ERROR);
                break;
            }

            case 408:
            {
                post(PayPerViewV1.Error.ERROR_PURCHASE_NOT_ALLOWED_FOR_CARD_TYPE);
                break;
            }

            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            {
                post(PayPerViewV1.Error.ERROR_SERVICE_NOT_FOUND);
                break;
            }

            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            {
                post(PayPerViewV1.Error.ERROR_SERVICE_NOT_FOUND);
                break;
            }

            case HttpURLConnection.HTTP_BAD_GATEWAY:
            {
                post(PayPerViewV1.Error.ERROR_SERVICE_NOT_FOUND);
                break;
            }

            default:
            {
                post(PayPerViewV1.Error.UNKNOWN_ERROR);
            }
        }
    }


    protected abstract Object parsingJson(final String json);


    /**
     * Swap to the required request type.
     * 
     * @return PayPerViewRequestParcelable
     */
    protected abstract PayPerViewRequestParcelable toPayPerViewRequestParcelable();


    /**
     * Releases the request's references; also called on finalization.
     */
    protected abstract void onStop();


    @Override
    protected void finalize() throws Throwable
    {
        Log.v(TAG, "finalized called: ");
        // onStop runs again at finalization, so overrides must tolerate being called twice and
        // after their fields are null.
        onStop();
        super.finalize();
    }


    /**
     * Reports the error to the listener, if there is one.
     * 
     * @param errorId
     *            The error
     */
    protected void onPayPerViewError(final PayPerViewV1.Error errorId)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The listener is read when the runnable runs, not when it was posted, so it may
                // have changed in between.
                if (null != listener)
                {
                    Log.e(TAG, "error received: " + errorId.name());
                    listener.onPayPerViewError(errorId);
                }
                else
                {
                    Log.e(TAG, "error received, but the listener is null. error: " + errorId.toString());
                }
            }
        });
    }


    /**
     * Posts the error to the listener on the handler.
     * 
     * @param error
     *            The error
     */
    protected void post(final PayPerViewV1.Error error)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // No null check here, so listener must be non-null by the time this runs.
                listener.onPayPerViewError(error);
            }
        });
    }


    /**
     * Posts the runnable to be executed by the handler.
     * 
     * @param runnable
     *            Runnable.
     */
    protected void post(final Runnable runnable)
    {
        // Always asynchronous. Even on the handler's own thread, the runnable runs after the
        // current message.
        this.handler.post(runnable);
    }


    /**
     * Set the request Id.
     * 
     * @param requestId
     *            String
     */
    protected void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }


    /**
     * Returns the request type identifier (see {@link RequestType}).
     * 
     * @return The request type identifier (see {@link RequestType})
     */
    protected RequestType getRequestType()
    {
        return this.requestType;
    }


    /**
     * Returns the request id.
     * 
     * @return The request id
     */
    protected String getRequestId()
    {
        return requestId;
    }


    /**
     * Returns the PPv Token.
     * 
     * @return String PpvToken
     */
    protected String getPpvToken()
    {
        // A null token is returned as "" so callers need no null check.
        return ppvToken != null ? ppvToken : "";
    }


    /**
     * Returns the payment token.
     * 
     * @return String PaymentToken
     */
    protected String getPaymentToken()
    {
        return paymentToken != null ? paymentToken : "";
    }
}
