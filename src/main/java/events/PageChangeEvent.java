package events;

/** The thumbnails bar moved to another page; [page] is its index. */
public class PageChangeEvent {
    public final int page;

    public PageChangeEvent(int page) {
        this.page = page;
    }
}
