/*
 * Supplies the thumbnail list with one row per page group taken from the pdf manager. The adapter
 * is its own PageSelector: every holder it creates reports clicks back to it, and it forwards them
 * to the one listener set through setOnPageClickListener. The last row gets a separate view type
 * from the others. Each row's group, flags, display mode and executor are handed to the holder's
 * bind.
 */
package com.tornemex.adr.view.page.pdf;

import com.tornemex.adr.ADRManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import app.drawable.ExecutorProvider;

import app.page.loader.PageSelector;

import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.ADRManager.ADRManagerInstance;

import java.util.List;

import res.ReaderResourceIds;

public class PdfPageThumbAdapter extends RecyclerView.Adapter<PdfPageGroupViewHolder> implements PageSelector {

    /**
     * Taken as returned by getCurrentGroups; it may be null, in which case the list shows no rows.
     */
    private final List<_PdfPageGroup> pageGroups;

    private boolean spanEnabled = true;

    /**
     * When true, each bound row gets the divider tint as its background.
     */
    private boolean tinted;

    private @LayoutRes
    final
    int layoutRes;
    private final boolean showThumb;



    private ExecutorProvider executor;

    private PageSelector pageClickListener;


    /**
     * Passed on as the roomToDraw argument of bind, which the group view uses as the minimum
     * thumbnail width.
     */
    private int displayMode;

    PdfPageThumbAdapter (List<_PdfPageGroup> pageGroups, @LayoutRes int layout, boolean showThumb, boolean spanEnabled, int displayMode, ExecutorProvider executor){
        this.pageGroups = pageGroups;
        this.executor = executor;
        this.layoutRes = layout;
        this.showThumb = showThumb;
        this.spanEnabled = spanEnabled;
        this.displayMode = displayMode;
    }

    /**
     * Reads the manager's current groups once; later changes to the manager are seen only if they
     * change that same list object.
     */
    public static PdfPageThumbAdapter create (_PdfManager pdfManager, @LayoutRes int layout, boolean showThumb, boolean spanEnabled, int displayMode, ExecutorProvider executor){

        List<_PdfPageGroup> pageGroups = pdfManager.getCurrentGroups();

        return new PdfPageThumbAdapter(pageGroups, layout, showThumb, spanEnabled, displayMode, executor);

    }

    /**
     * Forwarding requires setOnPageClickListener to have been called; otherwise it throws a
     * NullPointerException.
     */
    @Override
    public void onPageSelected(int selectedPage) { pageClickListener.onPageSelected(selectedPage); }
    @Override
    public void onPageDeselected(int page){
        pageClickListener.onPageDeselected(page);
    };

    /**
     * The int values are what getItemViewType returns and what onCreateViewHolder compares
     * against.
     */
    public enum CellType {

        FitWidth(0), Span(1);

        final int value;
        CellType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PdfPageGroupViewHolder holder, int position) {

        _PdfPageGroup pageGroup = pageGroups.get(position);

        if (tinted) {

            int tintedBar = ADRManagerInstance.getInstance().getSetupParameter().getApplication().getResources().
                    getInteger(ReaderResourceIds.thumbColumns);
            // The dividerTint result is what becomes the row background.
            tintedBar = DrawableFactory.dividerTint(ADRManagerInstance.getInstance().getDesignParameter());
            holder.groupView.setBackgroundColor(tintedBar);

        }

       // Arguments arrive at bindGroup in this order: spanEnabled becomes singleView, position
       // becomes offset, and displayMode becomes width.
       holder.bind(pageGroup, this.showThumb, this.spanEnabled, position, this.displayMode, this.executor);

    }

    @NonNull
    @Override
    public PdfPageGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PdfPageGroupViewHolder vh;


        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        // Both view types build the holder with adaptHeight false, so the view type does not
        // change how the row measures.
        if (viewType == CellType.FitWidth.getValue()){
            vh = new PdfPageGroupViewHolder(view, false);
        } else{
            vh = new PdfPageGroupViewHolder(view, false);
        }

        // Routes every row's page clicks through this adapter to pageClickListener.
        vh.listener = this;

        return vh;
    }

    @Override
    public int getItemCount() {
        if (pageGroups != null) {
            return pageGroups.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position){
        // With 5 groups, position 4 is FitWidth and positions 0 to 3 are Span. With no groups the
        // comparison is against -1 and never matches.
        if (position == (getItemCount() - 1 )){
            return CellType.FitWidth.getValue();
        }
        return CellType.Span.getValue();
    }

    @Override
    public void setOnPageClickListener (PageSelector psc) { this.pageClickListener = psc; };
}
