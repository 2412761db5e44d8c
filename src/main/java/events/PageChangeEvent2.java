package events;

/** The page's content changed. */
public class PageChangeEvent2 extends PageEvent {
    public PageChangeEvent2(int pageIndex) {
        super(pageIndex);
    }
}
