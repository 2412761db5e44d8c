package events;

/** The page's thumbnail is ready. */
public class PageThumbnailEvent extends PageEvent {
    public PageThumbnailEvent(int pageIndex) {
        super(pageIndex);
    }
}
