package events;

/** A group of pages (spread) was selected. */
public class BookGroupSelectedEvent {
    public final int groupIndex;

    public BookGroupSelectedEvent(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
