/*
 * Shows an array of tile pages in a TiledScalingScrollView and renders them only while the page is
 * visible. newInstance stores the pages under "TilePages". onCreateView finds the scroll view, and
 * onViewCreated sets the background, connects the activity's listener and hands the unpacked pages
 * to the view. onPageShown and onPageHidden start and stop rendering, and onDestroy stops it for
 * good and cleans up every page. The scroll view and the pages field are shared by all of these
 * callbacks.
 */
package com.tornemex.adr.view.page.tile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.view.page.PageEventListener;
import com.tornemex.adr.view.widget.ADRAbstractPageableFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class TiledPageFragment extends ADRAbstractPageableFragment {

	private TiledScalingScrollView scrollView;
    private ADRTilePage[] pages;
	
	/**
	 * The pages travel as a Serializable in the fragment's arguments and are read back in
	 * onViewCreated.
	 */
	public static TiledPageFragment newInstance(ADRTilePage[] pages) {
		Bundle args = new Bundle();
		
		TiledPageFragment fragment = new TiledPageFragment();
        args.putSerializable("TilePages", pages);

		fragment.setArguments(args);
		return fragment;
	}
	
	@Override public void onPageShown() {
	    if (scrollView != null) {
            scrollView.startRendering();
        }
	}
	
	/**
	 * Stops rendering and calls cleanup(false) on each page. The loop needs pages to have been set
	 * in onViewCreated.
	 */
	@Override public void onPageHidden() {
	    if (scrollView != null) {
            scrollView.stopRendering(false, true);
            for (ADRTilePage tilePage : pages) {
                tilePage.cleanup(false);
            }
        }
	}

	@Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    if (scrollView != null) {
			scrollView.onConfigurationChanged(newConfig);
		}
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes2.adaptive_adr_tile_page_pager_viewholder, container, false);
		scrollView = (TiledScalingScrollView) view.findViewById(IdRes2.tile_view);
		return view;
	}

	/**
	 * Detaches the listener first, so no events arrive during teardown. It then stops rendering
	 * and cleans up with the opposite flags to onPageHidden: true for cleanup and stopRendering's
	 * first argument.
	 */
	@Override public void onDestroy() {
		if (scrollView != null) {
			scrollView.setPageEventListener(null);
			scrollView.stopRendering(true, false);
			for (ADRTilePage tilePage : pages) {
				tilePage.cleanup(true);
			}
		}
		super.onDestroy();
	}

	/**
	 * The scrollView used here was found in onCreateView.
	 */
	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View v = getView();
		if (v != null) {
			v.setBackgroundColor(ColorUtils2.getPageBackground(ADRApp.ADRAppSingleton.getInstance().getTheme()));
		}
		if (getActivity() instanceof PageEventListener) {
			scrollView.setPageEventListener(new TiledPageEventForwarder((PageEventListener)getActivity()));
		}
        Bundle arguments = getArguments();
        Serializable packedPages = arguments != null ? arguments.getSerializable("TilePages") : null;

		if (packedPages != null) {
		    // When the stored value is already a typed array, the view gets that same array.
		    if(packedPages instanceof ADRTilePage[]) {
                ADRTilePage[] newPages = (ADRTilePage[])arguments.getSerializable("TilePages");
                if (newPages != pages) {
                    scrollView.setPages(pages = newPages);
                }
            }
		    else if(packedPages instanceof Object[] &&
                    ((Object[])packedPages)[0] instanceof ADRTilePage) {
		        Object[] unpacked = (Object[])packedPages;
                // The copy is always a new array, so the identity check below always passes and
                // the view is always given the pages.
                ADRTilePage[] newPages = Arrays.copyOf(unpacked, unpacked.length, ADRTilePage[].class);
                if (newPages != pages) {
                    scrollView.setPages(pages = newPages);
                }
            } else { // otherwise clear the view
                scrollView.stopRendering(true, false);
                scrollView.setPageEventListener(null);
                scrollView.removeAllViews();
            }
		}
	}

	/**
	 * Passes each scroll-view event to the weakly held activity listener. If that reference has
	 * been cleared, the call is skipped. Exceptions thrown by the target are swallowed.
	 */
	final static class TiledPageEventForwarder implements PageEventListener
	{
		private WeakReference<PageEventListener> listenerRef;
		TiledPageEventForwarder(PageEventListener listener) {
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
