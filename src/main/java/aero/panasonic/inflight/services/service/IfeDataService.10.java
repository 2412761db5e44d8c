package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAnalyticsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IParentalControlCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Service;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import java.util.HashMap;

/**
 * Each nested list pairs a RemoteCallbackList with an id-to-callback map, so every client id has
 * at most one live callback of each kind.
 */
public class IfeDataService extends Service {
    // Receives a message whenever a registered remote callback dies
    static ServiceHandler handler;
    private static final String TAG;
    /**
     * Handler thread named "ResponseController" at default priority; run() only delegates to
     * HandlerThread.run().
     */
    final class ResponseThread extends HandlerThread {
        @Override
        public final void run() {
            super.run();
        }

        public ResponseThread() {
            super("ResponseController", Process.THREAD_PRIORITY_DEFAULT);
        }
    }

    /**
     * The id passed to setCallback is also the registration cookie, so onCallbackDied can tell
     * which id's client went away.
     */
    static final class MetadataCallbackList extends RemoteCallbackList<IMetadataCallback> {
        private MetadataCallbackList() {}

        /**
         * Returns null when no callback is stored for this id.
         */
        public final IMetadataCallback getCallback(int id) {
            return this.callbacks.get(id);
        }

        /**
         * A null callback clears the entry for this id; a non-null one replaces any earlier
         * callback for it.
         */
        public final void setCallback(int id, IMetadataCallback callback) {
            synchronized (this.callbacks) {
                IMetadataCallback unsetCallback = null;
                if (callback != null) {
                    // The id goes in boxed as the cookie; onCallbackDied casts the cookie back to
                    // Integer and relies on this.
                    register(callback, Integer.valueOf(id));
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IMetadataCallback> callbacks = new HashMap<Integer, IMetadataCallback>();

        /**
         * Clearing the map and killing the list under the same lock keeps setCallback from adding
         * an entry in between.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IMetadataCallback callback, Object cookie) {
            // Every register call in this class passes an Integer id, so this cast holds for any
            // callback that dies here.
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            // The map lock is already released; the RemoteCallbackList guards its own
            // registrations.
            unregister(callback);

            Message message = new Message();
            // Each list posts its own code (1 here, 21, 33, 41, 11, 61, 101, 111, 51 in the
            // others), so the handler can tell which kind of callback died; arg1 carries the
            // client id.
            message.what = 1;
            message.arg1 = id.intValue();
            // handler must be assigned before any registered client can die, or this call fails.
            handler.sendMessage(message);
        }
    }



    /**
     * Same id-keyed scheme as the other lists; death notices are posted with code 21.
     */
    static final class FlightMapImageCallbackList extends RemoteCallbackList<IFlightMapImageCallback> {
        private HashMap<Integer, IFlightMapImageCallback> callbacks = new HashMap<Integer, IFlightMapImageCallback>();

        private FlightMapImageCallbackList() {}

        /**
         * Passing null removes the callback for this id; put and remove both return the previous
         * entry, which is unregistered below.
         */
        public final void setCallback(final int id, final IFlightMapImageCallback callback) {
            synchronized (this.callbacks) {
                final IFlightMapImageCallback unsetCallback;
                if (callback != null) {
                    register(callback, id);
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(id);
                }

                // Skipping the same instance matters: re-registering it just refreshed its
                // registration, and unregistering it would drop the callback that was just stored.
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        @Override
        public final void onCallbackDied(IFlightMapImageCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 21;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }

        /**
         * Unlike the other lists, the map is dropped after kill, so this list cannot be used again
         * afterward.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
            this.callbacks = null;
        }
    }

    /**
     * Seat callbacks keyed by client id; death notices are posted with code 33.
     */
    static final class SeatCallbackList extends RemoteCallbackList<ISeatCallback> {
        private SeatCallbackList() {}

        public final void setCallback(int id, ISeatCallback callback) {
            synchronized (this.callbacks) {
                ISeatCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, ISeatCallback> callbacks = new HashMap<Integer, ISeatCallback>();

        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(ISeatCallback callback, Object cookie) {
            // The cookie is the Integer id given to register in setCallback.
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 33;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Airport info callbacks keyed by client id; death notices are posted with code 41.
     */
    static final class AirportInfoCallbackList extends RemoteCallbackList<IAirportInfoCallback> {
        private AirportInfoCallbackList() {}

        public final void setCallback(int id, IAirportInfoCallback callback) {
            synchronized (this.callbacks) {
                IAirportInfoCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IAirportInfoCallback> callbacks = new HashMap<Integer, IAirportInfoCallback>();

        /**
         * Besides clearing callbacks, kill also calls the two AirportInfoHelper setters while
         * holding the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                AirportInfoHelper.setSessionCredential();
                AirportInfoHelper.setCrewToken();
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IAirportInfoCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 41;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Flight data callbacks keyed by client id; death notices are posted with code 11.
     */
    static final class FlightDataCallbackList extends RemoteCallbackList<IFlightDataCallback> {
        private FlightDataCallbackList() {}

        public final void setCallback(int id, IFlightDataCallback callback) {
            synchronized (this.callbacks) {
                IFlightDataCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, id);
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(id);
                }

                // Same instance means a re-registration of the stored callback; only a replaced,
                // different callback is unregistered.
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IFlightDataCallback> callbacks = new HashMap<Integer, IFlightDataCallback>();

        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IFlightDataCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 11;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Parental control callbacks keyed by client id; death notices are posted with code 61.
     */
    static final class ParentalControlCallbackList extends RemoteCallbackList<IParentalControlCallback> {
        private ParentalControlCallbackList() {}

        public final void setCallback(int id, IParentalControlCallback callback) {
            synchronized (callbacks) {
                IParentalControlCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, id);
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = callbacks.put(id, callback);
                } else {
                    unsetCallback = callbacks.remove(id);
                }

                // Unregistering a re-registered instance here would remove the callback that was
                // just stored.
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IParentalControlCallback> callbacks = new HashMap<Integer, IParentalControlCallback>();

        @Override
        public final void kill() {
            synchronized (callbacks) {
                callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IParentalControlCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (callbacks) {
                callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 61;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Service discovery callbacks keyed by client id; death notices are posted with code 101.
     */
    static final class ServiceDiscoveryCallbackList extends RemoteCallbackList<IServiceDiscoveryCallback> {
        private ServiceDiscoveryCallbackList() {}

        public final void setCallback(int id, IServiceDiscoveryCallback callback) {
            Log.d(TAG, "ServiceDiscoveryCallbackList.setCallback()");
            synchronized (this.callbacks) {
                IServiceDiscoveryCallback old = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Add ServiceDiscovery callback");
                    old = this.callbacks.put(id, callback);
                } else {
                    old = this.callbacks.remove(Integer.valueOf(id));
                }
                // old is the callback previously stored for this id; it is released unless the
                // caller passed the same instance again.
                if ((old != null) && (old != callback)) {
                    unregister(old);
                }
            }
        }

        private final HashMap<Integer, IServiceDiscoveryCallback> callbacks = new HashMap<Integer, IServiceDiscoveryCallback>();

        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IServiceDiscoveryCallback callback, Object callerInfo) {
            Integer id = (Integer) callerInfo;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 101;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Analytics callbacks keyed by client id; death notices are posted with code 111.
     */
    static final class AnalyticsCallbackList extends RemoteCallbackList<IAnalyticsCallback> {
        private AnalyticsCallbackList() {}

        public final void setCallback(int id, IAnalyticsCallback callback) {
            Log.d(TAG, "AnalyticsCallbackList.setCallback()");
            synchronized (this.callbacks) {
                IAnalyticsCallback old = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Register analyticsCallback");
                    old = this.callbacks.put(id, callback);
                } else {
                    old = this.callbacks.remove(Integer.valueOf(id));
                }

                // Same rule as the other lists: a replaced callback is unregistered only when it
                // is a different instance.
                if ((old != null) && (old != callback)) {
                    unregister(old);
                }
            }
        }

        private final HashMap<Integer, IAnalyticsCallback> callbacks = new HashMap<Integer, IAnalyticsCallback>();

        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IAnalyticsCallback callback, Object callerInfo) {
            Integer id = (Integer) callerInfo;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 111;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * System service info callbacks keyed by client id; death notices are posted with code 51.
     */
    static final class SystemServiceInfoCallbackList extends RemoteCallbackList<ISystemServiceInfoCallback> {
        private SystemServiceInfoCallbackList() {}

        public final void setCallback(int id, ISystemServiceInfoCallback callback) {
            synchronized (this.callbacks) {
                ISystemServiceInfoCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && (unsetCallback != callback)) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, ISystemServiceInfoCallback> callbacks = new HashMap<Integer, ISystemServiceInfoCallback>();

        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(ISystemServiceInfoCallback callback, Object cookie) {
            // The map entry is removed before the death is reported, so by the time the handler
            // sees code 51 this id no longer has a callback.
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 51;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

}
