/*
 * Shows a set of tile pages in one TiledScalingScrollView and ties that view's life cycle to the
 * fragment's. The page array and a streaming flag travel in the arguments, and onViewCreated reads
 * them back. It binds the pages to the scroll view and hooks the hosting activity in as scroll
 * listener through a weak wrapper. When streaming, the fragment listens for content events to hide
 * its progress bar; otherwise the bar is hidden at once. releaseTiles and onDestroy free the
 * scroll view's tiles and clean up each page, onDestroy forcibly and after detaching both
 * listeners.
 */
package com.tornemex.adr.view.page.tile;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.tile.ADRTilePage;
import base.BaseFragment;

import app.drawable.DrawableFactory;
import app.page.loader.PageScrollListener;

import res.LayoutIds;
import res.ViewIds;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class TilePageFragment extends BaseFragment implements TiledScalingScrollView.ContentEventListener {
    private TiledScalingScrollView scrollView;
    private ProgressBar progressBar;
    /**
     * Holds the array last handed to the scroll view; onViewCreated compares against it by
     * identity to decide whether to bind again.
     */
    private ADRTilePage[] pages;

    /**
     * The pages are stored with putSerializable, so their elements must be serializable for the
     * arguments bundle to be written out.
     */
    public static TilePageFragment newInstance(ADRTilePage[] pages, boolean areStreaming) {
        Bundle args = new Bundle();

        TilePageFragment fragment = new TilePageFragment();
        args.putSerializable("TilePages", pages);
        args.putBoolean("KEY_ARE_STREAMING", areStreaming);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onContentReady() {
        // The scroll view reports ready on every visible-tile pass that has something to draw, so
        // this check skips the repeated visibility changes.
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void resetZoom() {
        if (scrollView != null)
            scrollView.resetZoom();
    }

    @Override
    public void releaseTiles() {
        if (scrollView != null) {
            // A non-forced release keeps each page's placeholder tile, and resetScale returns the
            // view to its initial scale and to the top; the pages then get a non-forced cleanup.
            scrollView.releaseTiles(false, true);
            for (ADRTilePage page : pages) {
                page.cleanup(false);
            }
        }
    }

    @Override
    public void onContentLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the scroll view requests a new layout for the new configuration.
        if (scrollView != null)
            scrollView.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.tilePage, container, false);

        scrollView = (TiledScalingScrollView) rootView.findViewById(ViewIds.tiledScrollView);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);
        progressBar.setIndeterminate(true);
        // A new scroll view holds no pages yet, so onViewCreated binds them again.
        pages = null;

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (scrollView != null) {
            // Listeners are dropped first because the release below can rerun the visible-tile
            // pass, which would otherwise call back into this fragment and the activity.
            scrollView.setPageEventListener(null);
            scrollView.setContentEventListener(null);
            // A forced release also frees the placeholder tiles, and the scale is left alone
            // because the view is going away.
            scrollView.releaseTiles(true, false);
            for (ADRTilePage page : pages) {
                page.cleanup(true);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        if (rootView != null) {
            rootView.setBackgroundColor(DrawableFactory.outlineTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        }
        if (getActivity() instanceof PageScrollListener) {
            // Only an activity implementing PageScrollListener gets scroll events, and it is
            // wrapped weakly so the scroll view does not keep it reachable.
            scrollView.setPageEventListener(new WeakPageEventListener((PageScrollListener) getActivity()));
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The array may come back typed as ADRTilePage[] or as a plain Object[]; both are bound,
        // and any other type empties the scroll view.
        if (args.getSerializable("TilePages") != null) {
            Object pageObject = args.getSerializable("TilePages");
            if (pageObject instanceof ADRTilePage[]) {
                ADRTilePage[] pagesCast = (ADRTilePage[]) args.getSerializable("TilePages");
                if (pagesCast != pages) {
                    pages = pagesCast;
                    scrollView.setPages(pagesCast);
                }
            } else if (pageObject instanceof Object[]) {
                Object[] objectPages = (Object[]) pageObject;
                if (objectPages[0] instanceof ADRTilePage) {
                    ADRTilePage[] pagesCast = Arrays.copyOf(objectPages, objectPages.length, ADRTilePage[].class);
                    if (pagesCast != pages) {
                        pages = pagesCast;
                        scrollView.setPages(pagesCast);
                    }
                } else {
                    // Unexpected content leaves the view empty: tiles are released forcibly, the
                    // page listener is dropped and all child views are removed.
                    scrollView.releaseTiles(true, false);
                    scrollView.setPageEventListener(null);
                    scrollView.removeAllViews();
                }
            } else {
                scrollView.releaseTiles(true, false);
                scrollView.setPageEventListener(null);
                scrollView.removeAllViews();
            }
        }

        // Streaming content arrives late, so the bar is tinted and the fragment listens for
        // content events. The listener is set after setPages, so the loading event fired there
        // does not reach this fragment.
        if (args.getBoolean("KEY_ARE_STREAMING", false)) {
            int color = DrawableFactory.defaultTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter());
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
            scrollView.setContentEventListener(this);
        } else {
            // Non-streaming content needs no indicator, so the bar is hidden right away.
            onContentReady();
        }
    }

    /**
     * Forwards scroll events to a listener held through a WeakReference. It drops each event once
     * the listener has been collected and swallows any exception the listener throws.
     */
    final static class WeakPageEventListener implements PageScrollListener {
        private WeakReference<PageScrollListener> listenerRef;

        WeakPageEventListener(PageScrollListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        private boolean isListenerAlive() {
            return listenerRef != null && listenerRef.get() != null;
        }

        private PageScrollListener getListener() {
            return listenerRef.get();
        }

        @Override
        public void onScrollStart() {
            if (isListenerAlive()) {
                try {
                    // The referent can be cleared between the alive check and this call; the
                    // resulting NullPointerException is caught by the same handler.
                    getListener().onScrollStart();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onScrollEnd() {
            if (isListenerAlive()) {
                try {
                    getListener().onScrollEnd();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onPageSettled(int pageIndex) {
            if (isListenerAlive()) {
                try {
                    getListener().onPageSettled(pageIndex);
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onScrolled(float velocityX, float velocityY, int position) {
            if (isListenerAlive()) {
                try {
                    getListener().onScrolled(velocityX, velocityY, position);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
