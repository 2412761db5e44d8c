/*
 * Coordinates a PDF reading session: it configures and opens a document through the shared
 * renderer, splits the pages into single-page and two-page spread groups, tracks the current page
 * and selection, and broadcasts changes as events to its observers and registered page listeners.
 * setup must run before open, because open and later calls use the document that setup fetches.
 * Renderer callbacks for loaded standard, thumbnail and zoom images are routed to the page objects
 * through their groups and then re-announced to observers. Page objects come from a shared cache,
 * so both group lists hold the same instances.
 */
package com.tornemex.adr.core.pdf;

import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRPageDocument;
import com.tornemex.adr.core.ADRPdfDocument;
import com.tornemex.adr.core.ADRPdfLink;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.TocLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import events.BookGroupChangedEvent;
import events.BookGroupSelectedEvent;
import events.BookmarkChangedEvent;
import events.PageChangedEvent;
import events.PageLoadedEvent;
import events.PageThumbUpdatedEvent;

import app.color.ReadingPreferences;

import app.drawable.Logger2;
import app.drawable.StorageUtils;

public class _PdfManager extends Observable implements ADRReader, com.tornemex.adr.core.pdf._PdfRenderer.RenderListener {

	public interface PageLoadListener {

		void onPageLoaded(int page);

	}

	public enum ThumbDisplayType {
		SINGLE, LEFT, RIGHT
	}

	/**
	 * Lazily creates one shared manager on the first getInstance call and returns that same
	 * instance afterwards; release does not discard it.
	 */
	public static class Singleton extends _PdfManager{

		private static _PdfManager instance = null;
		
		public static _PdfManager getInstance() {
			if(instance == null) {
				instance = new _PdfManager();
			}
			return instance;
		}

		protected Singleton() {}
	}

	private ADRPdfDocument document;
	private ArrayList<ADRReader.PageListener> pageListeners = null;
	/**
	 * Indices of the pages currently marked selected: one index outside spread mode, a whole
	 * group's pages in it.
	 */
	private int[] selectedPages = {0};

	/**
	 * -1 means no view mode has been applied yet; 2 is the spread mode tested throughout.
	 */
	private int viewMode = -1;
	private boolean spreadEnabled = false;
	private boolean linkEnabled = false;
	private int pageCount, pageIndex, startPage, groupIndex;
	private boolean rightToLeft;
	private String fileName;
	private final ArrayList<_PdfPageGroup> singlePageGroups = new ArrayList<_PdfPageGroup>(), spreadGroups = new ArrayList<_PdfPageGroup>();
	private final _PdfRenderer renderer = com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance();

	private _PdfManager() {
		super();
	}

	/**
	 * Always looks in the spread groups, whatever the view mode, using (pageIndex + 1) / 2: page 0
	 * maps to group 0, pages 1 and 2 to group 1, pages 3 and 4 to group 2. An index past the last
	 * group falls back to group 0, whose pageAt then returns null for it.
	 */
	@Nullable
	private _PdfPageGroup groupForPage(int pageIndex) {
        if(hasGroups()) {
        	int grpIx = (pageIndex +1) / getSpreadSize();
        	if (grpIx >= spreadGroups.size()) {
        		grpIx = 0;
        	}
        	return spreadGroups.get(grpIx);
        } else {
        	return null;
        }
    }

	private synchronized void rebuildGroups() throws ADRInitialisationException {
        spreadGroups.clear();
        singlePageGroups.clear();
        // Spread groups keep page 0 alone, then pair pages; when the page count is even the last
        // page stays alone. For 5 pages this gives [0], [1,2], [3,4]; for 4 pages [0], [1,2], [3].
        for (int c = 0; c < pageCount; ) {
        	final int nextGrpIx = c + (c == 0 || ((c == pageCount - 1) && (pageCount % getSpreadSize() == 0)) ? 1 : getSpreadSize());
        	final _PdfPageGroup pageGroup = new _PdfPageGroup(c, nextGrpIx - 1);
        	spreadGroups.add(pageGroup);
        	c = nextGrpIx;
        }
        for (int c = 0; c < pageCount; c++) {
        	singlePageGroups.add(new _PdfPageGroup(c, c));
        }

        // Re-marks the current page as selected after the rebuild; getPage returns null when
        // pageIndex is out of range.
        final _PdfPage page = getPage(this.pageIndex);
        if(page != null)
        	page.setSelected(this.pageIndex, true);
        else
			Log.d(getClass().getName(), "Could not select current page, because index was out of range");
    }

