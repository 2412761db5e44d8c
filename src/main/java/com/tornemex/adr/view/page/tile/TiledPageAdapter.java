/*
 * Adapts groups of page indexes to RecyclerView items, each shown by one TiledPageViewHolder.
 * create takes the groups from the TileManager, which is held weakly and asked on every bind to
 * turn a group's indexes into tile pages. Item width comes from the parent height and the first
 * page's aspect ratio, multiplied by the view type so an item is single-width or double-width.
 * Page selection events from the holders are passed on to the listener set with
 * setOnPageClickListener.
 */
package com.tornemex.adr.view.page.tile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.tile.TileManager;

import app.drawable.ExecutorProvider;
import app.page.loader.PageSelector;

import res.DimenIds;
import res.ViewIds;

import java.lang.ref.WeakReference;
import java.util.List;

public class TiledPageAdapter extends RecyclerView.Adapter<TiledPageViewHolder> implements PageSelector {
    /**
     * Each entry lists the page indexes bound to one item, and the list size is the item count.
     */
    private final List<int[]> pageIndexGroups;
    private final @LayoutRes
    int layoutRes;
    private WeakReference<TileManager> tileManagerRef;

    private PageSelector pageClickListener;
    private ExecutorProvider pageOptions;

    public static TiledPageAdapter create(@LayoutRes int layout, TileManager tileManager, ExecutorProvider options) {
        return new TiledPageAdapter(tileManager.getBookGroupRanges(), layout, tileManager, options);
    }

    @Override
    public void onPageSelected(int index) {
        // Relays the holder's event, so setOnPageClickListener must have been called before any
        // selection arrives.
        pageClickListener.onPageSelected(index);
    }

    @Override
    public void onPageDeselected(int index) {
        pageClickListener.onPageDeselected(index);
    }

    TiledPageAdapter(List<int[]> pageIndexGroups, @LayoutRes int layoutRes, TileManager tileManager, ExecutorProvider pageOptions) {
        this.pageIndexGroups = pageIndexGroups;
        this.layoutRes = layoutRes;
        this.pageOptions = pageOptions;
        this.tileManagerRef = new WeakReference<>(tileManager);
    }

    @Override
    public void onBindViewHolder(@NonNull TiledPageViewHolder holder, int position) {
        int indexes[] = pageIndexGroups.get(position);
        // The group's indexes are resolved to pages through the manager at bind time, so each bind
        // reflects the manager's current pages.
        holder.bindPages(tileManagerRef.get().toPages(indexes), pageOptions);
    }

    @NonNull
    @Override
    public TiledPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        View tiledPageGroup = view.findViewById(ViewIds.tiledPageGroup);
        ViewGroup.LayoutParams params = tiledPageGroup.getLayoutParams();

        int pageWidth;
        int pageHeight;
        pageHeight = parent.getHeight();

        // The width is derived from the height without the status bar, the height itself stays the full parent height
        pageWidth = (int) ((pageHeight - parent.getContext()
                .getResources()
                .getDimensionPixelSize(DimenIds.statusBarHeight)) * ADRManager.getTileDocument().getPageAt(0).getRatio()) * viewType;

        // The int cast truncates before the multiply by viewType, so a double-width item is
        // exactly twice a single one. With height 2000, status bar 80 and ratio 0.7, one page is
        // 1344 wide and two pages 2688.
        params.height = pageHeight;
        params.width = pageWidth;
        tiledPageGroup.setLayoutParams(params);

        TiledPageViewHolder vh = new TiledPageViewHolder(view);
        // The adapter becomes each holder's page listener, so selections route through
        // onPageSelected and onPageDeselected here.
        vh.setPageListener(this);
        return vh;
    }

    @Override
    public int getItemCount() {
        return pageIndexGroups.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is single-width (type 1), and so is the last position when the count is odd;
        // all others are double-width (type 2). With 5 items positions 0 and 4 are type 1 and
        // positions 1 to 3 are type 2; with 4 items only position 0 is type 1.
        return (position == 0 || ((getItemCount() % 2 != 0)
                && position == (getItemCount() - 1)))
                ? 1 : 2;
    }

    @Override
    public void setOnPageClickListener(PageSelector pageClickListener) {
        this.pageClickListener = pageClickListener;
    }
}
