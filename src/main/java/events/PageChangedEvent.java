package events;

/** The reader moved to another page; [page] is its index. */
public class PageChangedEvent {
    public final int page;

    public PageChangedEvent(int page) {
        this.page = page;
    }
}
