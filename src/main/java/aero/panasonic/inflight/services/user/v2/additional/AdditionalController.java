/*
 * Implements IAdditionalController with no behaviour: each of the three queries returns null, and
 * adding, removing, setting the strategy or listener, synchronizing and resolving conflicts all
 * return without effect, so Additional.get and its other delegating calls see null or no change.
 */
package aero.panasonic.inflight.services.user.v2.additional;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import java.util.Map;

/**
 * Provides a stub implementation of {@link IAdditionalController}.
 */
final class AdditionalController
        implements IAdditionalController

{
    @Override
    public final Map<String, String> getAdditional()
    {
        // Additional.get() hands this null straight to its caller, so callers must check for null
        // before iterating.
        return null;
    }

    @Override
    public final String getAdditional( String name )
    {
        return null;
    }

    @Override
    public final void setConflictStrategy( ConflictStrategy strategy )
    {

    }

    @Override
    public final void addAdditonal( String name, String value )
    {

    }

    /**
     * The argument is ignored; any input yields null.
     */
    @Override
    public final Map<String, String> getRemoteAdditional( String conflictJsonItem )
    {
        return null;
    }

    @Override
    public final void removeAdditonal( String name )
    {

    }

    @Override
    public final void setSyncListener( Sync.SyncListener syncListener )
    {

    }

    @Override
    public final void synchronize()
    {

    }

    @Override
    public final void resolveConflict( ConflictResolution resolution )
    {

    }
}
