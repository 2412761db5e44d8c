package events;

/** Reader event about one page, sent to the document's observers. */
public class PageEvent {
    public final int pageIndex;

    public PageEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