	/**
	 * Reports each listed page that is in range and is not the current page to ADRManager's
	 * onPageSelected; callers pass the pages visible before a change. Any exception is logged and
	 * swallowed so navigation continues.
	 */
	private void notifyPagesClosed( final List<Integer> pages ) {
		try {
			if( !pages.isEmpty() ) {
				for( final Integer p : pages ) {
					if( p >= 0 && p < pageCount && p != this.pageIndex ) {
						ADRManager.ADRManagerInstance.getInstance().onPageSelected( p );
					}
				}
			}
		} catch( final Exception e ) {
			Log.d(getClass().getName(), "Issue faced into page closed listener", e );
		}
	}

	/**
	 * Same mapping as groupForPage from page index to spread group index, e.g. page 4 gives group
	 * 2.
	 */
	private int groupIndexOf(int ix){
		return (ix + 1) / getSpreadSize();
	}

	/**
	 * True only once rebuildGroups has filled both lists, which needs a page count above zero.
	 */
	private synchronized boolean hasGroups() {
    	return singlePageGroups != null && !singlePageGroups.isEmpty() && spreadGroups != null && !spreadGroups.isEmpty();
    }

	/**
	 * Records every in-range page of the current group as read in the document; errors are logged
	 * and swallowed.
	 */
	private void notifyPagesDisplayed() {
		try {
			final List<Integer> pages = getVisiblePageIndices();
			if( !pages.isEmpty() ) {
				for( final Integer i : pages  ) {
					if( i >= 0 && i < pageCount ) {
						document.addPageRead( i );
					}
				}
			}
		} catch( final Exception e ) {
			Log.d(getClass().getName(), "Issue faced into page displayed listener", e );
		}
	}

	/**
	 * Adds the listener once; registering the same listener again is ignored.
	 */
	public void registerPageListener(ADRReader.PageListener pageListener) {
		if( pageListeners == null ) {
			pageListeners = new ArrayList<>();
		}
		if( !pageListeners.contains( pageListener ) ) {
			pageListeners.add( pageListener );
		}
	}

	public void stopRendering() {
		renderer.stopRendering();
	}

	public void prefetch(int index) {
		renderer.prefetch(index);
	}

	public void setRenderMode(int hint) {
		renderer.setRenderMode(hint);
	}

	public float getPageAspectRatio(int pageIndex) {
		return renderer.getPageAspectRatio(pageIndex);
	}

	public List<_PdfPageGroup> getSpreadGroups() {
		return spreadGroups;
	}

	/**
	 * Null when the current index lies outside the active group list, for instance before open has
	 * built any groups.
	 */
	@Nullable
	public _PdfPageGroup getCurrentGroup() {
		int ix = getCurrentIndex();
		return (ix >= 0 && ix < getCurrentGroups().size()) ? getCurrentGroups().get(ix) : null;
	}

	// view mode 2 shows the pages as two-page spreads
	public int getCurrentIndex(){
		return viewMode == 2 ? groupIndex : this.pageIndex;
	}

	/**
	 * In spread mode the group index addresses spreadGroups; otherwise pageIndex addresses
	 * singlePageGroups, where group i holds only page i.
	 */
	public List<_PdfPageGroup> getCurrentGroups(){
		return viewMode == 2 ? spreadGroups : singlePageGroups;
	}

	public int getDisplayPageCount() {
		return viewMode == 2 ? 2 : 1;
	}

	public int getSpreadSize(){
		return 2;
	}

	@Override
	@Nullable
    public _PdfPage getPage(int index) {
		final _PdfPageGroup grp = groupForPage(index);
		return grp != null ? grp.pageAt(index) : null;
    }

	public List<_PdfPage> getPages() {
		final ArrayList<_PdfPage> pages = new ArrayList<>();
		for(int c=0; c < pageCount; c++) {
			pages.add(getPage(c));
		}
		return pages;
	}

	/**
	 * In spread mode, page 0 and, for an even page count, the last page are shown single. Other
	 * pages take a side from parity: in left-to-right reading page 1 is LEFT and page 2 RIGHT, and
	 * right-to-left swaps them.
	 */
	public ThumbDisplayType getThumbDisplayType(int index) {
		if(viewMode == 2 && index != 0 && !(pageCount % 2 == 0 && index == pageCount - 1)) {
			if(index % 2 == 0) {
				return ADRManager.ADRManagerInstance.getInstance().isRightToLeft() ? ThumbDisplayType.LEFT : ThumbDisplayType.RIGHT;
			} else {
				return ADRManager.ADRManagerInstance.getInstance().isRightToLeft() ? ThumbDisplayType.RIGHT : ThumbDisplayType.LEFT;
			}
		} else {
			return ThumbDisplayType.SINGLE;
		}
	}

