/*
 * Runs a bound Android service that holds the audio-on-demand state for one app: media controller
 * objects keyed by fragment id, a payment token, a PPV token and a purchasable JSON bundle.
 * onCreate prepares the HTTP and host settings, builds the connection to the IFE remote service
 * and starts a thread that loads the stored PPV token. Each onBind binds that connection and hands
 * back a LocalBinder, through which in-process clients reach the public methods. Once connected,
 * the connection registers internalEventCallback and a logging subscription with the remote API.
 * onDestroy undoes both and unbinds.
 */
package aero.panasonic.inflight.services.ifeaodservice;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IfeAodService extends Service {

    public static String AOD_SERVICE_ACTION = "aero.panasonic.inflight.aod.service";

    static final String TAG = IfeAodService.class.getSimpleName();
    /**
     * Key under which updatePaymentStatus writes the status into purchasableBundle.
     */
    protected static final String PAYMENT_STATUS = "payment_status";
    // Declaring a service binder.
    private final IBinder binder = new LocalBinder();
    /**
     * Set once in onCreate; startServiceInForeground uses it as the notification id and also
     * returns it.
     */
    private int foregroundId;

    public static final int MSG_REGISTER_MEDIAPLAYER_CLIENT = 1;
    public static final int MSG_UNREGISTER_MEDIAPLAYER_CLIENT = 2;
    public static final int MSG_GET_MEDIAPLAYER_CLIENT = 3;
    public static final int MSG_SET_MEDIAPLAYER_CLIENT = 4;
    public static final String MEDIAPLAYER_ID = "MediaPlayerFragmentId";

    /**
     * Created in onCreate and passed to the IFE binding on every onBind. onDestroy unregisters it,
     * unbinds it and sets it to null.
     */
    private IfeAodService.IfeServiceConnection ifeServiceConnection;
    /**
     * Registered with the remote API on connect. Each JSON update goes straight to
     * PacInternalEventHelper.handleLoggingSet. A connection reset is ignored.
     */
    private final IPacInternalEventCallback.Stub internalEventCallback = new IPacInternalEventCallback.Stub() {

        @Override
        public void onPacInternalEventUpdate(String json) throws RemoteException {
            Log.v(TAG, "onPacInternalEventUpdate() " + String.valueOf(json));
            PacInternalEventHelper.handleLoggingSet(json);
        }

        @Override
        public void onConnectionReset() throws RemoteException {

        }

    };

    /**
     * Map of media controller objects
     */
    private Map<String, Object> mediaControllers;
    /**
     * Set by startServiceInForeground and cleared by stopServiceFromForeground. onDestroy and
     * unregisterMediaController check it so they stop foreground only when it is on.
     */
    private boolean isForeground;
    private String mPaymentToken;
    private JSONObject purchasableBundle;
    /**
     * Package-private so PpvTokenLoader can fill it from its own thread. updatePpvToken also
     * replaces it.
     */
    String mPpvToken;


    /**
     * Every token, map and bundle starts non-null, so the getters return an empty string, empty
     * map entry or empty JSON object before any update arrives.
     */
    public IfeAodService() {
        super();
        this.mediaControllers = new HashMap<>();
        this.isForeground = false;
        this.mPaymentToken = "";
        this.mPpvToken = "";
        this.purchasableBundle = new JSONObject();
    }

    /**
     * Get binder object of App service
     */
    public class LocalBinder extends Binder {
        /**
         * Clients that bind in the same process cast the IBinder to LocalBinder and call this to
         * get the service instance itself.
         */
        public IfeAodService getService() {
            // Return this instance so clients can call public methods
            return IfeAodService.this;
        }
    }

    /**
     * @return Media controller object of AOD client
     */
    public Object getMediaController(String mediaPlayerFragmentId) {
        // HashMap.get returns null for an id that was never registered or has already been
        // removed.
        Log.v(TAG, "Received get MediaController client: " + this.mediaControllers.get(mediaPlayerFragmentId));
        return this.mediaControllers.get(mediaPlayerFragmentId);
    }

    /**
     * @return PaymentToken
     */
    public String getPaymentToken() {
        return this.mPaymentToken;
    }

    /**
     * Get PPV token.
     */
    public String getPpvToken() {
        return this.mPpvToken;
    }

    /**
     * Fetch purchasableBundle from client app.
     *
     */
    public JSONObject getPurchasableBundle() {
        Log.v(TAG, "Fetch purchasableBundle: ");
        // Returns the object the service holds, not a copy, so a caller's edits change the
        // service's bundle too.
        return purchasableBundle;
    }

    /**
     * Register the media controller object of AOD client
     */
    public void registerMediaController(String mediaPlayerFragmentId, Object mediaControllerObj) {
        Log.v(TAG,
                "Received register MediaController client : fragmentId " + mediaPlayerFragmentId
                        + ": mediaController obj " + mediaControllerObj);
        // The first registration for an id wins. Registering "A" with obj1 and then "A" with obj2
        // keeps obj1 until unregisterMediaController("A") is called.
        if (!this.mediaControllers.containsKey(mediaPlayerFragmentId)) {
            this.mediaControllers.put(mediaPlayerFragmentId, mediaControllerObj);
        }
    }

    /**
     * Set purchasableBundle from AOD client.
     *
     * @param content
     */
    public void setPurchasableBundle(final JSONObject content) {
        Log.v(TAG, "Received purchasableBundle: " + content);
        // A null content is stored as it is, and updatePaymentStatus then skips its write.
        purchasableBundle = content;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        ServiceUtil serviceUtil = new ServiceUtil(this.getApplicationContext());
        // The remote binding starts on every bind request; the number is passed to ServiceUtil
        // unchanged.
        serviceUtil.bindToIfeService(ifeServiceConnection, 73);
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate: package: " + this.getApplicationContext().getPackageName().hashCode());
        // The SDK reads its host settings through this context
        HttpAuthConnection.getInstance().init(this);
        // Host names are prepared only when ServiceUtil reports a seatback device.
        if (ServiceUtil.isOnSeatback()) {
            HostNameManager.prepare(this);
        }
        // Built here because Android calls onCreate before any onBind, and onBind passes this
        // connection on.
        this.ifeServiceConnection = this.new IfeServiceConnection();
        // Plain int addition that wraps on overflow. For example, a service hash of 100 and a
        // package-name hash of 200 give notification id 300.
        this.foregroundId =
                this.hashCode() + this.getApplicationContext().getPackageName().hashCode();
        // The token stays "" until the loader thread finishes, and stays "" if the file cannot be
        // read.
        Thread thread = new Thread(new PpvTokenLoader(this));
        thread.start();
    }


    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        if (this.mediaControllers != null) {
            this.mediaControllers.clear();
            this.mediaControllers = null;
        }
        if (this.isForeground) {
            // Passing true also removes the foreground notification.
            this.stopServiceFromForeground(true);
        }
        if (this.ifeServiceConnection != null) {
            // Remote callbacks are dropped before unbinding, while the remote API reference is
            // still valid. unbindService throws IllegalArgumentException if the connection is not
            // bound; that case is only logged.
            this.ifeServiceConnection.unregister();
            try {
                this.getApplicationContext().unbindService(this.ifeServiceConnection);
            } catch (IllegalArgumentException e) {
                Log.exception(e);
            }
        }
        this.ifeServiceConnection = null;
    }


    /**
     * Takes the service out of the foreground state.
     *
     */
    public void stopServiceFromForeground(final boolean removeNotification) {
        Log.v(TAG, "Received stopForeground: " + removeNotification);
        this.isForeground = false;
        this.stopForeground(removeNotification);
    }

    /**
     * unregister the media controller of AOD client.
     */
    public void unregisterMediaController(String mediaPlayerFragmentId) {
        Log.v(TAG, "Received unregister MediaController client");
        // Removing an unknown id changes nothing. With "A" and "B" registered, removing "A" keeps
        // the foreground state; removing "B" then empties the map and stops it, removing the
        // notification.
        this.mediaControllers.remove(mediaPlayerFragmentId);
        // stop foreground state
        if (this.mediaControllers.isEmpty() && this.isForeground) {
            this.stopServiceFromForeground(true);
        }
    }

    /**
     * Update payment status in the purchasable bundle
     */
    public void updatePaymentStatus(int paymentStatus) {
        Log.v(TAG, "Received updatePaymentStatus: " + paymentStatus);
        try {
            //Set the value of the payment status key
            if (this.purchasableBundle != null) {
                // put overwrites any earlier payment_status value. A JSONException is logged and
                // the bundle is left as it was.
                this.purchasableBundle.put(PAYMENT_STATUS, paymentStatus);
            }
        } catch (JSONException e) {
            Log.exception(e);
        }
    }

    /**
     * To set payment token
     */
    public void updatePaymentToken(String paymentToken) {
        Log.v(TAG, "Received updatePaymentToken: ");
        this.mPaymentToken = paymentToken;
    }

    /**
     * To update the Ppv token
     */
    public void updatePpvToken(String ppvToken) {
        Log.v(TAG, "Received updatePpvToken: ");
        // The new value is visible to getPpvToken at once. Each call also starts its own thread
        // running AsyncPpvTokenPersistence to write it out.
        this.mPpvToken = ppvToken;
        // Make Async call to Write ppv token
        Thread thread = new Thread(new AsyncPpvTokenPersistence(this));
        thread.start();
    }

    /**
     * Starts the service
     */
    public int startServiceInForeground(Notification notification) {
        Log.v(TAG, "Received startForeground: " + this.foregroundId);

        // The flag is set before startForeground, so a later unregister or onDestroy knows to stop
        // foreground.
        this.isForeground = true;

        this.startForeground(this.foregroundId, notification);
        return this.foregroundId;
    }

    /**
     * Keeps the remote IFE API while connected and registers and unregisters this service's
     * callbacks on it.
     */
    final class IfeServiceConnection implements ServiceConnection {
        private IIfeServiceApi remoteApi = null;

        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder remoteService) {
            Log.v(TAG, "IfeDataService.onRemoteServiceConnected(" + componentName + ")");
            // asInterface turns the remote binder into the API proxy; both registrations are
            // skipped if it gives back null.
            this.remoteApi = IIfeServiceApi.Stub.asInterface(remoteService);
            if (this.remoteApi != null) {
                Log.v(TAG, "bind to IfeRemoteService succeed");
                try {
                    // Both registrations are keyed by the service's hashCode, and unregister uses
                    // the same key so the two pairs match.
                    this.remoteApi.registerPacInternalEvent(IfeAodService.this.hashCode(), internalEventCallback);
                    this.remoteApi.subscribeLoggingUpdateEvent(IfeAodService.this.hashCode());


                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
            Log.v(TAG, "FlightDataEventController.onServiceDisconnected(" + componentName + ")");
            // After a disconnect, unregister finds no API and does nothing.
            this.remoteApi = null;
        }

        public final void unregister() {
            if (this.remoteApi != null) {
                try {
                    // Undoes the registrations in the reverse order of onServiceConnected.
                    // remoteApi is cleared even if a call fails, so a second unregister does
                    // nothing.
                    this.remoteApi.unsubscribeLoggingUpdateEvent(IfeAodService.this.hashCode());
                    this.remoteApi.unregisterPacInternalEvent(IfeAodService.this.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "FlightDataServiceConnection.onServiceConnected() error!");
                }
                this.remoteApi = null;
            }
        }
    }
}
