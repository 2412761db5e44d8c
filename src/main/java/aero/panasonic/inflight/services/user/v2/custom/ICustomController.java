/*
 * Custom settings are JSON objects stored under string keys. getCustomSetting with a key gives one
 * setting, and the overload without a key also returns one JSONObject. Conflicts are listed as
 * CustomConflictItem values and resolved with a single resolution.
 */
package aero.panasonic.inflight.services.user.v2.custom;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import java.util.List;
import org.json.JSONObject;

/**
 * What Custom asks of the controller that keeps its custom settings and synchronizes them.
 */
interface ICustomController {

    void addCustomSetting(String key, JSONObject jsonPreference);

    List<CustomConflictItem> getConflicts();

    JSONObject getCustomSetting(final String key);

    JSONObject getCustomSetting();

    /**
     * Gives the remote side's JSON for one key.
     */
    JSONObject getRemoteCustom(String key);

    void removeCustomSetting(String key);

    void resolveConflict(ConflictResolution resolution);

    void setConflictStrategy(ConflictStrategy strategy);

    void setSyncListener(Sync.SyncListener listener);

    void synchronize();
}
