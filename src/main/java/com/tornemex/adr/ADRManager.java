/*
 * Holds the reader's current document and its setup, opens that document according to its kind,
 * and forwards reader events to one client listener. setup must run first: it stores a copy of the
 * parameters that openDocument requires and reads throughout. openDocument sorts the document into
 * article, PDF, tile, ePub or a rich document with article and page parts. It then prepares the
 * shared user-activity manager, picks and configures a document manager, and either reports the
 * open error or starts the page or reader activity. Streamed tile documents instead wait for their
 * pages through DocumentObserver, which finishes the launch or hands the failure to
 * handleOpenError. The static accessors read the document held by the instance from
 * ADRManagerInstance.getInstance.
 */
package com.tornemex.adr;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADRDocument.Builder.DocumentTypes;
import com.tornemex.adr.core.ADREPubDocument;
import com.tornemex.adr.core.ADRPageDocument;
import com.tornemex.adr.core.ADRPdfDocument;
import com.tornemex.adr.core.ADRRichDocument;
import com.tornemex.adr.core.ADRTileDocument;
import com.tornemex.adr.core.DocumentManager;
import com.tornemex.adr.core.pdf.ADRInitialisationException;
import com.tornemex.adr.core.pdf.PdfStreamData;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.core.user_activity.UserActivityInfoManager;

import app.color.ReadingPreferences;
import app.drawable.Logger2;
import app.toc.ReaderActivity;
import sdk.EBookLinkListener;
import sdk.ReaderCallback;
import res.ReaderResourceIds;
import epub.ManagerFactory;
import loading.LoadResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

public class ADRManager implements ReaderCallback {
    /**
     * Static, so every instance shares it; setup overwrites it with the debug flag of the copied
     * parameters each time it runs.
     */
    public static boolean debugMode = false;
    /**
     * Listeners are held weakly, so registering does not keep them alive; a cleared reference
     * stays in the list because nothing here removes it.
     */
    private final ArrayList<WeakReference<LifecycleListener>> listeners = new ArrayList<>();
    /**
     * One tracker per manager, reused by every open: openDocument sets it up again each time, and
     * handleOpenError cleans it up after a failed open.
     */
    private final UserActivityInfoManager userActivityManager = new UserActivityInfoManager();

    private ADRDocument document;
    private DocumentManager documentManager = null;
    private ADRSetupParameter setupParameter;
    private EBookLinkListener clientListener;
    /**
     * Reset to false by each openDocument and set by onDocumentFailed, so the client hears about a
     * document failure at most once per open.
     */
    private boolean listenerNotified = false;

    /**
     * Instances are obtained through ADRManagerInstance.getInstance rather than built by callers
     * outside the package and its subclasses.
     */
    protected ADRManager() {
    }

