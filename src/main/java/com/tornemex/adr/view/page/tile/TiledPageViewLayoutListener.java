package com.tornemex.adr.view.page.tile;

import android.view.View;

/**
 * Waits for a page image's first layout, then asks for its thumbnail at the measured height
 * (TiledPageView.requestThumbnail) and stops listening.
 */
class TiledPageViewLayoutListener implements View.OnLayoutChangeListener {
    final TiledPageView view;

    TiledPageViewLayoutListener(TiledPageView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        if (view.page != null) {
            TiledPageView.requestThumbnail(view, view.page);
        }
    }
}
