package aero.panasonic.inflight.services.sync;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages a list of remote sync adapters that are registered.
 *
 */
public class RemoteSyncAdapterManager {
    /**
     * Keyed by the group the adapter reports about itself, then by type, so each group holds at
     * most one SEAT and one GROUND adapter.
     */
    private Map<GroupName, Map<Type, IRemoteSyncAdapter>> adapters;
    /**
     * At most one listener per group; setting another replaces the previous one.
     */
    private Map<GroupName, IRemoteSyncAdapterRegisterListener> listeners;

    private static RemoteSyncAdapterManager instance;

    /** Possible groups for the adapters. */
    public enum GroupName {
        PREFERENCES("preferences"),
        BOOKMARKS("bookmark"),
        PLAYLIST("playlist"),
        PROFILE("profile");

        /**
         * toString returns this string rather than the constant name, so BOOKMARKS prints as
         * "bookmark", not "BOOKMARKS".
         */
        String gName;

        GroupName(String gName) {
            this.gName = gName;
        }
        @Override
        public final String toString() {
            return gName;
        }
    }

    /**
     * Enum to define the type of adapter.
     */
    public enum Type {
        SEAT,
        GROUND
    }

    /**
     * Private constructor. This will be a singleton.
     */
    private RemoteSyncAdapterManager() {
        adapters = new HashMap<>();
        listeners = new HashMap<>();
    }

    /**
     * If finalize() is ever called on this object, clear all the adapters.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        adapters.clear();
        adapters = null;
        instance = null;
    }

    /**
     * Get the one and only instance of RemoteSyncAdapterManager.
     * @return RemoteSyncAdapterManager singleton instance.
     */
    public static synchronized RemoteSyncAdapterManager getInstance() {
        if (instance == null) {
            instance = new RemoteSyncAdapterManager();
        }
        return instance;
    }

    /**
     * Get list of adapters for a particular group. If no adapters are registered, null will be returned.
     * @param group Can be one of the enumerated group names.
     * @return list of adapters or null.
     */
    public Map<Type, IRemoteSyncAdapter> getAdapter(GroupName group) {
        // Returns the manager's own inner map, not a copy, so changes made to it by the caller
        // change the registrations.
        return adapters.get(group);
    }

    /**
     * Call this method to register your remote sync adapter.
     * @param type Can be SEAT or GROUND.
     * @param adapter Adapter must implement IRemoteSyncAdapter.
     * @return True if successfully registered, false otherwise.
     */
    public boolean registerAdapter(Type type, IRemoteSyncAdapter adapter) {
        // The group comes from the adapter itself, so the caller cannot file an adapter under a
        // different group.
        Map<Type, IRemoteSyncAdapter> typeMap = adapters.get(adapter.getGroupName());
        if (typeMap == null) {
            //if there are no adapters currently registered for this group.
            typeMap = new HashMap<>();
        }
        //adds or replaces.
        typeMap.put(type, adapter);
        adapters.put(adapter.getGroupName(), typeMap);
        IRemoteSyncAdapterRegisterListener listener = listeners.get(adapter.getGroupName());
        if (listener != null) {
            // The listener runs synchronously on the registering thread, after the map already
            // holds the new adapter.
            listener.onAdapterRegistered(type, adapter.getRefId(), adapter);
        }
        return true;
    }

    public void setRemoteAdapterRegisteredListener(GroupName group, IRemoteSyncAdapterRegisterListener listener) {
        listeners.put(group, listener);
    }

    /**
     * Used to unregister an adapter from the list.
     * @param type SEAT or GROUND.
     * @param adapter the adapter to be unregistered.
     * @return True if successfully unregistered, false otherwise.
     */
    public boolean unregisterAdapter(Type type, IRemoteSyncAdapter adapter) {
        Map<Type, IRemoteSyncAdapter> typeMap = adapters.get(adapter.getGroupName());
        // A group that was never registered, or has no entries left, returns false and does not
        // notify the listener.
        if (typeMap != null && !typeMap.isEmpty() && typeMap.get(type) == adapter) {
            typeMap.remove(type);
            IRemoteSyncAdapterRegisterListener listener = listeners.get(adapter.getGroupName());
            if (listener != null) {
                listener.onAdapterUnregistered(type, adapter.getRefId(), adapter);
            }
            return true;
        }
        return false;
    }
}