    /**
     * Returns the current document when it is a tile document, or the page part of a rich document
     * when that part is a tile document; in every other case, including no document, it returns
     * null.
     */
    public static ADRTileDocument getTileDocument() {
        ADRTileDocument tileDocument = null;

        final ADRDocument document = ADRManagerInstance.getInstance().getDocument();
        if (document != null) {
            if (document instanceof ADRTileDocument) {
                tileDocument = (ADRTileDocument) document;
            } else if (document instanceof ADRRichDocument) {
                if (((ADRRichDocument) document).getPageDocument() instanceof ADRTileDocument) {
                    tileDocument = (ADRTileDocument) ((ADRRichDocument) document).getPageDocument();
                }
            }
        }

        return tileDocument;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Builds a text about the file before reporting, for example "File exist : false … File size :
     * 0B" for a path with no file, since File.length gives 0 there. If reading the path or the
     * file throws, the text stays empty and only a warning is logged.
     */
    private void handleOpenError(ADRPageDocument pageDocument, _PdfRenderer.OpenError error) {
        String pdfDocumentInformation = "";
        try {
            File pdfDocument = new File(pageDocument.getDocumentPath());
            pdfDocumentInformation = "File to open information: " +
                    "\n\tFile exist : " + pdfDocument.exists() +
                    "\n\tFile readable : " + pdfDocument.canRead() +
                    "\n\tFile size : " + pdfDocument.length() + "B";
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced while retrieving file information", e);
        }

        // IO_ISSUE and PDF_ISSUE pass the file text on; NEED_PASSWORD and UNKNOWN_ENCRYPTION
        // report without it; any other value, such as LOADING_DATA, is reported as an I/O error
        // carrying the value's name.
        switch (error) {
            case IO_ISSUE:
                onIoError(pdfDocumentInformation);
                break;
            case NEED_PASSWORD:
                onPasswordIssue();
                break;
            case PDF_ISSUE:
                onDocumentFailed(pdfDocumentInformation);
                break;
            case UNKNOWN_ENCRYPTION:
                onEncryptionUnknown();
                break;
            default:
                onIoError("Unexpected value: " + error);
        }

        // Runs after the client has been told, so the failed open does not leave the manager
        // holding the document. documentManager keeps whatever manager the last open assigned, and
        // stays null only until some open sets one.
        if (documentManager != null) {
            documentManager.close();
        }
        userActivityManager.cleanup();
    }

    public static String getVersion() {
        return "2.11.0";
    }

    /**
     * For a rich document this returns its article part, which may itself be null; a document of
     * any other kind gives null.
     */
    public static ADRArticleDocument getArticleDocument() {
        ADRArticleDocument articleDocument = null;

        final ADRDocument document = ADRManagerInstance.getInstance().getDocument();
        if (document != null) {
            if (document instanceof ADRArticleDocument) {
                articleDocument = ((ADRArticleDocument) document);
            } else if (document instanceof ADRRichDocument) {
                articleDocument = ((ADRRichDocument) document).getArticleDocument();
            }
        }

        return articleDocument;
    }

    /**
     * Only a document that is itself an ePub document qualifies; the parts of a rich document are
     * not searched.
     */
    public static ADREPubDocument getEPubDocument() {
        ADREPubDocument ePubDocument = null;

        final ADRDocument document = ADRManagerInstance.getInstance().getDocument();
        if (document != null && document instanceof ADREPubDocument) {
            ePubDocument = (ADREPubDocument) document;
        }

        return ePubDocument;
    }

    /**
     * For a rich document the page part is cast to ADRPdfDocument and returned; a null page part
     * gives null.
     */
    public static ADRPdfDocument getPdfDocument() {
        ADRPdfDocument pageDocument = null;

        final ADRDocument document = ADRManagerInstance.getInstance().getDocument();
        if (document != null) {
            if (document instanceof ADRPdfDocument) {
                pageDocument = ((ADRPdfDocument) document);
            } else if (document instanceof ADRRichDocument) {
                pageDocument = (ADRPdfDocument) ((ADRRichDocument) document).getPageDocument();
            }
        }

        return pageDocument;
    }

    public ADRSetupParameter getSetupParameter() {
        return setupParameter;
    }

    /**
     * True only when an article document exists, either directly or inside a rich document, and
     * has at least one loaded article. Loading runs asynchronously from openDocument, so the
     * answer depends on how far loading has got.
     */
    public boolean hasLoadedArticles() {
        ADRArticleDocument articleDocument = getArticleDocument();
        return articleDocument != null && articleDocument.countLoadedArticles() > 0;
    }

    public boolean hasDocument() {
        return document != null;
    }

    /**
     * Needs a current document; check hasDocument first, because document is null until
     * openDocument sets it.
     */
    public boolean isRightToLeft() {
        return document.isRightToLeft();
    }

    /**
     * Only the page activity and the reader activity count as closing the document; when any other
     * activity closes, nothing happens.
     */
    public void onHostActivityClosed(Activity activity) {
        if (activity instanceof ADRPageActivity || activity instanceof ReaderActivity) {
            onDocumentClosed();
        }
    }

    /**
     * Compares by identity, so passing a listener that is already registered adds nothing.
     */
    void registerListener(LifecycleListener listener) {
        for (WeakReference<LifecycleListener> current : listeners) {
            if (current.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Removes the first reference that holds this listener; because registerListener never adds
     * duplicates, there is at most one.
     */
    void unregisterListener(LifecycleListener listener) {
        WeakReference lifecycleHandler = null;
        for (WeakReference<LifecycleListener> current : listeners) {
            if (current.get() == listener) {
                lifecycleHandler = current;
                break;
            }
        }
        if (lifecycleHandler != null) {
            listeners.remove(lifecycleHandler);
        }
    }

    public ADRDocument getDocument() {
        return document;
    }

    /**
     * Reads from the stored setup copy, so setup must have run before this is called.
     */
    public ReaderTheme getDesignParameter() {
        return setupParameter.getDesign();
    }

    /**
     * Without a host activity, the application from setup serves as the context, since Application
     * is a ContextWrapper; either way loading is smooth and no folder override is passed.
     */
    public void open(@NonNull ADRDocument document,
                     @Nullable Activity hostActivity,
                     boolean launchReaderActivity,
                     @Nullable EBookLinkListener listener,
                     boolean keepCurrentPage,
                     int initialPageToDisplayIfKeepCurrentPageIsFalse) {
        if (hostActivity == null) {
            openDocument(document, setupParameter.getApplication(),
                    launchReaderActivity, listener,
                    keepCurrentPage, initialPageToDisplayIfKeepCurrentPageIsFalse, true, null);
        } else {
            openDocument(document, hostActivity,
                    launchReaderActivity, listener, keepCurrentPage,
                    initialPageToDisplayIfKeepCurrentPageIsFalse, true, null);
        }
    }

    /**
     * Precondition order: setup done, a document given, and a context whenever the reader activity
     * is launched or articles must be retrieved. A null context is still accepted for a PDF, tile
     * or ePub document that is opened without launching an activity.
     */
    public void openDocument(@NonNull ADRDocument document,
                             @NonNull ContextWrapper baseContext,
                             boolean launchReaderActivity,
                             @Nullable EBookLinkListener bookLinkListener,
                             boolean keepCurrentPage,
                             int startPage,
                             boolean smoothLoading,
                             @Nullable String folderPath) {
        if (setupParameter == null) {
            throw new ADRInitialisationException("Please setup the reader before opening any content.\n" +
                    "\tTo setup the reader when using the PAX SDK, please use setup method of APXManger\n" +
                    "\tTo setup the reader without the PAX SDK, please use setupADR method of ADRManager");
        }
        if (document == null) {
            throw new ADRInitialisationException("Please provide a non null item when opening the Adaptive Digital Reader)");
        }
        if (baseContext == null) {
            if (launchReaderActivity) {
                throw new ADRInitialisationException("Please provide a host activity to enable the reader activity to be launched");
            } else if (document instanceof ADRArticleDocument || document instanceof ADRRichDocument) {
                throw new ADRInitialisationException("Please provide a host activity to enable the reader to retrieve the content");
            }
        }

        // The flag, the document and the listener are replaced before any loading begins, so
        // callbacks raised during this open go to the new listener.
        listenerNotified = false;
        this.document = document;
        this.clientListener = bookLinkListener;

        ADRArticleDocument articleDocument = null;
        ADRPageDocument pageDocument = null;
        ADREPubDocument ePubDocument = null;
        DocumentTypes documentType;
        // Checked in order: article, PDF, tile, ePub. Anything else is cast to ADRRichDocument,
        // whose article and page parts are both taken and either may be null; PDF and tile
        // documents share the PAGE_DOCUMENT type.
        if (document instanceof ADRArticleDocument) {
            articleDocument = (ADRArticleDocument) document;
            documentType = DocumentTypes.ARTICLE;
        } else if (document instanceof ADRPdfDocument) {
            pageDocument = (ADRPdfDocument) document;
            documentType = DocumentTypes.PAGE_DOCUMENT;
        } else if (document instanceof ADRTileDocument) {
            pageDocument = (ADRTileDocument) document;
            documentType = DocumentTypes.PAGE_DOCUMENT;
        } else if (document instanceof ADREPubDocument) {
            ePubDocument = (ADREPubDocument) document;
            documentType = DocumentTypes.EPUB;
        } else {
            ADRRichDocument richDocument = (ADRRichDocument) document;
            articleDocument = richDocument.getArticleDocument();
            pageDocument = richDocument.getPageDocument();
            documentType = DocumentTypes.RICH;
        }

        // A page document's folder comes first, then an ePub document's folder, then an empty
        // path; a non-empty folderPath argument overrides all of them. Example: a PDF with folder
        // "/a" and an argument of "" keeps "/a", while an argument of "/b" gives "/b".
        String finalFolderPath = "";
        if (pageDocument != null) {
            finalFolderPath = pageDocument.getFolderPath();
        } else if (ePubDocument != null) {
            finalFolderPath = ePubDocument.getFolderPath();
        }

        if (folderPath != null && !TextUtils.isEmpty(folderPath)) {
            finalFolderPath = folderPath;
        }

        // Themes are initialised before the stored preferences are loaded on top of them.
        ReadingPreferences.Instance.get().initThemes();
        ReadingPreferences.Instance.get().loadPreferences(baseContext);

        // The start page here comes from the setup parameters, not from the startPage argument,
        // and each open passes a new single-thread executor.
        userActivityManager.setup(finalFolderPath, smoothLoading, setupParameter.getStartPage(),
                                  Executors.newSingleThreadExecutor());

        // The tracker is handed over before loading starts, and defaults are loaded from the
        // application context. loadArticlesAsync returns at once, so articles may still be loading
        // when the code below counts them.
        if (articleDocument != null) {
            articleDocument.setUserActivityManager(userActivityManager);
            Context applicationContext = setupParameter.getApplication().getApplicationContext();
            ReadingPreferences.Instance.get().loadDefaults(applicationContext);
            articleDocument.loadArticlesAsync();
        }

        // launch turns false only for a streamed tile document; error stays null unless opening or
        // page loading reports one.
        boolean launch = true;
        _PdfRenderer.OpenError error = null;
        if (pageDocument != null) {
            pageDocument.setUserActivityManager(userActivityManager);
            if (pageDocument instanceof ADRPdfDocument) {
                // The outline is included only when smooth animation is on, no article has loaded
                // yet and the document enables outlines. Example: smooth animation on, but a rich
                // document already has 3 loaded articles, so it is left out.
                boolean hasLoadedArticles = articleDocument != null && articleDocument.countLoadedArticles() > 0;
                boolean includeDocumentOutline = setupParameter.isSmoothAnimation() && !hasLoadedArticles && document.isDocumentOutlinesEnabled();
                // Assigned to documentManager before setup and open, so that handleOpenError can
                // close this manager when the open fails.
                _PdfManager pdfManager = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance();
                documentManager = pdfManager;
                pdfManager.setup(setupParameter.getGridColumns(),
                        setupParameter.getGridRows(),
                        setupParameter.getPageSpacing(),
                        setupParameter.isShowThumbnails(),
                        setupParameter.isFitWidth(),
                        setupParameter.getPageCacheSize(),
                        setupParameter.isNightMode(),
                        setupParameter.getThumbsFolder(),
                        setupParameter.isRightToLeft(),
                        baseContext.getResources().getInteger(ReaderResourceIds.pdf_manager_setting),
                        includeDocumentOutline,
                        setupParameter.isWideLayout(),
                        setupParameter.getDesign().getHighlightColor());

                // The stream data pairs the file path with the in-memory content. The pdf
                // manager's setup takes its direction from the setup parameters, while open takes
                // it from the document; the folder passed is the one from setup, not
                // finalFolderPath.
                PdfStreamData pdfStreamData = new PdfStreamData(pageDocument.getDocumentPath(), ((ADRPdfDocument)pageDocument).getPdfContent());
                error = ((_PdfManager) documentManager).open(pdfStreamData,
                        pageDocument.getEncryptionKey(), startPage, keepCurrentPage, baseContext,
                        setupParameter.getFolderPath(), document.isRightToLeft());
            } else {
                // A tile document is set up and initialised before the code checks whether it
                // streams.
                pageDocument.setup(setupParameter.isRightToLeft());
                pageDocument.init();

                ADRTileDocument tileDocument = (ADRTileDocument) pageDocument;
                // A non-streamed document loads its pages synchronously. The shared TileManager
                // opens it only when it holds no document yet, and this happens whatever loadPages
                // returned; that error is still checked further down.
                if (!tileDocument.isStreamActive()) {
                    error = tileDocument.loadPages();
                    TileManager tileManager = TileManager.SingletonTileManager.getInstance();
                    documentManager = tileManager;
                    if (!tileManager.hasDocument()) {
                        Context applicationContext = setupParameter.getApplication().getApplicationContext();
                        ((TileManager) documentManager).open(tileDocument,
                                setupParameter.isShowThumbnails(),
                                setupParameter.isZoomEnabled(),
                                applicationContext);
                    }
                } else {
                    // Streamed tile documents are launched once their pages are loaded
                    launch = false;
                }
            }

            // LOADING_DATA is not null, so a PDF still loading is not logged as opened.
            if (error == null) {
                Logger2.info("ADRManager", "Pdf successfully opened");
            }
        } else if (ePubDocument != null) {
            ePubDocument.setUserActivityManager(userActivityManager);
            ePubDocument.setup(setupParameter.isRightToLeft());
            documentManager = ManagerFactory.EPubManagerFactory.create();
        }

        // LOADING_DATA does not count as a failure and takes the launch branch. The final branch
        // is reached only when launch is false, which means a streamed tile document.
        if (error != null && error != _PdfRenderer.OpenError.LOADING_DATA) {
            handleOpenError(pageDocument, error);
        } else if (launch) {
            // An article-only document assigns no manager in this method, so it reaches
            // onOpenFailed unless an earlier open left a manager in place.
            if (documentManager == null) {
                onOpenFailed("We can't start the document manager");
                return;
            }

            // We are not waiting for an async operation to complete
            onPageChanged(documentManager.getCurrentPage());

            // The opened item is recorded under its type name, for example "RICH", before the
            // target activity is chosen. Any document with a page part, rich ones included, gets
            // the page activity; an article-only document gets no activity, only the severe log.
            if (launchReaderActivity) {
                userActivityManager.setItemOpened(documentType.name());
                if (pageDocument != null) {
                    Intent intent = ADRPageActivity.createIntent(baseContext);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-activity context, such as the Application that open falls back to.
                    if (! (baseContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    baseContext.startActivity(intent);
                } else if (ePubDocument != null) {
                    Intent intent = ReaderActivity.createIntent(baseContext, document);
                    if (! (baseContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    baseContext.startActivity(intent);
                } else {
                    Logger2.severe("ADRManager", "We can't open the current item because the type if missing");
                }
            }
        } else {
            // The observer is attached before loadPages runs, so a completion that is reported
            // asynchronously is not missed. Any result other than LOADING_DATA means loading
            // already finished or failed, so the observer is detached and fed that result
            // directly: null launches the page activity, and IO_ISSUE goes to handleOpenError.
            DocumentObserver documentObserver = new DocumentObserver(TileManager.SingletonTileManager.getInstance(),
                    ((ADRTileDocument)pageDocument), baseContext);
            pageDocument.addObserver(documentObserver);
            _PdfRenderer.OpenError loadError = ((ADRTileDocument) pageDocument).loadPages();
            if (loadError != _PdfRenderer.OpenError.LOADING_DATA) {
                pageDocument.deleteObserver(documentObserver);
                documentObserver.update(pageDocument, new LoadResult(loadError));
            }
        }
    }

    /** The reader ships with the content SDK and carries its version (SetupParameters.versionName). */
    private static final String ADR_VERSION = "3.17.0";

    public static String getADRVersion() {
        return ADR_VERSION;
    }

    /**
     * Validates the parameters, then marks the caller's object as in use so its later setter calls
     * log a warning. The manager keeps a copy, so changes made after this call do not reach it; if
     * cloning throws, only a stack trace is printed.
     */
    public void setup(@NonNull ADRSetupParameter setupParameter) {
        if (setupParameter == null) {
            throw new ADRInitialisationException("Setup parameter is required to initialize the reader");
        }

        setupParameter.validate();
        setupParameter.setInUse(true);

        try {
            this.setupParameter = (ADRSetupParameter) setupParameter.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        debugMode = this.setupParameter.isDebugEnabled();
    }

    /**
     * listenerNotified is set only after the listener returns normally, so when the listener
     * throws, a later failure in the same open is reported again.
     */
    @Override
    public void onDocumentFailed(String fileInfo) {
        try {
            if (clientListener != null && !listenerNotified) {
                clientListener.onDocumentFailed(fileInfo);
                listenerNotified = true;
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onUriOpened(Uri uri) {
        try {
            if (clientListener != null) {
                clientListener.onUriOpened(uri);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    /**
     * Forwarded only when the client listener also implements ReaderCallback; other listeners
     * never receive this call, and the same holds for onContentDisplayedAlt and onDocumentOpened.
     */
    @Override
    public void onContentDisplayed(String initialPage) {
        try {
            if (clientListener instanceof ReaderCallback) {
                ((ReaderCallback) clientListener).onContentDisplayed(initialPage);
            }
        } catch (Exception e) {
            Logger2.error("ADRManager", "Issue faced in listener for method onContentDisplayed", e);
        }
    }

    @Override
    public void onContentDisplayedAlt(String initialPage) {
        try {
            if (clientListener instanceof ReaderCallback) {
                ((ReaderCallback) clientListener).onContentDisplayedAlt(initialPage);
            }
        } catch (Exception e) {
            Logger2.error("ADRManager", "Issue faced in listener for method onContentDisplayed", e);
        }
    }

    @Override
    public void onPageChanged(int position) {
        try {
            if (clientListener != null) {
                clientListener.onPageChanged(position);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onPasswordIssue() {
        try {
            if (clientListener != null) {
                clientListener.onPasswordIssue();
            }
        } catch (Exception e) {
            Logger2.error("ADRManager", "Issue faced in listener for method onPasswordIssue", e);
        }
    }

    /**
     * The item is marked closed after the listener has been told, inside the same try, so a
     * listener that throws also skips setItemClosed.
     */
    @Override
    public void onDocumentClosed() {
        try {
            if (clientListener != null) {
                clientListener.onDocumentClosed();
            }

            userActivityManager.setItemClosed();
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onOpenFailed(String fileInfo) {
        try {
            if (clientListener != null) {
                clientListener.onOpenFailed(fileInfo);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onIoError(String options) {
        try {
            if (clientListener != null) {
                clientListener.onIoError(options);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    /**
     * Adds 1 before forwarding, so position 0 reaches the client as page 1; onPageSelected does
     * the same, while onPageChanged and onLinkOpened pass positions on unchanged.
     */
    @Override
    public void onPageLoaded(int position) {
        try {
            if (clientListener != null) {
                clientListener.onPageLoaded(position + 1);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            if (clientListener != null) {
                clientListener.onPageSelected(position + 1);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onLinkOpened(Uri url, int position) {
        try {
            if (clientListener != null) {
                clientListener.onLinkOpened(url, position);
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    @Override
    public void onDocumentOpened(String tempPath) {
        try {
            if (clientListener instanceof ReaderCallback) {
                ((ReaderCallback) clientListener).onDocumentOpened(tempPath);
            }
        } catch (Exception e) {
            Logger2.error("ADRManager", "Issue faced in listener for method onDocumentOpened", e);
        }
    }

    @Override
    public void onEncryptionUnknown() {
        try {
            if (clientListener != null) {
                clientListener.onEncryptionUnknown();
            }
        } catch (Exception e) {
            Logger2.warning("ADRManager", "Issue faced by client listener", e);
        }
    }

    /**
     * Returns an empty title when no document is set.
     */
    public String getTitle() {
        return document != null ? document.getTitle() : "";
    }

    /**
     * Marker type with no methods; registerListener and unregisterListener track its instances
     * weakly.
     */
    interface LifecycleListener {
    }

    /**
     * A one-shot observer that completes the open of a streamed tile document once its pages
     * report a load result, or turns a failure into handleOpenError.
     */
    private static class DocumentObserver implements Observer {
        private final TileManager tileManager;
        private final ADRTileDocument document;
        /**
         * Held weakly so that a pending load does not keep the host context alive; if the context
         * has been collected by the time of the update, the open is treated as failed.
         */
        private final WeakReference<ContextWrapper> contextRef;

        DocumentObserver(TileManager documentManager, ADRTileDocument document,
                         ContextWrapper context) {
            this.document = document;
            this.tileManager = documentManager;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void update(Observable observable, Object data) {
            if (document != null) {
                document.deleteObserver(this);
            }

            Context context = contextRef.get();
            if (observable != document || ((LoadResult)data).error != null || context == null) {
                ADRManagerInstance.getInstance().handleOpenError(document, ((LoadResult)data).error != null ? ((LoadResult)data).error : _PdfRenderer.OpenError.IO_ISSUE);
            } else {
                // Mirrors the launch branch of openDocument: open the tile manager unless it
                // already holds a document, report its current page, record a PAGE_DOCUMENT open,
                // then start the page activity.
                if (!tileManager.hasDocument()) {
                    ADRSetupParameter setupParameter = ADRManagerInstance.getInstance().getSetupParameter();
                    tileManager.open(document, setupParameter.isShowThumbnails(),
                            setupParameter.isZoomEnabled(),
                            context);
                }

                if (tileManager != null) {
                    ADRManagerInstance.getInstance().onPageChanged(tileManager.getCurrentPage());
                }

                // Reaches the private tracker of the shared instance, which this nested class is
                // allowed to access.
                ADRManagerInstance.getInstance().userActivityManager.setItemOpened(DocumentTypes.PAGE_DOCUMENT.name());
                Intent intent = ADRPageActivity.createIntent(context);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * The article panel closed the article with this guid (swiped to another or dismissed): it
     * counts as read in the document's user activity.
     */
    public void closeArticle(String guid) {
        // Does nothing when there is no article document, either directly or inside a rich
        // document.
        ADRArticleDocument articleDocument = getArticleDocument();
        if (articleDocument != null) {
            articleDocument.setArticleRead(guid);
        }
    }

    public static ADRManager getInstance() {
        return ADRManagerInstance.getInstance();
    }

    /**
     * Holds the shared instance: a plain ADRManager created on the first getInstance call and
     * returned on every later call.
     */
    public static class ADRManagerInstance extends ADRManager {
        private static ADRManager instance;

        /**
     * The article panel closed the article with this guid (swiped to another or dismissed): it
     * counts as read in the document's user activity.
     */
    public void closeArticle(String guid) {
        ADRArticleDocument articleDocument = getArticleDocument();
        if (articleDocument != null) {
            articleDocument.setArticleRead(guid);
        }
    }

    public static ADRManager getInstance() {
            if (instance == null) {
                instance = new ADRManager();
            }
            return instance;
        }
    }
}
