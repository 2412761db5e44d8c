package aero.panasonic.inflight.services.user.v2;

/**
 * <p>
 * Class to handle conflicts when the same entity is modified locally and remotely.
 * This class will store the conflict item with remote, local and conflict versions of the data, generally in JSON format.
 * </p>
 * 
 */
public class ConflictItem {
	
		/**
		 * Key of the entity that was changed both locally and remotely. All fields are read and
		 * written only through protected accessors, from this package or from subclasses.
		 */
		protected String key;
	
	    protected String mRemoteJsonItem;
	    protected String mLocalJsonItem;
	    protected String mConflictJsonItem;


	    /*
	       * Constructor
	       */
	    public ConflictItem() {
	    };

	    /**
	     * Getter method for the conflict item
	     * @return String containing the conflicting item represented in JSON format
	     */
	    protected String getConflictJsonItem() {
	        // The conflict version is kept separately from the local and remote versions.
	        return mConflictJsonItem;
	    }
	    
	    /**
	     * Returns the key of the item in conflict
	     * @return key of the item in conflict
	     */
	    protected String getKey() {
	    	return key;
	    }
	    
	    /**
	     * Getter method for local version of the item
	     * @return String containing local version of the item represented in JSON format
	     */
	    protected String getLocalJsonItem() {
	        return mLocalJsonItem;
	    }

	    /**
	     * Getter method for remote version of the item
	     * @return String containing the remote version item represented in JSON format
	     */
	    protected String getRemoteJsonItem() {
	        return mRemoteJsonItem;
	    }

	    @Override
	    public int hashCode() {
	        // Every instance returns the same hash, so all instances share one bucket in hashed
	        // collections. Equality is still decided by the inherited equals.
	        return 0;
	    }


    	/**
    	 * Resolves the conflict using the provided resolution.
    	 * @param resolution The resolution to apply to the conflicting item
    	 *
    	 */
    public void resolveConflict(ConflictResolution resolution) {
    }

	    /**
	     * Setter method for the conciliated item
	     * @param conflictJsonItem String with the conciliated item represented in JSON format
	     */
	    protected void setConflictJsonItem(String conflictJsonItem) {
	        this.mConflictJsonItem = conflictJsonItem;
	    }

	    /**
	     * Setter for the key of the item in conflict 
	     * @param key String that contains the item's key
	     */
	    protected void setKey(String key) {
	    	this.key = key;
	    }
	    
	    /**
	     * Setter method for local version of the item
	     * @param localJsonItem String with the local version of the item represented in JSON format
	     */
	    protected void setLocalJsonItem(String localJsonItem) {
	        this.mLocalJsonItem = localJsonItem;
	    }

	    /**
	     * Setter method for remote version of the item
	     * @param remoteJsonItem String with the remote version of the item represented in JSON format
	     */
	    protected void setRemoteJsonItem(String remoteJsonItem) {
	        this.mRemoteJsonItem = remoteJsonItem;
	    }

	    @Override
	    public String toString() {
	        // The output begins with the simple class name, for example "ConflictItem{key: k,
	        // ...}". Fields that are unset print as "null". The conflict version is not included.
	        StringBuilder temp = new StringBuilder(ConflictItem.class.getSimpleName());
	        temp.append("{");     
	        temp.append("key: ");
	        temp.append(getKey());
	        temp.append(", ");
	   
	        temp.append("Local value: ");
	        temp.append(getLocalJsonItem());
	        temp.append(", ");
	        
	        temp.append("Remote value: ");
	        temp.append(getRemoteJsonItem());
	        temp.append(", ");
	        
	        temp.append("Local timestamp: ");
	        temp.append(getLocalJsonItem());
	        temp.append(", ");
	        
	        temp.append("Local value: ");
	        temp.append(getLocalJsonItem());

	        temp.append("}");
	        return temp.toString();
	    }
	}
