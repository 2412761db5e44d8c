/*
 * Keeps the on-board server's service list, keyed by service name. On connection the callback is
 * registered and the list requested under the callback's hash code, which release later uses to
 * unregister. Binder callbacks are moved onto the main thread, where onListReceived parses each
 * answer, merges it into services and tells the state-changed, list-changed and server-status
 * listeners what differs. The static getServerStatus and checkHost probe hosts over HTTPS and use
 * none of the instance state.
 */
package aero.panasonic.inflight.services.servicediscovery;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the on-board server's service discovery list for {@link ServiceDiscoveryV1}: binds the
 * data service ("servicediscovery"), asks it for the list and tells the listeners what changed.
 * The first answer (or error) goes to the list-ready listener once.
 */
final class ServiceDiscoveryController {
    private static final String TAG = ServiceDiscoveryController.class.getSimpleName();

    private Context context;
    /**
     * Main-looper handler: services and the listeners are touched by callbacks only after being
     * posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServiceDiscoveryV1.ServiceDiscoveryListReadyListener readyListener;
    private ServiceDiscoveryV1.ServiceStateChangedListener stateChangedListener;
    private ServiceDiscoveryV1.ServiceDiscoveryListChangedListener listChangedListener;
    private ServiceDiscoveryV1.ServerStatusChangedListener serverStatusChangedListener;
    /**
     * A LinkedHashMap keeps each name where it was first seen, so getAvailableServices lists
     * services in that order even after their entries are replaced.
     */
    private final Map<String, ServiceDiscoveryV1.ServiceInfo> services = new LinkedHashMap<>();
    /**
     * Volatile because isServerAvailable may be read on another thread while posted callbacks
     * write it.
     */
    private volatile boolean serverAvailable;
    private IDataApi dataApi;

