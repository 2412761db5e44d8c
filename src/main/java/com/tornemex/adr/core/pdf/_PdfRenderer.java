/*
 * Opens a PDF through the library's Document and renders pages into three LRU caches bounded by
 * heap share: view-sized page bitmaps, zoomed renderings and thumbnails, with thumbnails
 * optionally saved to and reloaded from PNG files. setup must run before open, and open before
 * resize; open sizes the caches, creates the PageCache request queues and a three-thread executor,
 * and loads the outline into tocLinks. Background tasks are built from those queues and this
 * renderer, while renderEntry and renderPage render single pages into the caches. Finished pages
 * are announced to RenderListeners on the main executor, getLinkAt hit-tests taps through the
 * shared PageScaler, and release cancels tasks and drops the document and cached data.
 */
package com.tornemex.adr.core.pdf;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.tornemex.adr.core.ADRPdfLink;
import com.tornemex.adr.core.TocLink;
import com.tornemex.adr.core.pdf.PageScaler.PageScalerInstance;
import com.adaptivefolioreader.util.AEPLogger;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

import app.drawable.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zoom.PageZoom;

public class _PdfRenderer {

    /** Cached bitmaps of pages rendered at zoom 1. */
    private LruCache<Integer, Bitmap> pageBitmaps;
    /** Cached zoomed renderings per page. */
    private LruCache<Integer, PageZoom> zoomCache;
    /** Cached thumbnail bitmaps. */
    private LruCache<Integer, Bitmap> thumbnailBitmaps;
    /**
     * Budgets in bytes from initCaches; the caches weigh entries in KB, so the trim calls divide
     * these by 1024.
     */
    private int pageCacheSize;
    private int zoomCacheSize;
    private int thumbCacheSize;

    /**
     * Request queue for pages at view size and zoom, filled by prefetch and handed to each
     * EntryRenderTask; thumbnailCache plays the same part for thumbnails.
     */
    PageCache pageCache;
    private PageCache thumbnailCache;

    /**
     * Thumbnail window from initCaches, or Integer.MAX_VALUE when all pages are kept; goToPage
     * tests for that value to choose between requestPage and reprioritize.
     */
    private int windowSize;
    /**
     * Page window passed to pageCache.requestIfMissing, computed in resize from the size of one
     * page bitmap.
     */
    private int cacheWindow;

    /**
     * Set by setup; each cache gets the heap ceiling divided by its divisor, so none may be zero
     * when open runs.
     */
    private int thumbCacheDivisor;
    private int pageCacheDivisor;
    private int zoomCacheDivisor;
    private boolean saveThumbnails;
    private boolean keepAllPages;
    public enum OpenError
    {
        NEED_PASSWORD,
        UNKNOWN_ENCRYPTION,
        PDF_ISSUE,
        IO_ISSUE,
        INTERNAL_ISSUE,
        LOADING_DATA,
    }
    /**
     * When true, the zoom cache stores full-page renderings. When false, it
     * stores renderings limited to the visible region.
     */
    private boolean renderFullPage;

    /**
     * Set by resize to the shared PageScaler; while it is null, getLinkAt returns null.
     */
    private PageScaler pageScaler;
    
    /**
     * Four bytes per pixel for ARGB_8888, the only config setup uses; e.g. 200×300 gives 240,000.
     */
    private int bitmapBytes(int width, int height) {
        return width * height * 4;
    }

    /**
     * Scale is the smaller of the target-to-f and target-to-e ratios, so the whole page fits
     * targetW×targetH with its proportions kept; when clear is set, renderRegion then divides that
     * scale by scaleFactor.
     */
    private Bitmap renderScaled(int pageIndex, int targetW, int targetH, int maxBytes, boolean clear) throws ADRMissedPDFDocumentException {
        float pageW =  getDocument().f(pageIndex);
        float pageH = getDocument().e(pageIndex);
        float scale = Math.min(targetW / pageW, targetH / pageH);
        Rect fullPage = new Rect(0, 0, (int) pageW, (int) pageH);
        return renderRegion(pageIndex, fullPage, scale, maxBytes, clear);
    }
    
