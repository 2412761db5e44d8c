package events;

/** The page was selected. */
public class PageSelectionEvent extends PageEvent {
    public PageSelectionEvent(int pageIndex) {
        super(pageIndex);
    }
}
