/*
 * Lists a document's outline entries in a single-column RecyclerView with themed dividers and
 * scrolls to the entry for the current page. The outline arrives through fragment arguments, while
 * the document and the page listener are held weakly. A single-thread executor is created with
 * each view and handed to the adapter, then shut down when the view is destroyed. Row picks travel
 * from the adapter through onPageSelected to the listener.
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

import com.tornemex.adr.ADRAppSingleton;
import com.tornemex.adr.R;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.core.TocLink;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ADRTocOutlineFragment extends ADRAbstractFragment implements TocOutlineAdapter.OutlineAdapterListener {
    public interface PageListener {
        void onPageSelected(int page);
    }

    private WeakReference<PageListener> callback = null;
    private WeakReference<ArticlePageController> document = null;

    private RecyclerView recyclerView;
    private ExecutorService executor;
    private List<TocLink> links;
    /**
     * Observers of this object are notified on every scroll of the list.
     */
    final ScrollNotifier scrollNotifier = new ScrollNotifier();

    /**
     * The list is copied into an ArrayList so it can be stored as a Serializable in the arguments
     * Bundle and survive fragment re-creation.
     */
    public static ADRTocOutlineFragment newInstance(List<TocLink> outlines) {
        Bundle args = new Bundle();
        args.putSerializable("outlines", new ArrayList<>(outlines));
        ADRTocOutlineFragment fragment = new ADRTocOutlineFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * When a document was already held and a new non-null one arrives, the old weak reference is
     * cleared before it is replaced; a null document still replaces the reference.
     */
    public void setDocument(ArticlePageController document) {
        if (this.document != null && document != null) {
            this.document.clear();
        }

        this.document = new WeakReference<>(document);
    }

    public void setCallback(WeakReference<PageListener> callback) {
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int page) {
        if (this.callback != null && this.callback.get() != null) {
            this.callback.get().onPageSelected(page);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the PDF bookmarks layout and its recycler view for the outline list.
        View root = inflater.inflate(R.layout.adaptive_adr_toc_pdf_fragment, container, false);

        ReaderTheme theme = ADRAppSingleton.Companion.getInstance().getTheme();
        root.findViewById(R.id.toc_pdf_root).setBackgroundColor(ColorUtils.tocBackgroundColor(theme));

        recyclerView = root.findViewById(R.id.toc_bookmarks_recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorUtils.separatorColor(ADRAppSingleton.Companion.getInstance().getTheme()));
        // The divider drawable is 1 px wide and as tall as the separator dimension, and
        // DividerItemDecoration draws it between rows.
        drawable.setSize(1, getResources().getDimensionPixelSize(R.dimen.adaptive_adr_toc_article_separator_width));
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Shutting the executor down stops it from taking new work, and nulling the field lets
        // onViewCreated create a fresh one for the next view.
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
                scrollNotifier.notifyScroll(dy);
            }
        });

        if (getArguments() != null) {
            // Arguments are read again on every view creation, so links is rebuilt from the saved
            // list. If the arguments are missing, an empty list is used.
            links = new LinkedList<>((List<TocLink>) getArguments().getSerializable("outlines"));
        }

        if (links == null) {
            this.links = new LinkedList<>();
        }

        // A fresh executor is created for each view, to pair with the shutdown in onDestroyView.
        executor = Executors.newSingleThreadExecutor();
        // The adapter and the initial scroll are set up only while the weakly held document is
        // still alive; otherwise the list stays empty.
        if (document != null && document.get() != null) {
            TocOutlineAdapter adapter = new TocOutlineAdapter(links, document.get(), executor);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);

            // Scroll to the first entry pointing at the current page, or to the top if none does.
            int currentPage = document.get().getCurrentPage();
            // For pages [1, 5, 9] and current page 5, idx becomes 1. For current page 7 no entry
            // matches, idx reaches 3, which equals the size, and is reset to 0.
            int idx = 0;
            for (TocLink tocLink : links) {
                boolean becomes = tocLink.getGoToPage() == currentPage;
                if (becomes) {
                    break;
                }
                idx++;
            }
            if (idx == links.size()) {
                idx = 0;
            }
            // Clamping keeps the position in range; an empty list gives min(-1, 0) = -1, and max
            // then raises it to 0.
            recyclerView.scrollToPosition(Math.max(0, Math.min(links.size() - 1, idx)));
        }
    }


    /**
     * setChanged must come before notifyObservers, because java.util.Observable only notifies
     * after a change has been marked. Observers receive no argument.
     */
    class ScrollNotifier extends Observable {
        public void notifyScroll(float distance) {
            setChanged();
            notifyObservers();
        }
    }


}
