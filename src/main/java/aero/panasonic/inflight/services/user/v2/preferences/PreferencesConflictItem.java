/*
 * Represents one conflict between the local and server copies of preferences, built from a
 * conflict JSON object. It keeps the raw JSON strings and timestamps, derives the conflicting key,
 * and reaches back to the controller through a weak reference to fetch preference items and to
 * apply a resolution. Items cached through the setters take priority over the controller lookups.
 */
package aero.panasonic.inflight.services.user.v2.preferences;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.utils.Log;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONObject;

public class PreferencesConflictItem extends ConflictItem {
    private static final String TAG = PreferencesConflictItem.class.getSimpleName();
    /**
     * Weak, so an item does not keep its controller alive; once the controller is collected, the
     * getters return only cached values and resolveConflict does nothing.
     */
    private WeakReference<IPreferencesController> controllerRef;
    private String conflictingKey;
    private PreferenceItem localPreferences;
    protected long mLocalTimestamp;
    protected long mRemoteTimestamp;
    private PreferenceItem remotePreferences;

    PreferencesConflictItem(IPreferencesController controller, JSONObject conflictJsonItem) {
        Log.v(TAG, "CustomConflictItem() " + conflictJsonItem);
        this.controllerRef = new WeakReference<>(controller);
        this.mConflictJsonItem = conflictJsonItem.toString();
        this.key = conflictJsonItem.optString("conflict_key");
        this.mLocalJsonItem = conflictJsonItem.optString("local_value");
        this.mRemoteJsonItem = conflictJsonItem.optString("remote_value");
        this.mLocalTimestamp = conflictJsonItem.optLong("local_timestamp");
        this.mRemoteTimestamp = conflictJsonItem.optLong("remote_timestamp");
        // Keeps the text after the first "~", so "user~interactive_theme" becomes
        // "interactive_theme"; a missing key arrives from optString as an empty string and becomes
        // "preferences".
        String tmpKey = this.key;
        if (tmpKey == null || tmpKey.isEmpty()) {
            tmpKey = "preferences";
        } else if (tmpKey.contains("~")) {
            tmpKey = tmpKey.substring(tmpKey.indexOf("~") + 1, tmpKey.length());
        }
        this.conflictingKey = tmpKey;
    }

    public String getConflictingKey() {
        return this.conflictingKey;
    }

    public PreferenceItem getLocalPreferences() {
        // Returns the cached item if set, else the controller's current preferences, else null.
        return this.localPreferences != null ? this.localPreferences : this.controllerRef.get() != null ? this.controllerRef.get().getPreferences() : this.localPreferences;
    }

    protected Date getLocalTimestamp() {
        // A missing or zero timestamp, which optLong reports as 0, yields null instead of the
        // epoch date.
        return this.mLocalTimestamp > 0 ? new Date(this.mLocalTimestamp) : null;
    }

    public PreferenceItem getRemotePreferences() {
        if (this.remotePreferences != null) {
            return this.remotePreferences;
        }
        if (this.controllerRef.get() != null) {
            // Passes the whole conflict JSON, not just the remote value; the result is not cached
            // here, so each call asks the controller again.
            return this.controllerRef.get().getRemotePreferences(this.mConflictJsonItem);
        }
        return this.remotePreferences;
    }

    protected Date getRemoteTimestamp() {
        return this.mRemoteTimestamp > 0 ? new Date(this.mRemoteTimestamp) : null;
    }

    @Override
    public void resolveConflict(ConflictResolution resolution) {
        if (this.controllerRef.get() != null) {
            this.controllerRef.get().resolveConflict(this, resolution);
        }
    }

    protected void setConflictingKey(String conflictingKey) {
        this.conflictingKey = conflictingKey;
    }

    final String localJsonValue() {
        return this.mLocalJsonItem;
    }

    protected void setLocalPreferences(PreferenceItem localPreferences) {
        this.localPreferences = localPreferences;
    }

    protected void setLocalTimestamp(long value) {
        this.mLocalTimestamp = value;
    }

    final String conflictJsonValue() {
        return this.mConflictJsonItem;
    }

    final String remoteJsonValue() {
        return this.mRemoteJsonItem;
    }

    protected void setRemotePreferences(PreferenceItem remotePreferences) {
        this.remotePreferences = remotePreferences;
    }

    protected void setRemoteTimestamp(long value) {
        this.mRemoteTimestamp = value;
    }
}
