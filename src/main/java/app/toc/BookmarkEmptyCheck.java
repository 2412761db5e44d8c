/*
 * Runnable that, when run, tells the owning BookmarkFragment's parent callback the bookmark list
 * is empty, if that parent is still referenced.
 */
package app.toc;

class BookmarkEmptyCheck implements Runnable {
    final BookmarkFragment owner;

    BookmarkEmptyCheck(BookmarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.bookmarks.isEmpty() && owner.parentRef.get() != null) {
            owner.parentRef.get().onBookmarksEmpty();
        }
    }
}
