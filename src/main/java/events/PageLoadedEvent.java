package events;

/** The document's pages are loaded. */
public class PageLoadedEvent {
}