    /**
     * Renders regionRect, in document coordinates, into a new bitmap whose size is the region's
     * size times scale, with maxBytes capping that size.
     */
    private Bitmap renderRegion(int pageIndex, Rect regionRect, float scale, int maxBytes, boolean clear) throws ADRMissedPDFDocumentException {
        int w = regionRect.right - regionRect.left;
        int h = regionRect.bottom - regionRect.top;
        getDocument().f(pageIndex);
        float pageH = getDocument().e(pageIndex);
        if(clear)
            scale /= scaleFactor;
        int pageHeight = (int) (pageH * scale);
        int bitmapW = (int) (w * scale);
        int bitmapH = (int) (h * scale);

        // Lower the scale until the bitmap fits into the byte budget
        while (bitmapBytes(bitmapW, bitmapH) > maxBytes && scale > 0.5f) {
            scale -= 0.5f;
            bitmapW = (int) (w * scale);
            bitmapH = (int) (h * scale);
            pageHeight = (int) (pageH * scale);
        }

        // x is scaled and shifted so that regionRect.left lands on column 0; y is negated and
        // offset by the scaled value of e, so that regionRect.top, counted from the top, lands on
        // row 0.
        Matrix mat = new Matrix(scale, -scale, -scale * regionRect.left, pageHeight - scale * regionRect.top);
        Page page = getDocument().c(pageIndex);
        Bitmap bitmap;
        // After resize has stored display metrics, the bitmap takes their density; before that,
        // the overload without metrics is used.
        if(displayMetrics != null) {
            bitmap = Bitmap.createBitmap(displayMetrics, bitmapW, bitmapH, bitmapConfig);
        }
        else {
            bitmap = Bitmap.createBitmap(bitmapW, bitmapH, bitmapConfig);
        }
        page.e(bitmap, mat);
        mat.a();
        page.a();
        return bitmap;
    }

    private Document document = null;

    private Bitmap.Config bitmapConfig;

    private final List<TocLink> tocLinks = new LinkedList<>();

    /**
     * Maps a page index to a known link count; only zero is ever stored, so getLinkAt can skip
     * pages already found empty. release clears it.
     */
    private final Map<Integer,Integer> pageLinkCounts = new HashMap<>();

    private int pageCount;
    /**
     * Returns the width of the first thumbnail made by renderPage, or -1 until one exists.
     */
    public int getRenderState() {
        return thumbnailWidth;
    }
    
    private int thumbnailWidth = -1;

    public List<TocLink> getTocLinks() {
        return tocLinks;
    }

    private void initCaches() {
        // The heap ceiling, rounded down to a multiple of 1024 bytes.
        int totalMemory = (int) (Runtime.getRuntime().maxMemory()/1024);
        totalMemory*=1024;

        pageCacheSize = totalMemory / pageCacheDivisor;
        pageBitmaps = new LruCache<Integer, Bitmap>(pageCacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value == null ? 0 : value.getAllocationByteCount()/1024;
            }
        };

        zoomCacheSize = totalMemory / zoomCacheDivisor;
        zoomCache = new LruCache<Integer, PageZoom>(zoomCacheSize) {
            @Override
            protected int sizeOf(Integer key, PageZoom value) {
                return value != null && value.getBitmap() != null ? value.getBitmap().getAllocationByteCount()/1024 : 0;
            }
        };

