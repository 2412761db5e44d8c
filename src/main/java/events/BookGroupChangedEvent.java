package events;

/** The reader moved to another group of pages (spread). */
public class BookGroupChangedEvent {
    public final int groupIndex;

    public BookGroupChangedEvent(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
