/*
 * Keeps string name/value pairs: reads give the whole map or one value, adds and removes change
 * one name, and synchronization uses a conflict strategy, a sync listener and a resolution.
 */
package aero.panasonic.inflight.services.user.v2.additional;

import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import java.util.Map;

/**
 * What Additional asks of the controller that keeps its name/value pairs and synchronizes them.
 */
interface IAdditionalController {

    Map<String, String> getAdditional();

    String getAdditional( String name );

    void setConflictStrategy( ConflictStrategy strategy );

    void addAdditonal( String name, String value );

    /**
     * Takes one conflict item as JSON and gives the remote side's pairs for it.
     */
    Map<String, String> getRemoteAdditional( String conflictJsonItem );

    void removeAdditonal( String name );

    void setSyncListener( Sync.SyncListener syncListener );

    void synchronize();

    void resolveConflict( ConflictResolution resolution );
}
