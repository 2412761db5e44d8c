/*
 * Shows one page group on a zoomable PdfPageViewGroupCanvas. onCreateView inflates the layout and
 * keeps the canvas. onViewCreated configures the canvas from the setup parameters, wraps the
 * activity as a weakly held scroll listener, binds the group passed under the "PdfGroup" argument,
 * and applies zoom for the current configuration. onConfigurationChanged applies zoom again and
 * relays out the canvas. Both of those methods need the canvas that onCreateView sets.
 */
package com.tornemex.adr.view.page.pdf;

import com.tornemex.adr.ADRManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils;

import app.page.loader.PageScrollListener;

import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.ADRManager.ADRManagerInstance;
import base.BaseFragment;

import java.lang.ref.WeakReference;

import res.BoolIds;
import res.LayoutIds;
import res.ViewIds;

public class PdfPageViewerFragment extends BaseFragment {

    /**
     * Last group bound to the canvas, compared by reference before rebinding.
     */
    private _PdfPageGroup pdfGroup;
    private PdfPageViewGroupCanvas pdfCanvas;


    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View pdfGroupView = inflater.inflate( LayoutIds.pageFragment, container, false );

        pdfGroupView.findViewById(ViewIds.contentView).setAlpha(1f);

        pdfCanvas = pdfGroupView.findViewById(ViewIds.pageGroup);

        return pdfGroupView;

    }

    @Override
    public void onResume(){

        super.onResume();

    }

    // sets the minimum scale and the initial zoom for the view mode and orientation

    private void applyZoom (Configuration newConfig) {

        // Fit-to-height zoom is used in view mode 2 or in portrait, and there both scales are 1.
        boolean zoomSingleToHeight = false;
        boolean boldZoom = false;

        if (com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getViewMode() == 2) {
            zoomSingleToHeight = true;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            zoomSingleToHeight = true;
        }

        boldZoom = getResources().getBoolean(BoolIds.boldZoom);

        float fitScale = 1f;
        // Screen size in dp, used together with the page aspect ratio below.
        float deviceHeightInDp = DrawableUtils.getScreenHeightDp(requireContext());
        float deviceWidthInDp = DrawableUtils.getScreenWidthDp(requireContext());

        if (zoomSingleToHeight) {
            pdfCanvas.setMinimumScale(1.0f);
            pdfCanvas.setInitialZoomFactor(1.0f);

        } else {

            // Falls back to page 0's aspect ratio when no group is bound yet.
            int defaultPage = 0;

            if (this.pdfGroup != null) {

                defaultPage = this.pdfGroup.mFirstPageIndex;

            }

            // Page width in dp when fitted to the screen height, e.g. 800 / 1.4 ≈ 571.
            float pdfPageWidth = deviceHeightInDp / com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getPageAspectRatio(defaultPage);


            if (boldZoom) {

                pdfCanvas.setMinimumScale(1f);
                // Fills 90% of the screen width, e.g. 1280 × 0.9 / 571 ≈ 2.02 as the initial zoom.
                fitScale = (deviceWidthInDp * 0.90f )/ pdfPageWidth;

            } else {

                // For 1280x800 dp and aspect 1.4 this is 800 / (1.4 × 1280) ≈ 0.45, and the
                // initial zoom stays 1.
                pdfCanvas.setMinimumScale(Math.min(deviceWidthInDp, deviceHeightInDp)
                        / (com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getPageAspectRatio(defaultPage) * Math.max(deviceWidthInDp, deviceHeightInDp)));

            }

            pdfCanvas.setInitialZoomFactor(fitScale);

        }

    }

    @Override
    public void onConfigurationChanged (@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // New scales are set before resetLayout and requestLayout so the relayout uses them.
        applyZoom(newConfig);

        pdfCanvas.resetLayout();
        pdfCanvas.requestLayout();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ADRSetupParameter setup = ADRManagerInstance.getInstance().getSetupParameter();

        // Without setup parameters the canvas keeps its own defaults for these settings.
        if (setup != null) {
            pdfCanvas.setBaseScale(setup.getMaxZoom());
            pdfCanvas.setPaused(setup.isNightMode());

            pdfCanvas.setLongPressEnabled(setup.isAutoClose());

            pdfCanvas.setZoneTapEnabled(setup.isWideLayout());

        }

        pdfCanvas.setFitToView(true);

        if (this.getActivity() instanceof PageScrollListener) {
            pdfCanvas.setListener(new WeakPageListener((PageScrollListener)this.getActivity()));
        }

        // load group
        Bundle args = this.getArguments();

        // A value that is present but not a _PdfPageGroup is replaced by a new empty group (0, 0),
        // which always differs from the stored one.
        if ( (args != null ? args.getSerializable("PdfGroup"): null) != null) {

            if (args.getSerializable("PdfGroup") instanceof _PdfPageGroup) {

                _PdfPageGroup group = (_PdfPageGroup) args.getSerializable("PdfGroup");

                if (group != this.pdfGroup) {
                    this.pdfGroup = group;

                    // Tiling is switched off before each setPageGroup call.
                    pdfCanvas.setTilingEnabled(false);

                    pdfCanvas.setPageGroup(this.pdfGroup);

                }

            } else {

                _PdfPageGroup group = new _PdfPageGroup(0,0);

                if (group != this.pdfGroup) {
                    this.pdfGroup = group;

                    pdfCanvas.setTilingEnabled(false);

                    pdfCanvas.setPageGroup(this.pdfGroup);

                }

            }

        }

        // Runs after the group is bound so applyZoom uses that group's first page aspect ratio.
        applyZoom(getResources().getConfiguration());

    }

    /**
     * Forwards scroll events to the listener through a weak reference
     */
    final static class WeakPageListener implements PageScrollListener
    {
        /**
         * Holds the activity weakly, so this wrapper alone does not keep it reachable.
         */
        private WeakReference<PageScrollListener> listenerRef;

        WeakPageListener(PageScrollListener listenerRef)
        {
            this.listenerRef = new WeakReference<>(listenerRef);
        }

        private boolean isAlive()
        {
            return listenerRef != null && listenerRef.get() != null;
        }

        private PageScrollListener getListener()
        {
            return listenerRef.get();
        }

        @Override
        public void onScrollStart()
        {
            // Each forwarding method skips a collected listener and swallows any exception the
            // listener throws.
            if (this.isAlive())
            {
                try
                {
                    this.getListener().onScrollStart();
                }
                catch (Exception e)
                {
                    // nothing...
                }
            }
        }

        @Override
        public void onScrollEnd()
        {
            if (this.isAlive())
            {
                try
                {
                    this.getListener().onScrollEnd();
                }
                catch (Exception e) { /* silent */ }
            }
        }

        @Override
        public void onPageSettled(int page)
        {
            if (this.isAlive()) {
                try
                {
                    this.getListener().onPageSettled(page);
                } catch (Exception e) { /* silent */ }

            }
        }

        @Override
        public void onScrolled(float u, float v, int w)
        {
            if (this.isAlive()) {
                try
                {
                    this.getListener().onScrolled(u, v, w);
                } catch (Exception e) { /* silent */ }
            }
        }

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onPageShown() {

    }
}