    private final IServiceDiscoveryCallback.Stub callback = new IServiceDiscoveryCallback.Stub() {
        @Override
        public void onDisconnect() throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setServerAvailable(false);
                }
            });
        }

        @Override
        public void onReconnect() throws RemoteException {
            // Read once into a local, so onServiceDisconnected clearing dataApi between the check
            // and the call cannot lead to a null dereference. Inside the stub, hashCode() is the
            // stub's own, the same token used at registration.
            IDataApi api = dataApi;
            if (api != null) {
                api.getAvailableServices(hashCode());
            }
        }

        @Override
        public void onServiceDiscoverySuccess(Bundle bundle) throws RemoteException {
            // A null bundle becomes a null response, which onListReceived treats as an empty list.
            final String response = bundle != null ? bundle.getString("data_response") : null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onListReceived(response);
                }
            });
        }

        @Override
        public void onServiceDiscoveryError(int errorCode, String errorMessage) throws RemoteException {
            Log.e(TAG, "onServiceDiscoveryError " + errorCode + ": " + errorMessage);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setServerAvailable(false);
                    // The ready listener hears only the first outcome; clearing it means it is
                    // told at most once.
                    if (readyListener != null) {
                        readyListener.onServiceDiscoveryError();
                        readyListener = null;
                    }
                }
            });
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            dataApi = IDataApi.Stub.asInterface(service);
            // asInterface gives null for a null binder. The error path is then reused so the ready
            // listener still hears an outcome, on the main thread.
            if (dataApi == null) {
                try {
                    callback.onServiceDiscoveryError(0, "data service unavailable");
                } catch (RemoteException ignored) {
                }
                return;
            }
            try {
                // The callback's hash code is the token for registering, requesting and, in
                // release, unregistering.
                dataApi.registerServiceDiscovery(callback, callback.hashCode());
                dataApi.getAvailableServices(callback.hashCode());
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the api is dropped; server availability and the known services stay until a
            // callback changes them.
            dataApi = null;
        }
    };

    ServiceDiscoveryController(Context context, ServiceDiscoveryV1.ServiceDiscoveryListReadyListener listener) {
        // Binding here and the unbind in release both use this application context.
        this.context = context.getApplicationContext();
        this.readyListener = listener;
        new ServiceUtil(this.context).bindToIfeDataService("servicediscovery", connection);
    }

    /** The answer is a JSON array of services, or an object holding it under "services". */
    private void onListReceived(String response) {
        List<ServiceDiscoveryV1.ServiceInfo> list = new ArrayList<>();
        try {
            // A null response gives an empty list, and text starting with "[" is the array itself.
            // Otherwise a missing "services" key leaves array null, and the loop adds nothing.
            JSONArray array = response == null ? new JSONArray()
                    : response.trim().startsWith("[") ? new JSONArray(response)
                    : new JSONObject(response).optJSONArray("services");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new ServiceDiscoveryV1.ServiceInfo(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad service discovery list: " + e);
            setServerAvailable(false);
            if (readyListener != null) {
                readyListener.onServiceDiscoveryError();
                readyListener = null;
            }
            return;
        }
        // Example: with stored {A in state X, B in state X} and the answer [A in state Y], the
        // sizes differ, so changed is set. A's state differs, so the state listener gets A, and
        // retainAll drops B. Once the ready listener is spent, the list listener gets [A].
        boolean changed = list.size() != services.size();
        List<String> names = new ArrayList<>();
        for (ServiceDiscoveryV1.ServiceInfo info : list) {
            names.add(info.getServiceName());
            ServiceDiscoveryV1.ServiceInfo old = services.put(info.getServiceName(), info);
            // A new name marks the list changed but fires no state callback; only a known service
            // whose state differs does.
            if (old == null || old.getServiceState() != info.getServiceState()) {
                changed = true;
                if (old != null && stateChangedListener != null) {
                    stateChangedListener.onServiceStateChanged(info);
                }
            }
        }
        // Names missing from the answer are dropped; an empty answer clears every service.
        services.keySet().retainAll(names);
        // Any parsed answer, an empty one included, marks the server available.
        setServerAvailable(true);
        // The first successful answer goes only to the ready listener, even when the list changed.
        if (readyListener != null) {
            readyListener.onServiceDiscovered();
            readyListener = null;
        } else if (changed && listChangedListener != null) {
            listChangedListener.onServiceDiscoveryListChanged(getAvailableServices());
        }
    }

    private void setServerAvailable(boolean available) {
        // Listeners hear only real transitions. serverAvailable starts false, so an error before
        // any answer fires nothing, while the first good list fires true.
        boolean changed = serverAvailable != available;
        serverAvailable = available;
        if (changed && serverStatusChangedListener != null) {
            serverStatusChangedListener.onServerStatusChangedListener(available);
        }
    }

    ServiceDiscoveryV1.ServiceState getServiceState(String serviceName)
            throws ServiceDiscoveryInvalidServiceNameException {
        ServiceDiscoveryV1.ServiceInfo info = services.get(serviceName);
        // Unknown names throw instead of returning a default, and so does any name asked before
        // the first list arrives.
        if (info == null) {
            throw new ServiceDiscoveryInvalidServiceNameException(serviceName);
        }
        return info.getServiceState();
    }

    List<ServiceDiscoveryV1.ServiceInfo> getAvailableServices() {
        // A copy in first-seen order; changing it does not touch services.
        return new ArrayList<>(services.values());
    }

    void setServiceStateChangedListener(ServiceDiscoveryV1.ServiceStateChangedListener listener) {
        stateChangedListener = listener;
    }

    void setServiceDiscoveryListChangedListener(ServiceDiscoveryV1.ServiceDiscoveryListChangedListener listener) {
        listChangedListener = listener;
    }

    void setServerStatusChangedListener(ServiceDiscoveryV1.ServerStatusChangedListener listener) {
        serverStatusChangedListener = listener;
    }

    boolean isServerAvailable() {
        return serverAvailable;
    }

    void release() {
        if (dataApi != null) {
            try {
                dataApi.unregisterServiceDiscovery(callback.hashCode());
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
            dataApi = null;
        }
        if (context != null) {
            context.unbindService(connection);
            // Clearing context makes a second release skip unbindService, which throws for a
            // connection that is no longer bound.
            context = null;
        }
    }

    /** Asks the air server on a worker thread; the answer comes on the main thread. */
    static void getServerStatus(ServiceDiscoveryV1.ServerStatusCallback callback) {
        // Each call starts its own thread, so several calls run in parallel.
        new Thread(new ServiceDiscoveryTask(new Handler(Looper.getMainLooper()), callback)).start();
    }

    /** True when {@code https://host + path} answers with a 2xx status. */
    static boolean checkHost(String host, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://" + host + path).openConnection();
            // Connecting and reading each give up after 5000 ms, and the exception path then
            // returns false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            // For example, 204 gives true, while 301, 404 or 500 gives false.
            return status >= 200 && status < 300;
        } catch (Exception e) {
            Log.w(TAG, "checkHost " + host + ": " + e);
            // Any failure, such as a malformed URL, an unreachable host or a timeout, gives false
            // instead of an exception.
            return false;
        } finally {
            if (connection != null) {
                // In finally, so the connection is closed on success and failure alike.
                connection.disconnect();
            }
        }
    }
}
