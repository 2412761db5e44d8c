/*
 * Info groups are JSON objects under string keys. All groups come back as a map from key to
 * JSONObject, while getInfo and getRemoteInfo give one group's local and remote copy. Conflicts
 * are resolved by item together with a resolution.
 */
package aero.panasonic.inflight.services.user.v2.info;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import java.util.Map;
import org.json.JSONObject;

/**
 * What Info asks of the controller that keeps its info groups and synchronizes them.
 */
interface IInfoController {

    void addInfoGroup(String key, JSONObject setValue);

    Map<String, JSONObject> getAllInfoGroups();

    JSONObject getInfo(final String groupKey);

    JSONObject getRemoteInfo(String groupKey);

    void removeInfoGroup(String key);

    /**
     * Takes the conflict item along with the resolution.
     */
    void resolveConflict(ConflictItem conflict, ConflictResolution resolution);

    void setConflictStrategy(ConflictStrategy strategy);

    void setSyncListener(Sync.SyncListener listener);

    void synchronize();
}
