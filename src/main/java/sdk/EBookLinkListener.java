package sdk;

import android.net.Uri;

/**
 * What the reader (ADRManager) tells the client that opened a document: failures, links, page
 * changes and closing. ADRManager forwards each event and logs whatever the client throws.
 */
public interface EBookLinkListener {
    void onDocumentFailed(String fileInfo);

    void onUriOpened(Uri uri);

    void onPageChanged(int position);

    void onPasswordIssue();

    void onDocumentClosed();

    void onOpenFailed(String fileInfo);

    void onIoError(String options);

    /** One-based page number. */
    void onPageLoaded(int pageNumber);

    /** One-based page number. */
    void onPageSelected(int pageNumber);

    void onLinkOpened(Uri url, int position);

    void onEncryptionUnknown();
}
