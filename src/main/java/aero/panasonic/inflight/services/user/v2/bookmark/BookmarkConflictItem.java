package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.common.v2.Bookmark;
import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.utils.Log;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Represents a conflict in bookmark data.
 * 
 * Because, during data synchronization of bookmark items, a conflict might occur between the locally stored data and those in the remote server,
 * This class provides a way for the developer to resolve it.
 */
public class BookmarkConflictItem
        extends ConflictItem
{
	//region Constants
	private static final String TAG = "BookmarkConflictItem";
	//endregion

	//region Members
	/** The list of remotely stored bookmark items */
	private Map<String, List<Bookmark>> remoteBookmarks;
	/** The list of locally stored bookmark items */
	private Map<String, List<Bookmark>> localBookmarks;
	/** The controller that handles this conflict */
	private WeakReference<IBookmarkController> controller;
	protected long mLocalTimestamp;
	protected long mRemoteTimestamp;
	/** The key of the conflicting bookmark items */
	private String conflictingKey;
	//endregion

	//region Constructors
	/**
	 * Initializes a new instance of the {@link BookmarkConflictItem} class with a controller and bookmark data.
	 */
	BookmarkConflictItem( final IBookmarkController controller, final JSONObject object )
	{
		// Logs the whole conflict JSON at verbose level before parsing it.
		Log.v( TAG, "BookmarkConflictItem() " + object );

		// Held weakly so a pending conflict item does not keep the controller alive. Once it is
		// collected, getters return only explicitly set maps and resolveConflict does nothing.
		this.controller = new WeakReference<>( controller );
		this.mConflictJsonItem = object.toString();
		// The opt* calls never throw on a missing field. An absent string becomes an empty string
		// and an absent timestamp becomes 0.
		this.key = object.optString( "conflict_key" );
		this.mLocalJsonItem = object.optString( "local_value" );
		this.mRemoteJsonItem = object.optString( "remote_value" );
		this.mLocalTimestamp = object.optLong( "local_timestamp" );
		this.mRemoteTimestamp = object.optLong( "remote_timestamp" );

		// The conflicting key is the part after "~", or "bookmarks" if there is no key
		String conflictKey = this.key;
		// Examples: "" gives "bookmarks", "user~favorites" gives "favorites", "a~b~c" gives "b~c",
		// and "plain" stays "plain". A trailing "~" yields an empty key.
		if ( conflictKey == null || conflictKey.isEmpty() )
		{
			conflictKey = "bookmarks";
		}
		else if ( conflictKey.contains( "~" ) )
		{
			// The +1 skips the tilde itself, so only the text after the first "~" is kept.
			int index = conflictKey.indexOf( "~" )+1;
			int length = conflictKey.length();
			conflictKey = conflictKey.substring( index, length );
		}

		this.conflictingKey = conflictKey;
	}
	//endregion

	//region Getters & Setters
	public String getConflictingKey()
	{
		return conflictingKey;
	}

	/**
	 * Lookup order: an explicitly set map wins, then the controller's current items, otherwise
	 * null.
	 */
	public Map<String, List<Bookmark>> getLocalBookmarks()
	{
		if (localBookmarks != null)
			return localBookmarks;

		if( controller.get() != null )
			return controller.get().getBookmarkItems();

		return localBookmarks;
	}

    protected Date getLocalTimestamp()
    {
        // Zero or negative values, including a missing field, give null rather than a date at the
        // epoch.
        if( mLocalTimestamp > 0 )
        {
            return new Date( mLocalTimestamp );
        }

        return null;
    }

	/**
	 * Without a set map, the remote items are rebuilt by the controller from the full conflict
	 * JSON.
	 */
	public Map<String, List<Bookmark>> getRemoteBookmarks()
	{
		if (remoteBookmarks != null)
			return remoteBookmarks;

		if( controller.get() != null )
			return controller.get().getRemoteBookmarks( mConflictJsonItem );

		return remoteBookmarks;
	}

    protected Date getRemoteTimestamp()
    {
        if( mRemoteTimestamp > 0 )
        {
            return new Date( mRemoteTimestamp );
        }

        return null;
    }

	@Override
	public void resolveConflict( ConflictResolution strategy )
	{
		// Silently does nothing if the controller has already been garbage collected.
		if( controller.get() != null )
		{
			controller.get().resolveConflict( this, strategy );
		}
	}

	protected void setConflictingKey( final String conflictingKey )
	{
		this.conflictingKey = conflictingKey;
	}

	protected final String getLocalJsonItem()
	{
		return mLocalJsonItem;
	}

    protected void setLocalBookmarks( final Map<String, List<Bookmark>> mBookmarks )
    {
        this.localBookmarks = mBookmarks;
    }

    protected void setLocalTimestamp( final long mLocalTimestamp )
    {
        this.mLocalTimestamp = mLocalTimestamp;
    }

	protected final String getConflictJsonItem()
	{
		return mConflictJsonItem;
	}

	protected final String getRemoteJsonItem()
	{
		return mRemoteJsonItem;
	}

    protected void setRemoteBookmarks( final Map<String, List<Bookmark>> mConflictBookmarks )
    {
        this.remoteBookmarks = mConflictBookmarks;
    }

    protected void setRemoteTimestamp( final long mRemoteTimestamp )
    {
        this.mRemoteTimestamp = mRemoteTimestamp;
    }
	//endregion
}
