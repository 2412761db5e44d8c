package events;

/** The page was rendered again. */
public class PageUpdateEvent extends PageEvent {
    public PageUpdateEvent(int pageIndex) {
        super(pageIndex);
    }
}