        thumbCacheSize = totalMemory / thumbCacheDivisor;
        if(keepAllPages) {
            windowSize = Integer.MAX_VALUE;
        } else {
            int thumbBytes = bitmapBytes(thumbWidth, thumbHeight);
            // Thumbnails that fit the budget, less two, halved: 16,777,216 bytes / 240,000 per
            // 200×300 thumbnail = 69, then (69 − 2) / 2 = 33. thumbHeight must be set before this
            // runs.
            windowSize = (thumbCacheSize / thumbBytes - 2) / 2 ;
        }
        thumbnailBitmaps = new LruCache<Integer, Bitmap>(thumbCacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value == null ? 0 : value.getAllocationByteCount()/1024;
            }
        };
    }

    /**
     * Reads the outline chain from b() and, for each entry, the chain under its a(), one level
     * deep only. Entries whose b() value lies outside [0, pageCount) are logged and skipped, and a
     * skipped parent takes its children with it; a parent whose children were all skipped gets an
     * empty list, not null. It relies on pageCount, so open calls it after counting pages.
     */
    private List<PdfTocEntry> loadToc() {
        List<PdfTocEntry> outlines = new LinkedList<>();
        if(document == null) {
            return outlines;
        }
        Document.a_2 outline = document.b();
        if(outline == null) {
            return outlines;
        }
        while (outline != null) {
            @Nullable LinkedList<PdfTocEntry> children = null;
            if(outline.a() != null) {
                Document.a_2 childOutline = outline.a();
                children = new LinkedList<>();
                while (childOutline != null) {
                    int dest = childOutline.b();
                    if(dest >= 0 && dest < pageCount) {
                        children.add(new PdfTocEntry(childOutline.d(), childOutline.b()));
                    } else {
                        Logger2.warn("_PdfRender", "The current outline is not the page range [0:"+(pageCount - 1) + "].Outline destination: " + dest + " Title: " + childOutline.d());
                    }
                    childOutline = childOutline.c();
                }
            }
            int dest = outline.b();
            if(dest >= 0 && dest < pageCount) {
                outlines.add(new PdfTocEntry(outline.d(), dest, children));
            } else {
                Logger2.warn("_PdfRender", "The current outline is not the page range [0:" + (pageCount - 1) + "].Outline destination: " + dest + " Title: " + outline.d());
            }

            outline = outline.c();
        }
        return outlines;
    }
    
    private static final List<LicenseEntry> LICENSE_ENTRIES;
    
    static { // License entries, tried in order until one is accepted
        List<LicenseEntry> tuples = new ArrayList<>();
        tuples.add(new LicenseEntry(1, "EXAMPLE PUBLISHER", "licensee.one@publisher.example"));
        tuples.add(new LicenseEntry(1, "Example Publisher", "licensee.one@publisher.example"));
        tuples.add(new LicenseEntry(1, "Example", "licensee.one@publisher.example"));
        tuples.add(new LicenseEntry(1, "EXAMPLE PUBLISHER", "licensee.two@publisher.example"));
        tuples.add(new LicenseEntry(0, "Example publisher", "licensee.two@publisher.example"));
        tuples.add(new LicenseEntry(0, "EXAMPLE PUBLISHER", "licensee.two@publisher.example"));
        tuples.add(new LicenseEntry(0, "EXAMPLE PUBLISHER", "licensee.one@publisher.example"));
        tuples.add(new LicenseEntry(0, "Example Publisher", "licensee.one@publisher.example"));
        tuples.add(new LicenseEntry(0, "Example", "licensee.one@publisher.example"));
        LICENSE_ENTRIES = Collections.unmodifiableList(tuples);
    }

    
    /**
     * Tries each entry with Global.a in list order, stops at the first that returns true, and
     * returns false if none does.
     */
    static boolean checkLicense(ContextWrapper contextWrapper, String sysSrcPath) {
        boolean check = false;
        for (Iterator<LicenseEntry> iterator = LICENSE_ENTRIES.iterator(); !check && iterator.hasNext();) {
            LicenseEntry entry = iterator.next();
            check = Global.a(contextWrapper, entry.getName(), entry.getFlag(), entry.getEmail(), sysSrcPath);
        }
        return check;
    }

    private _PdfRenderer() {

    }



    /**
     * The rendering helpers read the document through this method, so after release or before open
     * they throw ADRMissedPDFDocumentException instead of using null.
     */
    private Document getDocument() throws ADRMissedPDFDocumentException {
        if(document == null) {
            throw new ADRMissedPDFDocumentException("The current pdf document is missing please try open/close");
        }
        return document;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static class SingletonRenderer extends _PdfRenderer {
        private static _PdfRenderer instance = null;

        /**
         * Creates one plain _PdfRenderer on the first call and returns it after that; its fields
         * keep their defaults until setup.
         */
        public static _PdfRenderer getInstance() {
            if(instance == null)
                instance = new _PdfRenderer();
            return instance;
        }

        protected SingletonRenderer() {
            super();
        }
    }



    /**
     * Returns the height/width ratio of the page.
     * Delegates to the {@link PageScaler} singleton.
     */
    public float getPageAspectRatio(int pageIndex) {
        return PageScalerInstance.getInstance().getAspectRatio(pageIndex);
    }

    /**
     * Hit-test a tap on page {@code pageIndex} and return the link
     * underneath, or {@code null}. Coordinates are view positions at zoom 1.
     */
    @Nullable
    @WorkerThread
    public synchronized ADRPdfLink getLinkAt(float viewXAtZoomOne, float viewYAtZoomOne, int pageIndex) {
        // Taps cannot be tested before both open and resize, or after release.
        if (document == null || pageScaler == null) return null;
        PdfGoToLink adrPdfLink = null;
        try {

            // A stored zero skips pages already found to have no links.
            Integer pageLinkCount = pageLinkCounts.get(pageIndex);
            if(pageLinkCount != null && pageLinkCount <= 0) {
                return null;
            }

            Page page = document.c(pageIndex);
            page.d();
            if(page.b() <= 0) {
                // Records the empty result, so the next tap on this page returns before calling
                // document.c.
                pageLinkCounts.put(pageIndex, 0);
                page.a();
                return null;
            }
            int atZoomOlePointX = Math.round(viewXAtZoomOne);
            int atZoomOlePointY = Math.round(viewYAtZoomOne);

            // Convert the view point to PDF page coordinates

            Rect pdfPageRect = new Rect(0, 0, atZoomOlePointX, atZoomOlePointY);

            Rect documentRect = PageScalerInstance.getInstance().getRectInDocument(pdfPageRect, 1f, pageIndex);

            // Flips y against PageScaler's page height, which includes its zoom factor: 1600 − 500
            // gives 1100.
            float yToPdf = Math.abs(PageScalerInstance.getInstance().getPageHeight(pageIndex) - documentRect.bottom);

            Page.a_2 link = page.c(documentRect.right, yToPdf);
            if (link != null) {
                adrPdfLink = new PdfGoToLink();
                String gotoURI = link.b();
                // A non-empty URI wins; otherwise the page target from a() is used.
                if(!TextUtils.isEmpty(gotoURI)) {
                    adrPdfLink.setGotoURI(gotoURI);
                } else {
                    adrPdfLink.setGoToPage(link.a());
                }

            }
            page.a();
        } catch (Exception e) {
            // The link is still null unless it was created before the exception.
            AEPLogger.e("_PdfRender", e.getMessage() != null ? e.getMessage() : "An error occurred loading the document links.");
        }
        return adrPdfLink;
    }

    /**
     * Opens {@code src} with {@code password}. Returns the open error, or
     * {@code null} when the document was opened. When {@code isPdf} is set,
     * the outline is loaded into {@link #getTocLinks()}.
     *
     * <p>The license is not checked here; see {@link #initialize}.
     */
    public _PdfRenderer.OpenError open(PdfStreamData src, String destinationDir, String password, int startPageIndex, boolean isPdf) throws ADRMissedPDFDocumentException {
        // renderPage reads and writes its thumb<index>.png files under this directory.
        this.filePath = destinationDir;
        // -1 is the field's initial value and leaves Global's transparency setting untouched.
        if(annotTransparency != -1) {
            Global.setAnnotTransparency(annotTransparency);
        }
        document = new Document();
        // The value stays -10 when src has neither a name nor data, and the switch maps it to
        // IO_ISSUE.
        int result = -10;
        if(src.hasNameOnly()) {
            result = document.g(src.getName(), password);
        } else if(src.hasData()) {
            result = document.h(src.getData(), password);
        }
        // The shared PageScaler receives the new document even when opening failed.
        PageScaler.PageScalerInstance.getInstance().setDocument(document);

        _PdfRenderer.OpenError error = null;
        // Only the listed codes set an error; any other result, 0 included, falls through and is
        // treated as a successful open.
        switch (result) {
            case -3 -> error = _PdfRenderer.OpenError.PDF_ISSUE;
            case -2 -> error = _PdfRenderer.OpenError.UNKNOWN_ENCRYPTION;
            case -1 -> error = _PdfRenderer.OpenError.NEED_PASSWORD;
            case 0 -> getDocument().i(Global.k+"/temp.dat");
            case -10 -> error = _PdfRenderer.OpenError.IO_ISSUE;
        }
        if(error != null) {
            return error;
        } else {
            pageCount = getDocument().d();
            if(!keepAllPages) {
                // thumbWidth × e(0) / f(0) from page 0 sets the height for every thumbnail, e.g.
                // 200 × 300 / 200 = 300, and must be set before initCaches computes windowSize.
                thumbHeight = (int) (thumbWidth * getDocument().e(0) / getDocument().f(0));
                initCaches();
                thumbnailCache = new PageCache(pageCount, false);
                // With keepAllPages no initial thumbnail request is made, and windowSize is
                // Integer.MAX_VALUE.
                thumbnailCache.requestPage(startPageIndex, -1, windowSize, true);
            } else {
                thumbHeight = (int) (thumbWidth * getDocument().e(0) / getDocument().f(0));
                initCaches();
                thumbnailCache = new PageCache(pageCount, true);
            }
            pageCache = new PageCache(pageCount, false);
            // A new pool is created only when none exists or the old one was shut down, so open
            // works again after release.
            if(executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newFixedThreadPool(3);
            }
            if(isPdf) {
                    try {
                        List<PdfTocEntry> tocEntries = loadToc();
                        // Old entries are cleared only once loadToc has returned; if it throws,
                        // the previous list stays.
                        tocLinks.clear();
                        tocLinks.addAll(tocEntries);
                    } catch (Exception e) {
                        Logger2.warn("_PdfRender", e.getMessage() != null ? e.getMessage() : "An error occurred loading document outlines");
                    }
            }
            // error is null here, which callers read as success.
            return error;
        }
    }
    public void setPageLoadListener(com.tornemex.adr.core.pdf._PdfManager.PageLoadListener listener) {
        this.pageLoadListener = listener;
    }
    
    private int scaleFactor;
    private int thumbWidth;
    private int thumbHeight;
    private DisplayMetrics displayMetrics;

    /**
     * Must run before open: initCaches divides the heap by the three divisors, and thumbWidth sets
     * thumbHeight.
     */
    public void setup(int thumbCacheDivisor, int pageCacheDivisor, int zoomCacheDivisor, boolean saveThumbnails, boolean keepAllPages, int scaleFactor, boolean renderFullPage, int thumbWidth, int annotationTransparency) {
        this.saveThumbnails = saveThumbnails;
        this.scaleFactor = scaleFactor;
        this.renderFullPage = renderFullPage;
        this.keepAllPages = keepAllPages;
        this.thumbCacheDivisor = thumbCacheDivisor;
        this.pageCacheDivisor = pageCacheDivisor;
        this.zoomCacheDivisor = zoomCacheDivisor;
        this.thumbWidth = thumbWidth;
        this.bitmapConfig = Bitmap.Config.ARGB_8888;
        this.annotTransparency =  annotationTransparency;
    }

    /**
     * With reset, all three caches are emptied; otherwise each is trimmed to half its budget in
     * KB, e.g. 33,554,432 / 2048 = 16,384.
     */
    public void trimCaches(boolean reset) {
        if(reset) {
            pageBitmaps.evictAll();
            thumbnailBitmaps.evictAll();
            zoomCache.evictAll();
        } else {
            pageBitmaps.trimToSize(pageCacheSize/2048);
            thumbnailBitmaps.trimToSize(thumbCacheSize/2048);
            zoomCache.trimToSize(zoomCacheSize/2048);

        }        
    }

    void stopRendering() {
        pageCache.clear();
    }

    /**
     * Does nothing unless pageScaler is unset or the view size changed. Requires open, because
     * getDocument throws and pageCacheSize is zero before it.
     */
    void resize(float viewWidth, float viewHeight, DisplayMetrics displayMetrics, int currentPageIndex) throws ADRMissedPDFDocumentException {
        float pageWidth = viewWidth/ scaleFactor;
        float pageHeight = viewHeight / scaleFactor;
        this.displayMetrics = displayMetrics;
        if(pageScaler == null || pageScaler.getViewWidth() != viewWidth || pageScaler.getViewHeight() != viewHeight) {
            int pageBitmapBytes = bitmapBytes((int) Math.ceil(pageWidth), (int) Math.ceil(pageHeight));
            // View pages that fit the budget, less two, halved: a 1080×1920 view with scaleFactor
            // 2 gives 540×960 = 2,073,600 bytes, and 33,554,432 / 2,073,600 = 16 gives (16 − 2) /
            // 2 = 7.
            cacheWindow = (pageCacheSize/ pageBitmapBytes - 2) / 2 ;
            pageScaler = PageScalerInstance.getInstance();
            pageScaler.setup(viewWidth, viewHeight, scaleFactor, getDocument());
            // Zoom-1 bitmaps are sized from the view, so they are evicted whenever the view size
            // changes.
            pageBitmaps.evictAll();
            goToPage(currentPageIndex, true);
        }
    }
    
    private String filePath;
    private com.tornemex.adr.core.pdf._PdfManager.PageLoadListener pageLoadListener;

    private int annotTransparency = -1;


    /**
     * Queues the page, then starts an EntryRenderTask only if none is running; the lock stops two
     * callers from both seeing no task and starting two.
     */
    void prefetch(int pageIndex) {
        pageCache.requestIfMissing(pageIndex, cacheWindow);
        synchronized (this) {
            if (pageBitmaps != null && (entryRenderTask == null || !entryRenderTask.isRunning())) {
                entryRenderTask = new EntryRenderTask(pageCache, new PageReadyNotifier(this), this);
                if(executor != null) {
                    executor.execute(entryRenderTask);
                }
            }
        }
    }


    private EntryRenderTask entryRenderTask;

    ExecutorService executor;
    final ArrayList<RenderListener> renderListeners = new ArrayList<>();

    public void setRenderListener(RenderListener renderListener) {
        renderListeners.add(renderListener);
    }

    /**
     * Without forceUpdate nothing happens; a bounded window re-requests thumbnails and starts a
     * task, while keepAllPages only reorders the queue.
     */
    void goToPage(int currentIndex, boolean forceUpdate) {
        if(forceUpdate) {
            if(windowSize != Integer.MAX_VALUE) {
                thumbnailCache.requestPage(currentIndex, -1, windowSize, true);
                startRendering();
            } else {
                thumbnailCache.reprioritize(currentIndex);
            }
        }
    }

    /**
     * At zoom 1, a view-sized bitmap is rendered once per page; any other zoom goes to zoomCache
     * and is re-rendered only when missing or when needsUpdate returns true.
     */
    void renderEntry(PageCache.CacheEntry entry) throws ADRMissedPDFDocumentException {
        int pageIndex = entry.getIndex();
        float zoom = entry.getZoom();
        if(zoom == 1) {
            if(pageBitmaps.get(pageIndex) == null) {
                // clear=true divides the fit scale by scaleFactor, so a 1080×1920 view with factor
                // 2 yields a bitmap of at most 540×960.
                Bitmap bitmap = renderScaled(pageIndex,(int) pageScaler.getViewWidth(), (int) pageScaler.getViewHeight(), Integer.MAX_VALUE, true);
                if(bitmap != null) {
                    pageBitmaps.put(pageIndex, bitmap);
                    pageBitmaps.trimToSize(pageCacheSize / 1024);
                }
            } else {
                // LruCache.get marks the bitmap as recently used.
                pageBitmaps.get(pageIndex);
            }
        } else {
            PageZoom pageZoom = zoomCache.get(pageIndex);
            Rect documentRect = pageScaler.getRectInDocument(new Rect(entry.getRect()), zoom, entry.getIndex());
            if (pageZoom == null || pageZoom.needsUpdate(zoom, documentRect, renderFullPage)) {
                Rect renderRect;
                //Render the full page if enabled, otherwise the current visible rect
                if(renderFullPage) {
                    int pageWidth = (int) getDocument().f(pageIndex);
                    int pageHeight = (int) getDocument().e(pageIndex);
                    renderRect = new Rect(0,0, pageWidth, pageHeight);
                } else {
                    renderRect = pageScaler.getRectInDocument(new Rect(entry.getRect()), zoom, entry.getIndex());
                }

                float scale = pageScaler.scaleToPage(zoom, entry.getIndex());
                // One zoomed bitmap may take at most a third of the zoom budget, and renderRegion
                // lowers its scale to fit.
                int pxByteTarget = zoomCacheSize/3;
                Bitmap bitmap = null;
                // An entry with an empty rect stores a PageZoom with a null bitmap, which sizeOf
                // weighs as 0.
                if(entry.getRect().width() != 0 && entry.getRect().height() != 0) {
                    bitmap = renderRegion(pageIndex, renderRect, scale, pxByteTarget, false);
                }
                zoomCache.remove(pageIndex);
                zoomCache.put(pageIndex, new PageZoom(bitmap, zoom, scale, renderRect));
                zoomCache.trimToSize(zoomCacheSize/1024);
            }
        }
    }
    /**
     * Queues the thumbnail for index if it is missing and starts a thumbnail task if none is
     * running.
     */
    public void setRenderMode(int index) {
        thumbnailCache.requestIfMissing(index, windowSize);
        startRendering();
    }

    /**
     * Replaces any running region task with one built on a fresh PageCache that holds only these
     * regions, each at its own zoom and bounds. Before open, zoomCache is null and nothing is
     * queued.
     */
    void setRenderOptions(PageRegion... regions) {
        if (regionRenderTask != null && regionRenderTask.isRunning()) {
            regionRenderTask.cancel();
            regionRenderTask = null;
        }
        if (zoomCache != null) {
            PageCache regionLoader = new PageCache(pageCount, false);
            for (PageRegion region:regions) {
                regionLoader.loadWindow(region.pageIndex, region.zoom, region.bounds, 0, false, true, false);
            }
            if(regionRenderTask != null && regionRenderTask.isRunning()) {
                regionRenderTask.cancel();
            }
            regionRenderTask = new EntryRenderTask(regionLoader, new RenderTask.PageReadyListener() {
                @Override
                public void onPageReady(int index) {
                    // mainExecutor is null before initialize and after release, and progress is
                    // then dropped.
                    if(mainExecutor == null)
                        return;
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (RenderListener listener:renderListeners) {
                                if(listener != null) {
                                    listener.onPageProgress(index);
                                }
                            }
                        }
                    });

                }
            }, this);
            if(executor != null) {
                executor.execute(regionRenderTask);
            }
        }
    }

    private EntryRenderTask regionRenderTask;

    public static class PageRegion {
        final int pageIndex;
        final float zoom;
        final Rect bounds;

        public PageRegion(int pageIndex, float zoom, Rect bounds) {
            this.pageIndex = pageIndex;
            this.zoom = zoom;
            this.bounds = bounds;
        }
    }

    interface RenderListener {
        void onPageLoaded(int pageIndex);
        void onPageUpdated(int pageIndex);
        void onPageProgress(Integer pageIndex);

    }


    Bitmap getStandard(int pageIndex) {
        return pageBitmaps.get(pageIndex);
    }

    private PageRenderTask pageRenderTask;

    Bitmap getThumb(int pageIndex) {
        return thumbnailBitmaps.get(pageIndex);
    }

    Executor mainExecutor;

    /**
     * Stores the main-thread executor used for listener callbacks and returns whether any license
     * entry was accepted.
     */
    public boolean initialize(ContextWrapper contextWrapper, String sysSrcPath) {
        mainExecutor = ContextCompat.getMainExecutor(contextWrapper);
        return checkLicense(contextWrapper, sysSrcPath);
    }

    /**
     * Cancels the three tasks, shuts the executor down and clears queues, caches, TOC and link
     * counts. Nulling mainExecutor makes late callbacks return early, and open can run again
     * afterwards because it recreates the document, caches and executor.
     */
    public void release() {
        if(pageRenderTask != null && pageRenderTask.isRunning()) {
            pageRenderTask.cancel();
        }
        pageRenderTask = null;
        if(entryRenderTask != null && entryRenderTask.isRunning()) {
            entryRenderTask.cancel();
        }
        entryRenderTask = null;
        if(regionRenderTask != null && regionRenderTask.isRunning()) {
            regionRenderTask.cancel();
        }
        regionRenderTask = null;
        if(executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        renderListeners.clear();
        mainExecutor = null;
        executor = null;
        if(pageCache != null) {
            pageCache.clear();
        }
        if(thumbnailCache != null) {
            thumbnailCache.clear();
        }
        if(pageBitmaps != null) {
            pageBitmaps.evictAll();
        }
        if(thumbnailBitmaps != null) {
            thumbnailBitmaps.evictAll();
        }
        if (zoomCache != null) {
            zoomCache.evictAll();
        }
        document = null;
        tocLinks.clear();
        pageLinkCounts.clear();
    }

    PageZoom getZoom(int pageIndex) {
        return zoomCache.get(pageIndex);
    }

    /**
     * Only one thumbnail task runs at a time; each finished page gets cancelRequest on
     * thumbnailCache before listeners receive onPageUpdated on the main executor.
     */
    void startRendering() {
        if (thumbnailBitmaps != null && (pageRenderTask == null || !pageRenderTask.isRunning())) {
            pageRenderTask = new PageRenderTask(thumbnailCache, new RenderTask.PageReadyListener() {
                @Override
                public void onPageReady(int pageIndex) {
                    thumbnailCache.cancelRequest(pageIndex);
                    if(mainExecutor == null)
                        return;
                    mainExecutor.execute(() -> notifyPageUpdated(pageIndex));
                }
                private void notifyPageUpdated(int pageIndex) {
                    for (RenderListener listener:renderListeners) {
                        if(listener != null)
                            listener.onPageUpdated(pageIndex);
                    }
                }
            }, this);
            if(executor != null) {
                executor.execute(pageRenderTask);
            }
        }
    }

    /**
     * Makes one thumbnail if it is not cached: first from filePath/thumb<index>.png, otherwise by
     * rendering at thumbWidth×thumbHeight and, when saveThumbnails is set, writing the PNG back.
     * If the document is missing, nothing is cached.
     */
    void renderPage(int pageIndex) {
        String filename = filePath + ("/thumb" + pageIndex + ".png");
        File file = new File(filename);
        if(thumbnailBitmaps.get(pageIndex) == null) {
            Bitmap bitmap = null;
            if(file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = bitmapConfig;
                try
                {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(fileInputStream, null,options);
                    // A file that decodes to null is deleted, and the page is rendered instead.
                    if (bitmap == null)
                        file.delete();
                    fileInputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    file.delete();
                }
            }
            if(bitmap == null) {
                try {
                    bitmap = renderScaled(pageIndex, thumbWidth, thumbHeight, Integer.MAX_VALUE, false);
                } catch (ADRMissedPDFDocumentException e) {
                }
                if(bitmap == null) {
                    return;
                }
                if(saveThumbnails) {
                    try {
                        if (!file.getParentFile().exists())
                            //noinspection ResultOfMethodCallIgnored
                            file.getParentFile().mkdirs();
                        //noinspection ResultOfMethodCallIgnored
                        file.createNewFile();
                        OutputStream ostream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.flush();
                        ostream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            thumbnailBitmaps.put(pageIndex, bitmap);
            // Only the first thumbnail sets thumbnailWidth, which getRenderState reports.
            if(thumbnailWidth == -1) {
                thumbnailWidth = bitmap.getWidth();
            }
            // The listener fires once, with the next thumbnail's width, and is then cleared, so
            // setPageLoadListener must be called again for another call.
            if(pageLoadListener != null) {
                pageLoadListener.onPageLoaded(bitmap.getWidth());
                pageLoadListener = null;
            }
            // Trims in KB, matching sizeOf.
            thumbnailBitmaps.trimToSize(thumbCacheSize / 1024);
        }
    }

}
