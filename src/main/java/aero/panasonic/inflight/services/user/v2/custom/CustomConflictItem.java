/*
 * Holds one conflict between a local and a remote JSON custom setting under a single key, with a
 * millisecond timestamp for each side. The fields are filled through the protected setters, so
 * only code in this package or a subclass can build an item, and the public getters read them
 * back.
 */
package aero.panasonic.inflight.services.user.v2.custom;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;

import java.util.Date;

import org.json.JSONObject;

public class CustomConflictItem extends ConflictItem {

    private String conflictingKey;
    private JSONObject localCustom;
    protected long mLocalTimestamp;
    protected long mRemoteTimestamp;
    private JSONObject remoteCustom;

    public String getConflictingKey() {
        return conflictingKey;
    }

    /**
     * Throws NullPointerException instead of returning null when the local JSON was never set or
     * was set to null.
     */
    public JSONObject getLocalCustom() {
        if (null != localCustom) {
            return localCustom;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * A stored value of zero or less counts as unset and gives null; any positive value is read as
     * epoch milliseconds, so 1000 gives one second after the epoch.
     */
    protected Date getLocalTimestamp() {
        if (this.mLocalTimestamp <= 0) {
            return null;
        }
        return new Date(this.mLocalTimestamp);
    }

    /**
     * Same rule as the local timestamp: a value of zero or less gives null.
     */
    protected Date getRemoteTimestamp() {
        if (this.mRemoteTimestamp <= 0) {
            return null;
        }
        return new Date(this.mRemoteTimestamp);
    }

    /**
     * Like getLocalCustom, this throws NullPointerException when the remote JSON is unset.
     */
    public JSONObject getmRemoteCustom() {
        if (null != remoteCustom) {
            return remoteCustom;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void resolveConflict(ConflictResolution resolution) {
        throw new NullPointerException();
    }

    protected void setConflictingKey(String conflictingKey) {
        this.conflictingKey = conflictingKey;
    }

    protected void setLocalCustom(JSONObject localCustom) {
        this.localCustom = localCustom;
    }

    protected void setLocalTimestamp(long localTimestamp) {
        this.mLocalTimestamp = localTimestamp;
    }

    protected void setRemoteTimestamp(long remoteTimestamp) {
        this.mRemoteTimestamp = remoteTimestamp;
    }

    protected void setmRemoteCustom(JSONObject remoteCustom) {
        this.remoteCustom = remoteCustom;
    }
}
