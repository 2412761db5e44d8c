package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.common.v2.Bookmark;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import aero.panasonic.inflight.services.user.v2.UserOperationException;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * This class provides a way to store bookmarks, grouped by name, and to synchronize them.
 *
 * To add a bookmark item, use {@link #add(Bookmark)} method.
 */
public class Bookmarks
        extends Sync
{
    /**
     * Assigned once in the constructor. Every operation delegates to it, including the
     * UserOperationException each may throw.
     */
    private IBookmarkController controller;

    /**
     * The boolean result and any UserOperationException come from the controller unchanged.
     */
    public boolean remove( Bookmark item )
            throws UserOperationException
    {
        return controller.removeBookmark( item );
    }

    public boolean remove( String name )
            throws UserOperationException
    {
        return controller.removeBookmark( name );
    }

    /**
	 * Creates an instance backed by a controller for the given context.
	 * @param applicationContext Any {@link Context} instance
	 */
    private Bookmarks( final Context applicationContext )
	{
		controller = new BookmarkController( applicationContext );
    }

    public static void initService( final Context applicationContext, final IInFlightCallback callback, InFlight inflight )
	{
		final String serviceName = InFlightServices.BOOKMARK_V2_SERVICE.getServiceName();
		if( inflight == null )
			inflight = new InFlight();

		final boolean isSupportedMinVersion = inflight.checkCompatibility( applicationContext, serviceName, "04.11.00.5", callback );
		if( !isSupportedMinVersion )
			return;

		// The controller is bound to the given context only after the version check passes.
		Bookmarks bookmarks = new Bookmarks( applicationContext );
		// With a null callback the new instance is discarded.
		if( callback != null )
			callback.onInitServiceComplete( bookmarks, serviceName );
    }

    /**
     * Adds a bookmark item.
     * 
     * @param item The bookmark item to add.
     * @return The result reported by the controller.
     */
    public boolean add( Bookmark item )
            throws UserOperationException
    {
        return controller.addBookmark( item );
    }

    /**
	 * Removes all existing bookmark items.
	 */
    public void clear()
            throws UserOperationException
    {
        controller.clear();
    }

    /**
     * The return type is narrowed to BookmarkConflictItem, so callers get bookmark-specific
     * conflicts without casting.
     */
    @Override
	public List<BookmarkConflictItem> getConflicts()
	{
		return controller.getConflicts();
    }

	/**
	 * Returns a {@link Bookmark} collection corresponding to the name of each.
	 * @return Bookmark items.
	 */
	public Map<String, List<Bookmark>> getItems()
	{
		return controller.getBookmarkItems();
    }

    /**
     * Sets a function to handle the entries detected to be in conflict.
     */
    @Override
    public void setConflictStrategy( ConflictStrategy strategy )
    {
        controller.setConflictStrategy( strategy );
    }

    /**
	 * Sets a listener to be notified of sync events.
	 */
	@Override
	public void setSyncListener( final SyncListener syncListener )
	{
		controller.setSyncListener( syncListener );
    }

	@Override
    public void synchronize()
	{
		controller.synchronize();
    }

    /**
     * Always returns an empty string rather than the default class name and hash.
     */
    @Override
	public String toString()
	{
		return "";
	}

	//region Conflict keys
	/**
	 * This class contains all conflicting keys.
	 * <ul>
	 * <li>{@link #BOOKMARKS}</li>
	 * </ul>
	 */
	public class ConflictKeys
	{
		/** Refers to the bookmark items */
		public static final String BOOKMARKS = "bookmarks";
	}
	//endregion
}
