/*
 * Lays out one page group row as a horizontal pair of PdfPageViews, either a spread or a single
 * page. bindGroup fills the two slots in reading order, puts the cover page in the second slot in
 * spread mode, and hides slots left over. onMeasure computes the row height from the available
 * width, the column the row falls in, the spread size and the first page's aspect ratio. The
 * holder calls setAdaptHeight once at creation and bindGroup for each new group.
 */
package com.tornemex.adr.view.page.pdf;

import com.tornemex.adr.ADRManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.drawable.DrawableFactory;
import app.drawable.ExecutorProvider;

import app.page.loader.PageSelector;

import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.ADRManager.ADRManagerInstance;

import java.util.ArrayList;

import res.DimenIds;
import res.ReaderResourceIds;
import res.StyleableRes;
import res.ViewIds;

public class PdfPageViewGroup extends LinearLayout {

    /**
     * Filled on the first bindGroup only, so the reading order from isRightToLeft at that moment
     * stays fixed for this view.
     */
    private ArrayList<PdfPageView> pageViews;
    private _PdfPageGroup pageGroup;
    /**
     * The row's list position; onMeasure uses it to find the row's column.
     */
    private int pageOffset;

    /**
     * When true, onMeasure sizes the row as a single full-width column.
     */
    private boolean adaptHeight = false;
    private boolean singleView = false;


    public PdfPageViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private void initView() {
        ReaderTheme rt = ADRManagerInstance.getInstance().getDesignParameter();

        setOrientation(HORIZONTAL);

        setElevation(2f);

        pageViews = new ArrayList<>();

    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.pdfPageViewGroup);
        boolean thumb = a.getBoolean(StyleableRes.pdfPageViewGroupThumb, true);
        a.recycle();

    }

    public void bindGroup(_PdfPageGroup pageGroup, final PageSelector psc, boolean singleView, int offset, int width, ExecutorProvider executor) {

        // Also read by onMeasure, so a bind can change how the row measures.
        this.singleView = singleView;

        // collect the child page views once, in reading order

        if (pageViews.isEmpty()) {

            if (com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().isRightToLeft()) {
                pageViews.add( (PdfPageView) findViewById( ViewIds.rightPage ));
                pageViews.add( (PdfPageView) findViewById( ViewIds.leftPage ));
            } else {
                pageViews.add( (PdfPageView) findViewById( ViewIds.leftPage ) );
                pageViews.add( (PdfPageView) findViewById( ViewIds.rightPage ) );
            }

        }

        this.pageGroup = pageGroup;
        this.pageOffset = offset;

        if (this.pageGroup != null) {

            int pageDex = 0;

            for ( _PdfPage page : this.pageGroup.getPages()) {

                PdfPageView pv = null;

                // In single view, pages fill the slots in order, starting with the first.
                if (this.singleView) {

                    pv = pageViews.get( pageDex );

                } else {

                    // In spread mode, page index 0 is shown in the second slot. The first slot is
                    // bound to the same page but kept invisible, so it still takes up space beside
                    // the cover.
                    if (page.getPageIndex() == 0) {
                        pv = pageViews.get( pageDex + 1 );
                        PdfPageView cover = pageViews.get( pageDex );
                        cover.setVisibility( View.INVISIBLE );
                        cover.bindPage(page, width, executor);

                    } else {
                        pv = pageViews.get( pageDex );
                    }
                }

                // Text color is reapplied from the design parameter on every bind.
                pv.setTextColor(DrawableFactory.baseTint(ADRManagerInstance.getInstance().getDesignParameter()));
                pv.setVisibility( VISIBLE );
                pv.bindPage( page, width, executor);
                pv.setSinglePageListener( psc);
                pageDex++;

            }

        }

        // Hides trailing slots beyond the group's page count. A slot whose pageNumber is 1 stops
        // the loop and stays visible, e.g. a one-page cover group whose second slot shows page 1.
        // pageNumber is updated only when a thumbnail is shown.
        if (this.pageGroup != null && pageViews.size() > this.pageGroup.getPages().length) {

            for (int lastView = (pageViews.size() -1); lastView > (this.pageGroup.getPages().length - 1); lastView--)
            {
                if (pageViews.get(lastView).pageNumber != 1){
                    pageViews.get(lastView).setVisibility(GONE);
                } else {
                    break;
                }

            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int thumbColumns = getResources().getInteger(ReaderResourceIds.thumbColumns);
        // Example: 3 columns and offset 4 give index 1 and rto 2, so the row is measured as if it
        // shares the width with 2 cells.
        int indexInRto = pageOffset % thumbColumns;

        int rto = thumbColumns - indexInRto;


        int spaceWidth = (int) (getResources().getDimension(DimenIds.pageSpacing) * 2);



        // Single view without adaptHeight keeps the standard LinearLayout measurement.
        if ( !adaptHeight && singleView) {
             super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        } else {

            if (adaptHeight){
               rto = 1;
            }

            // Takes off two page spacings per cell, e.g. width 1000 with spacing 8 and rto 2 gives
            // 1000 - 2 × 16 = 968.
            int newWidth =  MeasureSpec.getSize(widthMeasureSpec) - (rto * spaceWidth);

            // Needs a bound pageGroup. Continuing the example, 968 / 2 = 484 per cell, / spread
            // size 2 = 242, × aspect 1.4 = 338 after truncation, plus the footer height.
            final int heightMeasured = (int) ((int) ((float) (newWidth/rto) / com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getSpreadSize() * com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getPageAspectRatio(this.pageGroup.mFirstPageIndex)) + getResources().getDimension( DimenIds.pageFooterHeight));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasured, MeasureSpec.EXACTLY);

            View nullView = this.findViewById(ViewIds.pageContainer);
            nullView.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), heightMeasureSpec);

            // Keeps the full given width and adds one page spacing above and below the measured
            // height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightMeasured + (int) (getResources().getDimension(DimenIds.pageSpacing) * 2));

        }

    }

    public void setAdaptHeight (boolean adaptHeight) {
        this.adaptHeight = adaptHeight;
    }

    public void setThumb (boolean isThumb) {

        for( int i = 0; i < getChildCount(); i++ ){
            View v = getChildAt(i);
            if (v instanceof PdfPageView){
                // page views need no change for thumb mode
            }
        }

    }


}
