/*
 * Null-object ICustomController in which each method either does nothing or returns null. Custom
 * starts with one of these as its controller, so its calls have no effect and its getters return
 * null. getConflicts also returns null rather than an empty list, so callers need a null check
 * before iterating.
 */
package aero.panasonic.inflight.services.user.v2.custom;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import java.util.List;

import org.json.JSONObject;

final class NullCustomController implements ICustomController {

    @Override
    public final void addCustomSetting(String key, JSONObject jsonPreference) {
    }

    @Override
    public final List<CustomConflictItem> getConflicts() {
        return null;
    }

    @Override
    public final JSONObject getCustomSetting(final String key) {
        return null;
    }

    @Override
    public final JSONObject getCustomSetting() {
        return null;
    }

    /**
     * Custom never calls getRemoteCustom, but it belongs to the interface and returns null like
     * the other getters.
     */
    @Override
    public final JSONObject getRemoteCustom(String key) {
        return null;
    }

    @Override
    public final void removeCustomSetting(String key) {
    }

    @Override
    public final void resolveConflict(ConflictResolution resolution) {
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