	public int getRenderState() {
		return renderer.getRenderState();
	}

	/**
	 * Re-selects the current page after resizing and notifies observers with its group.
	 */
	public void resize(float width, float height, DisplayMetrics metrics) throws ADRMissedPDFDocumentException {
		com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().resize(width, height, metrics, startPage);
		selectPage(pageIndex, true);
	}

	/**
	 * result stays null on success, and a non-null error from renderer.open is passed back
	 * unchanged. The start page comes from the argument or, with continueLast, from the document's
	 * last read page; it is clamped to 0 below and, once the page count is known, to the last page
	 * above.
	 */
	public synchronized _PdfRenderer.OpenError open(PdfStreamData stream,
									   String title,
									   int startPage,
									   boolean continueLast,
									   ContextWrapper context,
									   String demoLicenseKey,
									   boolean isRightToLeftDoc) throws ADRInitialisationException {
		if (!renderer.checkLicense(context, demoLicenseKey)){
			Logger2.log(ADRManager.class.getName(), "Given license is not valid for your application, reader switch in demo mode.\n" +
					"For more information about licensing, please, contact sales@reader-vendor.example for license information");
		}
		renderer.setRenderListener(this);
        rightToLeft = isRightToLeftDoc;
		String optionalStartPassword = StorageUtils.resolvePassword(stream.getName(), fileName);
		// document is the one fetched in setup, so setup must have run first.
		document.init();
		this.startPage = startPage;
		if (continueLast)
			this.startPage = document.getLastReadPage();
		if (this.startPage < 0)
			this.startPage = 0;
		_PdfRenderer.OpenError result = null;
		try {
			result = renderer.open(stream, optionalStartPassword, title, this.startPage, spreadEnabled);
		} catch (ADRMissedPDFDocumentException e) {
			throw new ADRInitialisationException(e.getLocalizedMessage());
		}
		if (result == null) {
			pageCount = renderer.getPageCount();
			document.setTotalOfPages(pageCount);
			// A start page of pageCount or more becomes the last page.
			this.startPage = this.startPage >= pageCount ? pageCount - 1 : this.startPage;
			this.selectedPages = new int[]{0};
			this.pageIndex = this.startPage;
			// Uses the spread mapping, e.g. start page 3 gives group 2.
			this.groupIndex = groupIndexOf( pageIndex );
			try {
				rebuildGroups();
				if(!hasGroups()){
					throw new ADRInitialisationException("The pages couldn't be loaded");
				}
				renderer.startRendering();
			} catch (ADRInitialisationException e) {
				result = _PdfRenderer.OpenError.INTERNAL_ISSUE;
			}
		}
		return result;
	}

	/**
	 * groupIndex is read in the current view mode's numbering. Asking for the current one does
	 * nothing and an out-of-range index is ignored; otherwise it moves to the group's first page
	 * with notification.
	 */
	public void goToGroup(int groupIndex) {
		if (groupIndex == getCurrentIndex()) {
			return;
		}
		final List<_PdfPageGroup> groups = getCurrentGroups();
		if (groupIndex >= 0 && groupIndex < groups.size()) {
			goToPage(groups.get(groupIndex).mFirstPageIndex, true);
		}
	}

	/**
	 * Clears the selected flag on the previously selected pages, then selects either the single
	 * index or, in spread mode, every page of its spread group. The observer event carries the
	 * spread group index (index + 1) / 2 in both modes.
	 */
	public void selectPage(int index, boolean notifyObservers) {
		final _PdfPage[] pages = groupForPage(index) != null ? groupForPage(index).getPages() : new _PdfPage[0];
		for(int c = 0; c < selectedPages.length; c++) {
			final _PdfPage page = getPage(selectedPages[c]);
			if(page != null)
				page.setSelected(page.getPageIndex(), false);
		}
		int[] selection;
		if (viewMode != 2) {
			selection = new int[] { index };
		} else {
			selection = new int[pages.length];
			for (int c = 0; c < selection.length; c++)
				selection[c] = pages[c].getPageIndex();
		}
		this.selectedPages = selection;
		for (int c = 0; c < selection.length; c++) {
			final _PdfPage page = getPage(selectedPages[c]);
			if (page != null)
				page.setSelected(page.getPageIndex(), true);
		}
		if (notifyObservers) {
			setChanged();
			notifyObservers(new BookGroupSelectedEvent((index + 1) / getSpreadSize()));
		}
	}

