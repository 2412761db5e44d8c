package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifeaodservice.IfeAodService;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.json.JSONObject;

/**
 * Holds the binding to IfeAodService. Every accessor checks isServiceBound and returns a default
 * or does nothing while the service is absent.
 */
final class IfePayPerViewServiceConnection implements ServiceConnection
{
    /**
     * LOG TAG.
     */
    private static final String TAG = IfePayPerViewServiceConnection.class.getSimpleName();

    /**
     * Listener notified of the {@link IfeAodService}'s availability.
     */
    private IAodConnectionListener connectionListener;

    /**
     * Reference to the {@link IfeAodService}.
     */
    private IfeAodService aodService = null;

    /**
     * The context.
     */
    private Context context;


    /**
     * Callback for the service connection.
     *
     */
    interface IAodConnectionListener
    {
        /**
         * Called when connected to the {@link IfeAodService}.
         */
        void onAodServiceConnected();

    }


    /**
     * Setter method for {@link IAodConnectionListener}.
     *
     * @param connectionListener
     *            IAodConnectionListener.
     */
    final void setConnectionListener(final IAodConnectionListener connectionListener)
    {
        this.connectionListener = connectionListener;
    }


    /**
     * Sets the purchasable bundle to {@link IfeAodService}.
     * @param bundle
     *            The bundle to set.
     */
    final void setPurchasableBundle(final PurchasableBundle bundle)
    {
        try
        {
            if (isServiceBound())
            {
                // toJson runs inside the try, so a null bundle or a serialization failure is
                // swallowed and nothing is stored.
                aodService.setPurchasableBundle(bundle.toJson());
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
    }


    /**
     * Constructor.
     *
     * @param context
     *            The context to bind the service
     */
    protected IfePayPerViewServiceConnection(final Context context)
    {
        this.context = context;

        Log.v(TAG, "Binding to IfeAodService");
        // Binding starts here, but the service can only be used after onServiceConnected. Calls
        // made before then do nothing or return defaults. The flags create the service if needed
        // and raise its importance relative to this client.
        new ServiceUtil(context).bindToIfeAodService(IfeAodService.AOD_SERVICE_ACTION, this,
                Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
    }


    /**
     * Returns the purchasable bundle from {@link IfeAodService}.
     * @return PurchasableBundle
     */
    final PurchasableBundle getPurchasableBundle()
    {
        // This empty bundle is returned when the service is not bound or the call throws.
        PurchasableBundle bundle = new PurchasableBundle();
        try
        {
            if (isServiceBound())
            {
                JSONObject json = aodService.getPurchasableBundle();
                bundle = PurchasableBundle.fromJson(json);
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
        return bundle;
    }


    /**
     * Returns the payment token from {@link IfeAodService}.
     * @return String
     */
    final String getPaymentToken()
    {
        try
        {
            if (isServiceBound())
            {
                return aodService.getPaymentToken();
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
        // "" is returned both when the service is unbound and when the call throws, so callers
        // cannot tell these cases apart.
        return "";
    }


    /**
     * Returns the PPV token from {@link IfeAodService}.
     * @return String
     */
    protected final String getPpvToken()
    {
        try
        {
            if (isServiceBound())
            {
                return aodService.getPpvToken();
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
        return "";
    }


    /**
     * Sets the payment status to {@link IfeAodService}.
     * @param status
     *            The payment status
     */
    final void setPaymentStatus(final PayPerViewV1.PaymentStatus status)
    {
        // Not wrapped in try/catch, so exceptions reach the caller, and a null status throws. The
        // ordinal is what is sent, so reordering PaymentStatus changes the values the service
        // receives.
        if (isServiceBound())
        {
            aodService.updatePaymentStatus(status.ordinal());
        }
    }


    /**
     * Clean up resources.
     */
    protected final void onDestroy()
    {
        try
        {
            Log.v(TAG, "Unbinding the service connection");
            if (context != null)
            {
                context.unbindService(this);
            }
            // Cleared so a later onServiceConnected no longer calls back.
            connectionListener = null;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error in OnDestroy(): " + e.getMessage());
        }
    }


    /**
     * Sets the payment token to {@link IfeAodService}.
     * @param mdsToken
     *            PaymentToken.
     */
    final void setPaymentToken(final String mdsToken)
    {
        try
        {
            if (isServiceBound())
            {
                aodService.updatePaymentToken(mdsToken);
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
    }


    /**
     * Sets the PPV token to {@link IfeAodService} and marks the payment as completed.
     * @param ppvToken
     *            PpvToken.
     */
    final void setPpvToken(final String ppvToken)
    {
        try
        {
            if (isServiceBound())
            {
                aodService.updatePpvToken(ppvToken);
                // Storing a ppv token always also marks the payment PAYMENT_COMPLETED, sent as an
                // ordinal.
                aodService.updatePaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_COMPLETED.ordinal());
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
    }


    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder)
    {
        Log.v(TAG, "onServiceConnected(" + name + ", " + binder.toString() + ")");
        // The cast assumes an in-process LocalBinder and throws ClassCastException for any other
        // binder.
        aodService = ((IfeAodService.LocalBinder) binder).getService();
        // Only a listener set before the connection completes is notified. One set afterwards
        // never hears about it.
        if (connectionListener != null)
        {
            connectionListener.onAodServiceConnected();
        }
    }


    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        Log.v(TAG, "onServiceDisconnected(" + name + ")");
        // Nulled so isServiceBound turns false and every accessor falls back to its default until
        // reconnection.
        aodService = null;
    }


    /**
     * Returns whether the service is bounded or not.
     * @return boolean
     */
    final boolean isServiceBound()
    {
        if (aodService != null)
        {
            return true;
        }
        return false;
    }

}
