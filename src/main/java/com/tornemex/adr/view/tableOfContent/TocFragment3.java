/*
 * Fragment that lists pages in a single-column RecyclerView with themed dividers, backed by a
 * TocPageAdapter. The page list comes from the arguments bundle written by newInstance, and the
 * listener from setListener. The reader comes from setDocument and must be reachable when the view
 * is created, or no adapter is attached. Clicking an item toggles that page's bookmark and removes
 * it from the list, and an empty list is reported to the listener. Scrolls are re-broadcast
 * through scrollNotifier, and a single-thread executor serves the adapter from onViewCreated until
 * onDestroyView.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import app.drawable.DrawableFactory;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRReader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TocFragment3 extends BaseFragment implements TocPageAdapter.TocItemListener {

    WeakReference<TocListener> listener = null;
    /**
     * Read from the arguments in onViewCreated and passed to the adapter; the empty checks read it
     * too.
     */
    ArrayList<ADRPage> pages;
    final ScrollNotifier scrollNotifier = new ScrollNotifier();
    private ExecutorService executor;
    private RecyclerView recyclerView;
    private WeakReference<ADRReader> document = null;

    @Override
    public void onTocItemClicked(int position, ADRPage page) {

        // Without a reachable reader the click has no effect at all.
        if (document != null && document.get() != null) {
            document.get().toggleBookmark(page.getPageIndex());
            RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
            if(recyclerAdapter != null) {

                // The adapter is told about the removal by position, then the page is taken out of
                // the list; removing the last page reports an empty list.
                recyclerAdapter.notifyItemRemoved(position);

            }
            pages.remove(page);
            if (pages.isEmpty()) {
                listener.get().onPagesEmpty();
            }
        }

    }

    public static TocFragment3 newInstance(List<ADRPage> pages) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList so the bundle holds a Serializable list under the key that
        // onViewCreated reads back.
        bundle.putSerializable("pages", new ArrayList<ADRPage>(pages));

        TocFragment3 tocFragment = new TocFragment3();
        tocFragment.setArguments(bundle);

        return tocFragment;
    }

    public void setDocument(ADRReader document) {
        // The previous weak reference is cleared before being replaced; passing null still
        // replaces it, with a reference whose get() returns null.
        if (this.document != null && document != null) {
            this.document.clear();
        }
        this.document = new WeakReference<ADRReader>(document);
    }

    public void setListener(WeakReference<TocListener> listener) {
        this.listener = listener;

    }

    @Override
    public void onPageClicked(int pageIndex) {
        if (listener.get() != null) {
            listener.get().onPageSelected2(pageIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(LayoutIds.toc_pages_fragment, container, false);


        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

        root.findViewById(ViewIds.toc_pages_background).setBackgroundColor(DrawableFactory.dividerTint(theme));

        recyclerView = root.findViewById(ViewIds.toc_pages_list);
        recyclerView.setHasFixedSize(true);

        // A span count of 1 gives a single-column vertical list, and the divider decoration takes
        // that orientation.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);


        DividerItemDecoration itemDecor = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        drawable.setColor(DrawableFactory.labelTint(theme));
        // The divider's thickness comes from this size: 1 pixel wide by toc_divider_height tall.
        drawable.setSize(1, getResources().getDimensionPixelSize(DimenIds.toc_divider_height));
        itemDecor.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecor);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return root;

    }

    @Override
    public void onDestroyView() {
        // Stops the executor made in onViewCreated; loads already submitted may still run to
        // completion.
        executor.shutdown();
        executor = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the fact of a scroll is passed on; the dy value does not reach observers.
                scrollNotifier.notifyScroll(dy);
            }

        });

        if (getArguments() != null) pages = (ArrayList<ADRPage>) getArguments().getSerializable("pages");
        if( pages == null) pages = new ArrayList<>(0);
        // A fresh executor is made for each view, matching the shutdown in onDestroyView.
        executor = Executors.newSingleThreadExecutor();

        if(document != null && document.get() != null) {
            TocPageAdapter adapter = new TocPageAdapter(pages, document.get() ,executor);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);

            // Posted so that the check runs after the adapter is attached; an initially empty list
            // is reported this way.
            recyclerView.post(new EmptyCheckRunnable(this));
        }

    }

    public interface TocListener {

        void onPageSelected2(int page);

        void onPagesEmpty();

    }

    static class ScrollNotifier extends Observable {

        public void notifyScroll(float scroll) {
            // setChanged is needed or notifyObservers sends nothing; observers receive a null
            // argument.
            this.setChanged();
            this.notifyObservers();
        }
    }

}
