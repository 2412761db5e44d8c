package reader

import android.net.Uri

/**
 * What the app hears from the e-book reader (EBookItemDetailActivity implements it and hands it
 * to EBookSdkFacade.openReader). The SDK reports through the default methods below, which turn
 * each SDK event into the matching app callback.
 */
interface EBookLinkListener {
    fun onMessage(message: String)
    fun onUriShared(uri: Uri)
    fun onPageChanged(page: Int)
    fun onReaderOpened()
    fun onReaderPaused()
    fun onArticleOpened(p0: String)
    fun onArticleShared(p0: String)
    fun onPageLoaded(page: Int)
    fun onZoomChanged(p0: Int)
    fun onLinkTapped(destinationUri: Uri, fromPageNumber: Int)
    fun onReaderClosed()

    // Events of the content SDK and its reader.
    fun onError(message: String) = onMessage(message)
    fun onPdfIssue(message: String) = onMessage(message)
    fun onUnknownIssue(message: String) = onMessage(message)
    fun onIoIssue(message: String) = onMessage(message)
    fun onEncryptionIssue() = onMessage("The document can't be decrypted.")
    fun onPasswordRequired() = onMessage("The document needs a password.")
    fun onExternalLink(uri: Uri) = onLinkTapped(uri, -1)
    fun onContentLink(destination: Uri, page: Int) = onLinkTapped(destination, page)
    fun onItemOpened(itemIndex: Int) = onReaderOpened()
    fun onItemClosed() = onReaderClosed()
    fun onPageOpened(page: Int) = onPageChanged(page)
    fun onPageClosed(page: Int) {}
}