	/**
	 * Visible pages are captured before viewMode changes, so the closed notification refers to
	 * what was on screen under the old mode. Observers get a BookGroupChangedEvent even when the
	 * mode is unchanged; listeners and page notifications run only on a real change.
	 */
	public synchronized void applyViewMode(int viewMode) {
		final boolean viewModeChanged = viewMode != this.viewMode;
		List<Integer> pages = new ArrayList<>(0);
		if (viewModeChanged) {
			pages = getVisiblePageIndices();
		}
		this.viewMode = viewMode;
		ReadingPreferences.Instance.getInstance().setBookModeActive(this.viewMode == 2);
		setChanged();
		this.notifyObservers(new BookGroupChangedEvent(groupIndex));

		if (viewModeChanged) {
			if( pageListeners != null && !pageListeners.isEmpty() ) {
				for( final ADRReader.PageListener p : pageListeners ) {
					p.onViewModeChanged( viewMode );
				}
			}
		}

		if (viewModeChanged) {
			notifyPagesClosed( pages );
			notifyPagesDisplayed();
		}
	}

	public void setPageLoadListener(final PageLoadListener listener) {
		renderer.setPageLoadListener(listener);
	}

	/**
	 * Renderer callback that acts only once the standard bitmap exists, then notifies the page
	 * through its group and then all observers.
	 */
	@Override
	public void onPageLoaded(int pageIndex) {
		if (renderer.getStandard(pageIndex) != null) {
			final _PdfPageGroup group = groupForPage(pageIndex);
			if (group != null) {
				group.setStandardLoadedEvent(pageIndex);
			}
			setChanged();
			notifyObservers(new PageLoadedEvent());
		}
	}

	/**
	 * Fetches the document from ADRManager and fails if there is none; this must precede open.
	 */
	public void setup(int colourTheme, int itemFitMx, int imageCacheSize, boolean firstSPreadCover, boolean autoZoomFlag,
					  int renderingMode, boolean parallelRendering, String fileName, boolean mapLinks,
					  int previewPixelWidth, boolean spreadEnabled, boolean linkEnabled, int threadPoolSize
					  ) throws ADRInitialisationException {
		this.fileName = fileName;
		this.spreadEnabled = spreadEnabled;
		this.linkEnabled = linkEnabled;
		this.document = ADRManager.getPdfDocument();
		if(document == null){
			throw new ADRInitialisationException("The current document is null or missing, we can't continue");
		}
		document.setup(mapLinks);
		renderer.setup(colourTheme, itemFitMx, imageCacheSize, firstSPreadCover, autoZoomFlag, renderingMode, parallelRendering, previewPixelWidth, threadPoolSize);
	}

	@Override
	public void addObservers(List<Observer> observers) {
			for( final Observer s : observers ) {
				addObserver( s );
			}
	}

	public void setRenderOptions( final com.tornemex.adr.core.pdf._PdfRenderer.PageRegion... pageRegions ) {
		com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().setRenderOptions( pageRegions );
	}

	/**
	 * The page-level event fires only when a thumbnail exists, but observers get
	 * PageThumbUpdatedEvent in either case.
	 */
	@Override
	public void onPageUpdated(int pageIndex) {
		_PdfPageGroup group = groupForPage(pageIndex);
		if( group != null && renderer.getThumb(pageIndex) != null ) {
			group.setThumbLoadedEvent(pageIndex);
		}
		setChanged();
		notifyObservers(new PageThumbUpdatedEvent(pageIndex));
	}

	@Override
	public void addPageListener(ADRReader.PageListener pageListener) {
		registerPageListener(pageListener);
	}

	@Override
	public void removeObservers(List<Observer> observers) {
			for( final Observer s : observers ) {
				deleteObserver( s );
			}
	}

	@Override
	public int getPageIndex() {
		return getCurrentIndex();
	}

	@Override
	public int getViewMode() {
		return viewMode;
	}

	@Override
	public boolean isPageBookmarked(int pageIndex) {
        _PdfPage page = getPage(pageIndex);
        if(page != null){
            return page.isBookmarked();
        } else {
            Log.e(getClass().getSimpleName(), "Missing current page for index: " + pageIndex);
            return false;
        }
	}

