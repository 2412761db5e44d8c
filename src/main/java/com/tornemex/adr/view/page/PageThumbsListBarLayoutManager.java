/*
 * Lays out the thumbnail strip linearly, reversed when constructed with the reverse flag, and ends
 * every smooth scroll with the target item's start edge at the start of the list in either
 * orientation.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PageThumbsListBarLayoutManager extends LinearLayoutManager {

    public PageThumbsListBarLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Replaces the stock scroller so the target snaps to the start edge rather than just
        // coming into view.
        final SnapSmoothScroller smoothScroller =
                new SnapSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class SnapSmoothScroller extends LinearSmoothScroller {

        public SnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Takes the direction from the outer manager, so the vector is flipped when the layout
            // is reversed: for a reversed horizontal layout a later position gives a negative x.
            return PageThumbsListBarLayoutManager.this.computeScrollVectorForPosition(
                    targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
