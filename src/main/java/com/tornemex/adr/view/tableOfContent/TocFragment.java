/*
 * A fragment that shows the table of contents as a single-column list of articles with themed
 * dividers. onCreateView builds the RecyclerView. onViewCreated attaches a scroll relay, creates a
 * single-thread executor for thumbnail loading and calls loadArticles. loadArticles rebuilds the
 * adapter from the article document and scrolls near the current article. The document and the
 * choice listener are held through weak references, and a row click is forwarded to the
 * ArticleChoiceListener. The executor exists only between onViewCreated and onDestroyView, where
 * it is shut down.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;
import app.drawable.DrawableFactory;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TocFragment extends BaseFragment implements TocAdapter.ArticleSelectionListener {

    public void setDocument( ADRReader document) {
        // The old weak reference is cleared before being replaced. Passing null still installs a
        // reference to null, which makes loadArticles return early.
        if ((this.documentRef != null) && (document != null))
            this.documentRef.clear();
        this.documentRef = new WeakReference<>(document);
    }

    /**
     * An Observable that tells its observers about every scroll. The dy value is not forwarded, so
     * observers receive a null argument.
     */
    class ScrollNotifier extends Observable {
        public void notifyScroll(float dy) {
            // Without setChanged, notifyObservers would do nothing.
            setChanged();
            notifyObservers();
        }
    }

    public interface ArticleChoiceListener {
        void onArticleChosen(ADRArticle article);
    }

    final ScrollNotifier scrollNotifier = new ScrollNotifier();

    private ExecutorService executor;

    private WeakReference<ADRReader> documentRef;


    public void setListener(WeakReference<ArticleChoiceListener> l) {
        this.listenerRef = l;
    }

    private WeakReference<ArticleChoiceListener> listenerRef = null;

    RecyclerView recyclerView;
    private List<ADRArticle> articles;

    /**
     * Builds a fresh article list and adapter on every call, honoring the reverse-order and
     * omit-empty-pages setup flags. It does nothing while no document is reachable.
     */
    public void loadArticles(boolean scrolltoArticle) {
        if ((documentRef == null) || (documentRef.get() == null))
            return;
        boolean reverse = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().isReverse();
        boolean omitEmptyPages = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().isOmitEmptyPages();
        articles = ADRManager.getArticleDocument().articlesOrderedByPageNumber(reverse, omitEmptyPages);
        ADRArticle currentArticle = ADRManager.getArticleDocument().articleForGuid(ADRManager.getArticleDocument().getCurrentArticleGuid());
        boolean hasChoice = true;
        int articleIndex = 0;
        // If the current article is unknown or has been filtered out of the list, fall back first
        // to the first article on the current page, then to the first article before it. The +1
        // turns the zero-based page index into the number the lookups take, so index 4 becomes
        // page 5.
        if ((currentArticle == null) || !articles.contains(currentArticle)) {
            if ((documentRef != null) && (documentRef.get() != null)) {
                int currentTocPageNumber = documentRef.get().getCurrentPageIndex() + 1;
                List<ADRArticle> currentArticles = ADRManager.getArticleDocument().articlesForPage(currentTocPageNumber, false, false);
                if (!currentArticles.isEmpty()) {
                    currentArticle = currentArticles.get(0);
                } else {
                    currentArticle = null;
                }
                if (currentArticle == null) {
                    currentArticle = ADRManager.getArticleDocument().firstArticleBeforePage(currentTocPageNumber, false, false);
                }
            }
        }

        // The fallback article can still be null or missing from the filtered list. indexOf then
        // gives -1, hasChoice becomes false, and no scroll happens.
        articleIndex = articles.indexOf(currentArticle);
        hasChoice = articleIndex != -1;
        // The adapter takes the current executor, so this must run after onViewCreated has created
        // it.
        TocAdapter adapter = new TocAdapter(articles, documentRef.get(),executor);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        if (scrolltoArticle && hasChoice) {
            // Indexes 0 through 3 scroll to the top instead. For example, an article at index 2
            // scrolls the list to position 0, while index 5 scrolls to 5.
            if (articleIndex <= 3) {
                articleIndex = 0;
            }
            recyclerView.scrollToPosition(articleIndex);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.TOC_FRAGMENT, container, false);
        view.findViewById(ViewIds.TOC_ROOT).setBackgroundColor(DrawableFactory.dividerTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        recyclerView = view.findViewById(ViewIds.TOC_LIST);
        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size,
        // so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);

        // A GridLayoutManager with one span acts as a vertical list. Its orientation is also used
        // to orient the divider decoration.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(requireContext(), 1);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), mLayoutManager.getOrientation());


        GradientDrawable horizontalDivider = new GradientDrawable();

        horizontalDivider.setShape(GradientDrawable.RECTANGLE);
        horizontalDivider.setColor(DrawableFactory.labelTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        // For a vertical list, DividerItemDecoration uses only the drawable's intrinsic height and
        // draws it across the full row width, so the width of 1 has no visible effect.
        horizontalDivider.setSize(1, getResources().getDimensionPixelSize(DimenIds.DIVIDER_HEIGHT));

        itemDecoration.setDrawable(horizontalDivider);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onDestroyView() {
        // shutdown lets tasks already queued finish but rejects new ones. The field stays null
        // until the next onViewCreated.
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
                // Each scroll callback is relayed through scrollNotifier to its observers.
                scrollNotifier.notifyScroll(dy);
            }
        });
        // The executor has to exist before loadArticles runs, since the adapter and its rows take
        // it.
        executor = Executors.newSingleThreadExecutor();
        loadArticles(true);
    }

    @Override
    public void onArticleSelected(ADRArticle article) {
        // setListener must have been called before any click. If the referenced listener has
        // already been collected, the choice is silently dropped.
        if (listenerRef.get() != null) {
            listenerRef.get().onArticleChosen(article);
        }
    }
}
