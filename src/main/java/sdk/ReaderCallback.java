package sdk;

/**
 * A reader client that also follows articles and the opening of the document file (ADRManager
 * itself, and the content SDK's bridge in ReadersManager).
 */
public interface ReaderCallback extends EBookLinkListener {
    void onContentDisplayed(String initialPage);

    void onContentDisplayedAlt(String initialPage);

    void onDocumentOpened(String tempPath);
}
