package aero.panasonic.inflight.services.user.v2.additional;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;

import java.util.Map;
import java.util.Objects;

/**
 * Represents a conflict in additional user preferences data.
 * 
 * Because, during data synchronization of additional user preferences, a conflict might occur between the locally stored data and those in the remote server,
 * This class provides a way for the developer to resolve it.
 */
public class AdditionalConflictItem
        extends ConflictItem
{
    //region Members
    /** The list of locally stored additional user preferences */
    private Map<String, String> localAdditional;
    /** The key of the conflicting user preferences */
    private String conflictingKey;
    /**
     * The timestamps have no accessors in this class. Subclasses or package code read and set them
     * directly.
     */
    protected long mLocalTimestamp;
    protected long mRemoteTimestamp;
    /** The list of remote additional user preferences */
    private Map<String, String> remoteAdditional;
    //endregion

    //region Getters & Setters
    public String getConflictingKey()
    {
        return conflictingKey;
    }

    /**
     * Throws NullPointerException until setLocalAdditional has stored a non-null map. Unlike the
     * bookmark item, there is no controller fallback.
     */
    public Map<String, String> getLocalAdditional()
    {
        Objects.requireNonNull(localAdditional);
        return localAdditional;
    }

    /**
     * Same rule as the local map: setRemoteAdditional must have stored a non-null map first, or
     * this throws.
     */
    public Map<String, String> getRemoteAdditional()
    {
        Objects.requireNonNull(remoteAdditional);
        return remoteAdditional;
    }

    /**
     * Always throws a {@link NullPointerException}.
     */
    @Override
    public void resolveConflict(ConflictResolution strategy)
    {
        throw new NullPointerException();
    }

    /**
     * The setters are protected, so only subclasses or package code can fill in the conflict data.
     */
    protected void setConflictingKey(final String conflictingKey)
    {
        this.conflictingKey = conflictingKey;
    }

    protected void setLocalAdditional(final Map<String, String> localAdditional)
    {
        this.localAdditional = localAdditional;
    }

    protected void setRemoteAdditional(final Map<String, String> remoteAdditional)
    {
        this.remoteAdditional = remoteAdditional;
    }
    //endregion
}
