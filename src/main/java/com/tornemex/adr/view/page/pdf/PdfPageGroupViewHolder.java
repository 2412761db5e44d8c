/*
 * Wraps one PdfPageViewGroup row for the thumbnail list and rebinds it only when a different group
 * instance is handed in. The adapter sets listener right after creation, and bind passes it to the
 * group view together with the row's flags.
 */
package com.tornemex.adr.view.page.pdf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ExecutorProvider;

import app.page.loader.PageSelector;

import com.tornemex.adr.core.pdf._PdfPageGroup;

import res.ViewIds;

/**
 * Holds one page group row of the thumbnail list
 */
class PdfPageGroupViewHolder extends RecyclerView.ViewHolder {

    PdfPageViewGroup groupView;
    private _PdfPageGroup boundGroup;
    /**
     * Assigned by the adapter after construction, so it is null inside the constructor and valid
     * from the first bind.
     */
    public PageSelector listener;

    PdfPageGroupViewHolder(View itemView, boolean adaptHeight) {

        super(itemView);

        this.groupView = itemView.findViewById(ViewIds.pageGroup);
        groupView.setAdaptHeight(adaptHeight);

    }

    void bind (_PdfPageGroup pageGroup, boolean showThumb, boolean spanEnabled, int position, int roomToDraw, ExecutorProvider provider) {

        // Reference comparison: binding the same instance again is skipped. Listener, thumb or
        // span changes then take effect only once a different group arrives.
        if (pageGroup != this.boundGroup) {
            this.boundGroup = pageGroup;
            groupView.setThumb( showThumb);
            this.groupView.bindGroup( this.boundGroup, this.listener, spanEnabled, position, roomToDraw,  provider);
        }

    }

}
