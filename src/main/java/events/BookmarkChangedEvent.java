package events;

/** The page's bookmark was set or removed. */
public class BookmarkChangedEvent extends PageEvent {
    public BookmarkChangedEvent(int pageIndex) {
        super(pageIndex);
    }
}
