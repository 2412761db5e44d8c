/*
 * Represents one PDF page by index, holding its selection and bookmark state and serving its
 * bitmaps from the shared renderer. Instances come from a static cache keyed by index, so every
 * holder of an index shares one object and its observers. Bookmark changes are written to the
 * current PDF document as they happen, and each state change or renderer event is announced to the
 * page's observers.
 */
package com.tornemex.adr.core.pdf;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRPageDocument;
import com.tornemex.adr.core.ADRPdfDocument;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Observable;

import zoom.PageZoom;

import events.BookmarkChangedEvent;
import events.PageChangeEvent2;
import events.PageSelectionEvent;
import events.PageThumbnailEvent;
import events.PageUpdateEvent;

public class _PdfPage extends Observable implements Serializable, ADRPage {

	public static class Multiton extends _PdfPage {

		private static final HashMap<Integer, _PdfPage> cache = new HashMap<Integer, _PdfPage>();

		static void clearCache() {
			cache.clear();
		}

		/**
		 * Creates the page on first request and returns the cached one afterwards; after
		 * clearCache, later calls build fresh pages.
		 */
		public static _PdfPage get(int index) throws ADRInitialisationException {
			if (!cache.containsKey(index)) {
				_PdfPage page = new _PdfPage(index);
				cache.put(index, page);
			}
			return cache.get(index);
		}

		protected Multiton() {
			super(0);
		}
	}

	private final int pageIndex;
	private boolean selected;
	private boolean bookmarked = false;

	/**
	 * Restores the stored bookmark state from the document through setAsBookmarked, which also
	 * writes that state back and fires a bookmark event before any observer can be attached.
	 */
	private _PdfPage(int index) throws ADRInitialisationException {
		super();
		this.pageIndex = index;
		final ADRPageDocument document = ADRManager.getPdfDocument();
		if(document == null){
			throw new ADRInitialisationException("Internal initialisation error");
		}
		if(document.isPageBookmarked(index)) {
			this.setAsBookmarked();
		}
	}

	public void cleanup() {
		deleteObservers();
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * One-based number, e.g. index 0 gives page 1.
	 */
	public int getPageNumber() {
		return getPageIndex() + 1;
	}

	/**
	 * Any renderer exception becomes null, so a null result can come from the renderer itself or
	 * from a failure.
	 */
	public Bitmap getStandard() {
		try{
			return com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getStandard(pageIndex);
		} catch (Exception e){
			return null;
		}
	}

	@Override
	@Nullable
	public Bitmap getThumb() {
		try {
			return com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getThumb(pageIndex);
		} catch (Exception e){
			return null;
		}
	}

	public PageZoom getZoom() {
		try {
			return com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getZoom(pageIndex);
		} catch (Exception e){
			return null;
		}
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void launchEventForStandardPage(int pageIndex) {
		setChanged();
		notifyObservers(new PageUpdateEvent(pageIndex));
	}

	public void launchEventForThumbPage(int pageIndex) {
		setChanged();
		notifyObservers(new PageThumbnailEvent(pageIndex));
	}

	public void launchEventForZoomPage(int pageIndex) {
		setChanged();
		notifyObservers(new PageChangeEvent2(pageIndex));
	}

	/**
	 * Sets the flag and notifies observers before checking the document, so a missing document
	 * throws only after the state and event have changed.
	 */
	public void setAsBookmarked() throws ADRInitialisationException {
		bookmarked = true;
		setChanged();
		notifyObservers(new BookmarkChangedEvent(getPageIndex()));
		final ADRPdfDocument pdfDocument = ADRManager.getPdfDocument();
		if(pdfDocument == null){
			throw new ADRInitialisationException("Internal initialisation error");
		}
		pdfDocument.setPageBookmarked(pageIndex, this.isBookmarked());
	}

	public void setAsNotBookmarked() throws ADRInitialisationException {
		bookmarked = false;
		setChanged();
		notifyObservers(new BookmarkChangedEvent(getPageIndex()));
		ADRPdfDocument pdfDocument = ADRManager.getPdfDocument();
		if(pdfDocument == null){
			throw new ADRInitialisationException("Internal initialisation error");
		}
		pdfDocument.setPageBookmarked(pageIndex, this.isBookmarked());
	}

	/**
	 * The event carries the given index, not this page's own field.
	 */
	public void setSelected(int pageIndex, boolean selected) {
		this.selected = selected;
		setChanged();
		notifyObservers(new PageSelectionEvent(pageIndex));
	}

	public void toggleBookmarks() throws ADRInitialisationException {
		if(bookmarked) {
			setAsNotBookmarked();
		} else {
			setAsBookmarked();
		}
	}
}
