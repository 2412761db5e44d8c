/*
 * Null-object IInfoController in which each method either does nothing or returns null. Info
 * starts with one of these as its controller, so setGroup and removeGroup have no effect and
 * getGroup returns null.
 */
package aero.panasonic.inflight.services.user.v2.info;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import java.util.Map;

import org.json.JSONObject;

final class NullInfoController implements IInfoController {

    @Override
    public final void addInfoGroup(String key, JSONObject setValue) {
    }

    /**
     * Returns null rather than an empty map, so callers of Info.getAllGroups must check for null
     * before iterating.
     */
    @Override
    public final Map<String, JSONObject> getAllInfoGroups() {
        return null;
    }

    @Override
    public final JSONObject getInfo(final String groupKey) {
        return null;
    }

    @Override
    public final JSONObject getRemoteInfo(String groupKey) {
        return null;
    }

    @Override
    public final void removeInfoGroup(String key) {
    }

    /**
     * Unlike the custom controller, this takes the conflict item as an argument; neither argument
     * is used here.
     */
    @Override
    public final void resolveConflict(ConflictItem conflict, ConflictResolution resolution) {
    }

    @Override
    public final void setConflictStrategy(ConflictStrategy strategy) {
    }

    @Override
    public final void setSyncListener(Sync.SyncListener listener) {
    }

    @Override
    public final void synchronize() {
    }

}
