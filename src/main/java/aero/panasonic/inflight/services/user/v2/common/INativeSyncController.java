/*
 * The seat adapter calls work mostly on strings: sync, get and the conflict queries return
 * strings, while set and remove return a SyncClientResult code. init names the sync group and a
 * settings path.
 */
package aero.panasonic.inflight.services.user.v2.common;

import aero.panasonic.inflight.services.sync.RemoteSyncAdapterManager;

import java.util.List;

/**
 * What the user data controllers (preferences, bookmarks) ask of the native sync client.
 */
public interface INativeSyncController {

    void clearRefs();

    void init(RemoteSyncAdapterManager.GroupName groupName, String settingsPath);

    void registerSeatAdapterOption();

    void unregisterSeatAdapterOption();

    String seatAdapterSync();

    String seatAdapterGet(String key);

    SyncClientResult seatAdapterSetKeyValue(String key, String value);

    /**
     * Removes several keys in one call and returns a single result for them.
     */
    SyncClientResult seatAdapterRemoveKeys(List<String> keys);

    String seatAdapterGetConflicts();

    String seatAdapterGetConflictSnapshots(String seatData);

    String seatAdapterResolveConflict(String seatData, String resolution);

    boolean seatAdapterHasConflicts();

    boolean seatAdapterIsSyncable();
}
