package aero.panasonic.inflight.services.user.v2;

import java.util.Date;
import java.util.List;

/**
 * Class handling the methods to synchronize local user data with remote data on the servers.
 * 
 */
public abstract class Sync
{

	/**
	 * Listener interface to notify when conflicts with the user data have been detected and when the synchronization of local data with server data is finished.
	 */
	public interface SyncListener 
	{
		
		/**
		 * A user data conflict was detected 
		 * @param conflicts List of conflicting request objects
		 */
		void onConflict(List<? extends ConflictItem> conflicts);
		
		/**
		 * Notifies if sync finished successfully
		 * @param date Date of last successful sync if succeded
		 */
		void onSyncFinished(Date date);

		/**
		 * Notifies if sync failed
		 * @param syncError Error if sync failed
		 */
		void onSyncFailed(SyncError syncError);

		/**
		 * Notifies to the app that user data has changed
		 */
		void onUserDataChanged();
	}
	
    /**
     * Conflicts detected while synchronizing.
     */
    private List<ConflictItem> conflicts;

	/**
	 * Gets list of conflict items
	 * @return list of ConflictItem objects representing conflicts
	 */
	public List<? extends ConflictItem> getConflicts()
	{
		// Returns the same list instance passed to setConflicts, or null if setConflicts was never
		// called.
		return conflicts;
	}
	
	/**
	 * Sets the strategy to solve conflicts.
	 * @param strategy Strategy to apply to the conflicting item
	 */
	public void setConflictStrategy(ConflictStrategy strategy) 
	{
		
	}
	
	/**
	 * Sets the listener of the interface to answer to the events of this object
	 * @param listener SyncListener that defines the status of the sync methods
	 */
	public void setSyncListener(SyncListener listener) 
	{
		
	}

    /**
     * Sets the list of conflict items
     * @param conflicts List of ConflictItem objects representing conflicts
     */
    protected void setConflicts(List<ConflictItem> conflicts)
    {
    	// Stores the caller's list by reference, so the caller's later changes to that list show
    	// through getConflicts.
    	this.conflicts = conflicts;
	}

    public void synchronize()
	{
		
	}



}