	@Override
	public List<ADRPage> getBookmarkedPages() {
		List<ADRPage> bookmarkedPages = new ArrayList<>();
		for(_PdfPage page : getPages()) {
			if(page != null && page.isBookmarked())
				bookmarkedPages.add(page);
		}
		return bookmarkedPages;
	}

	@Override
	public void setLowMemory(boolean enabled) {
		renderer.trimCaches(enabled);
	}

	/**
	 * The page toggles itself and notifies its own observers; the manager then tells its observers
	 * and stores the new state in the document.
	 */
	@Override
	public void toggleBookmark(int pageIndex) {
		final _PdfPage currentPage = getPage(pageIndex);
		if(currentPage == null) {
			Log.e(getClass().getSimpleName(), "Missing current page for index: " + pageIndex);
			return;

		}
		currentPage.toggleBookmarks();
		setChanged();
		notifyObservers(new BookmarkChangedEvent(pageIndex));
		document.setPageBookmarked(pageIndex, currentPage.isBookmarked());
	}

	/**
	 * Page indices of the current group in the active view mode; empty when there is no current
	 * group.
	 */
	@Override
	public List<Integer> getVisiblePageIndices() {
		final _PdfPageGroup group = getCurrentGroup();
		if( group == null ) {
			return new ArrayList<>(0);
		}

		final _PdfPage[] pages = group.getPages();
		final List<Integer> result = new ArrayList<>( pages.length );
		for( final _PdfPage p : pages ) {
			result.add( p.getPageIndex() );
		}
		return result;
	}

	/**
	 * Releases the renderer, page scaler, page observers and document and empties the page cache;
	 * with document set to null, setup and open are needed before reuse.
	 */
	@Override
	public void release() {
		if( pageListeners != null ) {
			pageListeners.clear();
		}

		com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().release();
		PageScaler.PageScalerInstance.getInstance().reset();

		for( final _PdfPageGroup page : singlePageGroups ) {
			page.cleanup();
		}
		singlePageGroups.clear();
		if(document != null){
			document.cleanup();
		}
		viewMode = -1;
		deleteObservers();
		document = null;
		_PdfPage.Multiton.clearCache();
	}

	/**
	 * Prefers the document's own direction; the flag given to open is used only when no document
	 * is set.
	 */
	@Override
	public boolean isRightToLeft() {
		if(document != null)
        	return document.isRightToLeft();
        else
        	return rightToLeft;
  	}

	@Override
	public boolean hasTableOfContents() {
		return !renderer.getTocLinks().isEmpty();
	}

    @Override
    public Observable asObservable() {
        return this;
    }

    @Override
    @WorkerThread
	public ADRPdfLink getLinkAt(float x, float y, int fileIndex){
    	return fileIndex >= 0 && linkEnabled ? renderer.getLinkAt(x, y, fileIndex) : null;
    }

    @Override
	public List<TocLink> getTocLinks() {
		return renderer.getTocLinks();
    }

	/**
	 * Zoom callback that notifies only once the renderer has a zoom for the page.
	 */
	@Override
	public void onPageProgress(Integer normalizedPageIndex) {
        if(renderer.getZoom(normalizedPageIndex) != null) {
			_PdfPageGroup group = groupForPage(normalizedPageIndex);
			if (group != null) {
				group.setZoomLoadedEvent(normalizedPageIndex);
			}
			setChanged();
			notifyObservers(new PageLoadedEvent());
		}
    }

	@Override
	public void setViewMode(int mode) {
		applyViewMode( mode );
	}

	/**
	 * Visible pages are captured before the index moves so notifyPagesClosed sees the old ones.
	 * Selection is skipped for an index with no page object, but PageChangedEvent is still sent.
	 */
	@Override
	public void goToPage(int index, boolean notify) {
		com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().goToPage(index, false);
		List<Integer> pages = getVisiblePageIndices();
        this.pageIndex = index;
        this.groupIndex = (index + 1) / getSpreadSize();
        if(getPage(index) != null)
        	selectPage(index, true);
        setChanged();
        notifyObservers(new PageChangedEvent(index));
        if (notify) {
        	notifyPagesClosed( pages );
        	notifyPagesDisplayed();
        }
	}

	@Override
	public int getPageCount() {
		return pageCount;
	}

	@Override
	public void jumpToGroup(int groupIndex) {
		goToGroup(groupIndex);
	}

	@Override
	public int getCurrentGroupIndex() {
		return this.groupIndex;
	}

	@Override
	public int getCurrentPageIndex() {
		return this.pageIndex;
	}
	
}
