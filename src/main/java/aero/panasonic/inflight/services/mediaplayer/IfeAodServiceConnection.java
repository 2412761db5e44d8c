/*
 * Holds one process-wide binding to IfeAodService and forwards media controller registration,
 * lookup, PPV token and foreground requests to it. bind creates the instance and starts binding
 * once, and getInstance returns null until then. Controllers registered before the binder arrives
 * wait in a static map keyed by controller id; onServiceConnected hands them to the service and
 * then clears the map. Each service call has its exceptions caught, and after
 * onServiceDisconnected isConnected is false again.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.ifeaodservice.IfeAodService;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

final class IfeAodServiceConnection implements ServiceConnection {
    private static final String TAG = IfeAodServiceConnection.class.getSimpleName();

    interface Listener {
        void onMediaControllerClientReceived(MediaPlayerController mediaControllerClient);
    }

    /**
     * Created once by bind under LOCK and not reset here, so later bind calls do nothing.
     */
    private static IfeAodServiceConnection instance;

    /**
     * Guards both the creation of instance in bind and its reading in getInstance.
     */
    private static volatile Object LOCK = new Object();

    // Keep a list of controllers that need to be registered when the service gets connected
    private static HashMap<String, MediaPlayerController> pendingControllers = new HashMap<>();

    /**
     * Set from the local binder in onServiceConnected and cleared in onServiceDisconnected; null
     * means not connected.
     */
    private IfeAodService service = null;

    /**
     * Binds with auto-create so the service is created for this binding, and with the above-client
     * and important flags to raise the service's priority.
     */
    protected static void bind(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Log.v(TAG, "Instance is null; Creating new IfeAodServiceConnection");
                instance = new IfeAodServiceConnection();
                Log.v(TAG, "Binding to IfeAodService");
                ServiceUtil serviceUtil = new ServiceUtil(context);
                serviceUtil.bindToIfeAodService(IfeAodService.AOD_SERVICE_ACTION, instance,
                        Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT);
            }
        }
    }

    protected static IfeAodServiceConnection getInstance() {
        synchronized (LOCK) {
            return instance;
        }
    }

    /**
     * Returns the service's PPV token, or null when not connected or when the service call throws.
     */
    protected String getPpvToken() {
        if (isConnected()) {
            try {
                return service.getPpvToken();
            }
            catch (Exception e) {
            }
        }
        return null;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        Log.v(TAG, "onServiceConnected(" + name + ", " + iBinder.toString() + ")");
        // The cast only works for an in-process LocalBinder, so the service has to run in this
        // process.
        service = ((IfeAodService.LocalBinder) iBinder).getService();
        // Registers each controller queued while unbound, then empties the queue so later
        // registrations go straight to the service.
        for (Map.Entry<String, MediaPlayerController> controllerEntry : pendingControllers.entrySet()) {
            MediaPlayerController controller = controllerEntry.getValue();
            String controllerId = controllerEntry.getKey();
            if (isConnected()) {
                try {
                    service.registerMediaController(controllerId, controller);
                } catch (Exception e) {
                }
            } else {
                pendingControllers.put(controllerId, controller);
            }
        }
        pendingControllers.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v(TAG, "onServiceDisconnected(" + name + ")");
        service = null;
    }

    /**
     * Registers at once when connected; otherwise queues under controllerId, where a later call
     * with the same id replaces the earlier controller until onServiceConnected flushes the queue.
     */
    public final void registerController(MediaPlayerController controller, String controllerId) {
        if (isConnected()) {
            try {
                service.registerMediaController(controllerId, controller);
            } catch (Exception e) {
            }
        } else {
            pendingControllers.put(controllerId, controller);
        }
    }

    /**
     * Removes the id from the pending queue first so a controller unregistered before connecting
     * is not registered later; the service is only called when connected.
     */
    public void unregisterMediaController(String id) {
        pendingControllers.remove(id);
        if (!isConnected()) {
            return;
        }
        try {
            service.unregisterMediaController(id);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while unregistering media controller. " + e.getMessage());
        }
    }

    /**
     * When not connected the call on the null service throws and is caught, so the result is null,
     * as it is for any other failure.
     */
    public final MediaPlayerController getMediaController(String id) {
        try {
            return (MediaPlayerController) service.getMediaController(id);
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean isConnected() {
        return service != null;
    }

    /**
     * Returns the id from the service, or Integer.MIN_VALUE when the call fails, including when no
     * service is bound.
     */
    public final int startForeground(Notification notification) {
        int notificationId = Integer.MIN_VALUE;
        try {
            notificationId = service.startServiceInForeground(notification);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while going foreground. " + e.getMessage());
        }
        return notificationId;
    }

    /**
     * Passes true to the service's stop call; failures, including having no connection, are only
     * logged.
     */
    public final void stopForeground() {
        try {
            service.stopServiceFromForeground(true);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while stopping foreground. " + e.getMessage());
        }
    }

}
