package events;

/** The page's thumbnail was updated. */
public class PageThumbUpdatedEvent extends PageEvent {
    public PageThumbUpdatedEvent(int pageIndex) {
        super(pageIndex);
    }
}
