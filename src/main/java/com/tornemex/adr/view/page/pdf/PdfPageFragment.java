/*
 * Shows one group of PDF pages in a PdfPageViewGroupCanvas and sets its zoom limits from the
 * device type and the screen orientation. onCreateView inflates the layout and keeps the canvas in
 * pageView. onViewCreated then applies the app settings, connects the activity's event listener
 * and loads the page group from the "PdfGroup" argument. It applies the zoom last, so the zoom can
 * use the group's first page. onConfigurationChanged works out the zoom again and refreshes the
 * canvas. Both methods dereference pageView, so they rely on onCreateView having run first.
 */
package com.tornemex.adr.view.page.pdf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.ADRSettings;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.utils.ColorUtil;
import com.tornemex.adr.view.page.PageEventListener;
import com.tornemex.adr.view.widget.ADRAbstractPageableFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class PdfPageFragment extends ADRAbstractPageableFragment {
	private _PdfPageGroup pageGroup;
	private PdfPageViewGroupCanvas pageView;

	/**
	 * Sets the canvas's minimum scale and initial zoom. Example, landscape tablet with width 2000,
	 * height 1200 and a page ratio of 0.75: widthScaleFactor = 2000/0.75 ≈ 2666.7, so zoom =
	 * 1080/2666.7 ≈ 0.405. On a landscape phone with the same numbers, the minimum scale is
	 * 1200/(0.75·2000) = 0.8 and the zoom stays 1.
	 */
	private void applyZoomForConfiguration(Configuration configuration) {
		boolean isSinglePdfMode = _PdfManager.PdfManagerSingleton.getInstance().getDisplayMode() == 2;
		boolean isPortrait = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
		boolean isTablet = getResources().getBoolean(BoolRes.adaptive_adr_is_tablet);
		float screenWidth = ColorUtil.screenWidth(requireContext());
		float screenHeight = ColorUtil.screenHeight(requireContext());
		
		float zoom = 1;

		// only a landscape layout that is not in display mode 2 gets a custom zoom
		if (!isSinglePdfMode && !isPortrait) {
			// Before any group is loaded, page 0's ratio is used.
			int startPage = pageGroup != null ? pageGroup.mFirstPageIndex : 0;
			float widthScaleFactor = screenWidth/_PdfRenderer.PdfRendererSingleton.getInstance().getPageRatio(startPage);
			if (isTablet) {
				pageView.setMinimumScale(1f);
				zoom = (screenHeight*0.9f)/widthScaleFactor;
			} else {
				pageView.setMinimumScale(Math.min(screenHeight, screenWidth)/(_PdfRenderer.PdfRendererSingleton.getInstance().getPageRatio(startPage)*Math.max(screenHeight, screenWidth)));
			}			
			pageView.setInitialZoomFactor(zoom);
		} else {
			pageView.setMinimumScale(1.0f);
			pageView.setInitialZoomFactor(1.0f);
		}
	}

	/**
	 * The zoom values only change the canvas's settings, so refreshZoom and requestLayout are
	 * needed to apply them to what is on screen.
	 */
	@Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyZoomForConfiguration(newConfig);
		pageView.refreshZoom();
		pageView.requestLayout();
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes2.adaptive_adr_pdf_page_pager_viewholder, container, false);
		view.findViewById(IdRes2.canvas_holder).setAlpha(1.0f);
		pageView = (PdfPageViewGroupCanvas) view.findViewById(IdRes2.pdf_page_group);
		return view;
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPageShown() {

	}

	@Override public void onPageHidden() {

	}

	@Override public void onViewCreated(@NonNull View aView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(aView, savedInstanceState);
		
		ADRSettings settings = ADRApp.ADRAppSingleton.getInstance().getSettings();
		if (settings != null) {
			pageView.setZoomEnabled(settings.getZoomEnabled());
			pageView.setPageSpacing(settings.getPageSpacing());
			pageView.setHorizontal(settings.getHorizontal());
			pageView.setLoopEnabled(settings.getLoopEnabled());
		}
		// Activates the canvas even when no settings are available.
		pageView.setActive(true);
		if (getActivity() instanceof PageEventListener) {
			// The forwarder holds the activity only weakly, so the canvas does not keep it
			// reachable.
			pageView.setListener(new PdfPageEventForwarder((PageEventListener)getActivity()));
		}
		Bundle bundle = getArguments();
		Serializable packedObj = bundle != null ? bundle.getSerializable("PdfGroup") : null;
		if (packedObj != null) {
			if (bundle.getSerializable("PdfGroup") instanceof _PdfPageGroup) {
				_PdfPageGroup newPageGroup = (_PdfPageGroup)bundle.getSerializable("PdfGroup");
				// This is a reference comparison. The canvas is reset only for a different group
				// object, and setLoaded(false) comes before setPageGroup so the new group is
				// treated as not yet loaded.
				if (newPageGroup != pageGroup) {
					pageGroup = newPageGroup;
					pageView.setLoaded(false);
					pageView.setPageGroup(pageGroup);
				}
			} else { // otherwise fall back to an empty page group
				// A freshly built group is never identical to the current one, so this branch
				// always replaces it.
				_PdfPageGroup emptyGroup = new _PdfPageGroup(0, 0);
				if (emptyGroup != pageGroup) {
					pageGroup = emptyGroup;
					pageView.setLoaded(false);
					pageView.setPageGroup(pageGroup);
				}
			}
		}
		// Runs after the group is assigned, so the page-ratio lookup uses the new group's first
		// page.
		applyZoomForConfiguration(getResources().getConfiguration());
	}

	/**
	 * Passes each canvas event to the weakly held listener. Calls are silently dropped once the
	 * listener is gone, and any exception the listener throws is swallowed.
	 */
	final static class PdfPageEventForwarder implements PageEventListener
	{
		private WeakReference<PageEventListener> listenerRef;
		PdfPageEventForwarder(PageEventListener listener) {
			listenerRef = new WeakReference<PageEventListener>(listener);
		}
		private boolean hasTarget() {
			return listenerRef != null && listenerRef.get() != null;
		}
		private PageEventListener getTarget() {
			return listenerRef.get();
		}
		@Override public void onViewReady() {
			if (hasTarget()) {
				try {
					getTarget().onViewReady();
				} catch (Exception ignored) {}
			}
		}

		@Override public void onLoadComplete() {
			if (hasTarget()) {
				try {
					getTarget().onLoadComplete();
				} catch (Exception ignored) {}
			}
		}

		@Override public void onPageSelected(int pageNumber) {
			if (hasTarget()) {
				try {
					getTarget().onPageSelected(pageNumber);
				} catch (Exception ignored) {}
			}
		}

		@Override public void onScaleChanged(float oldScale, float newScale, int zoomFlags) {
			if (hasTarget()) {
				try {
					getTarget().onScaleChanged(oldScale, newScale, zoomFlags);
				} catch (Exception ignored) {}
			}
		}
	}
}
