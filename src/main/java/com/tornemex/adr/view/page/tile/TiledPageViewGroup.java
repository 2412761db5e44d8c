/*
 * Lays out a horizontal row of TiledPageView children and binds an array of pages to them. On the
 * first bindPages call the first and second page views are collected, in reverse order when
 * TileManager reports right to left, so pages[0] lands in the second view. Each page is given the
 * theme text colour, made visible, bound and given the selector, and views left over when fewer
 * pages arrive are hidden, except where a view still shows page 1.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileManager;

import app.drawable.DrawableFactory;
import app.drawable.ExecutorProvider;
import app.page.loader.PageSelector;

import java.util.ArrayList;

import res.StyleableRes;
import res.ViewIds;

public class TiledPageViewGroup extends LinearLayout {

    /**
     * Filled on the first bindPages call rather than in the constructor, when the children from
     * XML may not yet have been added.
     */
    private ArrayList<TiledPageView> pageViews;
    private ADRTilePage pages[];

    public TiledPageViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        configure();
    }

    private void configure() {
        setOrientation(HORIZONTAL);
        setElevation(2.0F);
        pageViews = new ArrayList<>();
    }

    /**
     * The attributes are obtained and recycled without any value being read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray layoutAttrs = context.obtainStyledAttributes(attrs, StyleableRes.tiledPageViewGroup);
        layoutAttrs.recycle();
    }

    /**
     * pages must not hold more entries than pageViews, since each entry takes the next view in
     * list order.
     */
    void bindPages(ADRTilePage pages[], PageSelector pageSelector, ExecutorProvider executors) {

        if (pageViews.isEmpty()) {

            if (TileManager.SingletonTileManager.getInstance().isRightToLeft()) {
                pageViews.add((TiledPageView) findViewById(ViewIds.secondPageView));
                pageViews.add((TiledPageView) findViewById(ViewIds.firstPageView));
            } else {
                pageViews.add((TiledPageView) findViewById(ViewIds.firstPageView));
                pageViews.add((TiledPageView) findViewById(ViewIds.secondPageView));
            }

        }

        this.pages = pages;

        if (this.pages != null) {
            int i = 0;

            for (ADRTilePage page : pages) {
                TiledPageView pageView = pageViews.get(i++);
                pageView.setTextColor(DrawableFactory.baseTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
                pageView.setVisibility(VISIBLE);
                pageView.bind(page, executors);
                pageView.setSinglePageListener(pageSelector);

            }
        }
        // Handle the case where we changed to a single page view
        if (this.pages != null && pageViews.size() > this.pages.length) {
            // Example with two views and one page: n runs only at 1, and that view is hidden
            // unless it still displays page 1, in which case the loop stops there.
            for (int n = pageViews.size() - 1; n > this.pages.length - 1; --n) {
                TiledPageView page = pageViews.get(n);
                // Handle the case where page 1 is alone on a row.
                if (page.getDisplayedPageNumber() == 1) {
                    break;
                }
                page.setVisibility(GONE);
            }
        }
    }


}
