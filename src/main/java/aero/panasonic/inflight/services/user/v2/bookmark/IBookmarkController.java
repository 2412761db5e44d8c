/*
 * Bookmarks are grouped as maps from a string key to a list of Bookmark, both locally and for the
 * remote copy. Add, remove and clear may throw UserOperationException. Conflicts are listed as
 * BookmarkConflictItem values and resolved one ConflictItem at a time.
 */
package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.common.v2.Bookmark;
import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import aero.panasonic.inflight.services.user.v2.UserOperationException;

import java.util.List;
import java.util.Map;

/**
 * What Bookmarks and its conflict items ask of the controller that keeps the bookmarks and
 * synchronizes them.
 */
interface IBookmarkController {

    boolean addBookmark(Bookmark bookmark) throws UserOperationException;

    void clear() throws UserOperationException;

    Map<String, List<Bookmark>> getBookmarkItems();

    List<BookmarkConflictItem> getConflicts();

    Map<String, List<Bookmark>> getRemoteBookmarks(String conflictItemKey);

    boolean removeBookmark(Bookmark bookmark) throws UserOperationException;

    /**
     * Removes by media URI, beside the overload that takes a whole Bookmark.
     */
    boolean removeBookmark(String mediaUri) throws UserOperationException;

    /**
     * Takes the conflict item itself as well as the resolution, as the info controller does.
     */
    void resolveConflict(ConflictItem conflict, ConflictResolution resolution);

    void setConflictStrategy(ConflictStrategy strategy);

    void setSyncListener(Sync.SyncListener listener);

    void synchronize();
}
