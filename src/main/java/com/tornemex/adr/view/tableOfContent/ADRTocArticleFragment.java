/*
 * Lists the document's articles in a RecyclerView through a TocAdapter and scrolls near the
 * current article. Taps are passed to a listener, and scroll movement is announced through
 * scrollObserver. onCreateView builds the list. onViewCreated creates the executor and does the
 * first reload, and onDestroyView shuts the executor down. reloadArticles does nothing until a
 * live page source has been set with setPageSource.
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

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.view.ADRAbstractFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment listing the document's articles as a table of contents.
 */
public class ADRTocArticleFragment extends ADRAbstractFragment implements TocAdapter.TocArticleListener {

    /**
     * This list is rebuilt on every reload, filtered and ordered by the showEmpty and sortByPage
     * settings.
     */
    private List<ADRArticle> articles;
    /**
     * Stays null until setListener is called, and onArticleTapped dereferences it, so a listener
     * must be set before any tap.
     */
    private WeakReference<ArticleListener> listenerRef = null;
    private WeakReference<ArticlePageController> pageSourceRef;
    /**
     * A single-thread executor handed to each TocAdapter. It exists only between onViewCreated and
     * onDestroyView.
     */
    private ExecutorService executor;

    /**
     * Scroll observable: notifies its observers when the article list scrolls
     */
    class ScrollObservable extends Observable {
        /**
         * setChanged is needed, or notifyObservers does nothing. The scroll delta is not passed on
         * to observers.
         */
        public void notifyScrolled(float scrollDelta) {
            setChanged();
            notifyObservers();
        }
    }

    /**
     * A null source still replaces the reference, which makes reloadArticles return early.
     */
    public void setPageSource(ArticlePageController pageSource) {
        if (pageSourceRef != null && pageSource != null) {
            pageSourceRef.clear();
        }
        pageSourceRef = new WeakReference<>(pageSource);
    }

    final ScrollObservable scrollObserver = new ScrollObservable();
    RecyclerView recyclerView;

    public interface ArticleListener {
        void onArticleSelected(ADRArticle article);
    }

    public void setListener(WeakReference<ArticleListener> listener) {
        listenerRef = listener;
    }

    /**
     * Rebuilds the adapter from the document and picks an article to scroll to. When scrollTo is
     * true and that article is in the list, it scrolls there.
     */
    public void reloadArticles(boolean scrollTo) {
        if (pageSourceRef == null || pageSourceRef.get() == null) {
            return;
        }

        boolean showEmpty = ADRApp.ADRAppSingleton.getInstance().getSettings().getShowEmpty();
        boolean sortByPage = ADRApp.ADRAppSingleton.getInstance().getSettings().getSortByPage();

        articles = ADRApp.getDocument().articlesOrderedByPageNumber(showEmpty, sortByPage);
        boolean scrollSomewhere;
        ADRArticle referencedArticle = ADRApp.getDocument().articleForGuid(ADRApp.getDocument().getCurrentArticleGuid());
        // if the current article is not in the list, use the first article of the next page, or the first one before it
        if (referencedArticle == null || !articles.contains(referencedArticle)) {
            if (pageSourceRef != null && pageSourceRef.get() != null) {
                // Example: if the controller is on page 4, page 5's articles are fetched. If page
                // 5 has none, the first article before page 5 is used.
                int nextPage = pageSourceRef.get().getCurrentPageNumber()+1;
                List<ADRArticle> list = ADRApp.getDocument().articlesForPage(nextPage, false, false);
                ADRArticle firstInNext = list.isEmpty() ? null : list.get(0);
                if (firstInNext == null) {
                    firstInNext = ADRApp.getDocument().firstArticleBeforePage(nextPage, false, false);
                }
                referencedArticle = firstInNext;
            }
        }
        // The result is -1 when the fallback article is also missing from the filtered list, and
        // then no scroll happens.
        int currentIndex = articles.indexOf(referencedArticle);
        scrollSomewhere = (currentIndex != -1);

        // sets the new article list in the adapter
        TocAdapter adapter = new TocAdapter(articles, pageSourceRef.get(), executor);
        recyclerView.setAdapter(adapter);
        adapter.setArticleListener(this);

        if (!scrollTo || !scrollSomewhere)
            return;

        // Indexes of 3 or less scroll to the top. For example, 2 gives 0 and 7 gives 7.
        int scrollIndex = currentIndex > 3 ? currentIndex : 0;
        recyclerView.scrollToPosition(scrollIndex);
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View tocArticle = inflater.inflate(LayoutRes2.adaptive_adr_toc_article_fragment, container, false);

        ReaderTheme theme = ADRApp.ADRAppSingleton.getInstance().getTheme();
        tocArticle.findViewById(IdRes2.toc_article_root).setBackgroundColor(ColorUtils2.getTocBackgroundColor(theme));
        recyclerView = (RecyclerView) tocArticle.findViewById(IdRes2.toc_article_recycler_view);
        recyclerView.setHasFixedSize(true);

        // A grid with one span lays out as a vertical list, and its orientation decides which way
        // the dividers run.
        LinearLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setColor(ColorUtils2.getSeparatorColor(ADRApp.ADRAppSingleton.getInstance().getTheme()));
        // In a vertical list only the divider's height matters, and here that height comes from
        // the separator dimension.
        divider.setSize(1, getResources().getDimensionPixelSize(DimenRes.adaptive_adr_toc_article_separator_width));
        dividerItemDecoration.setDrawable(divider);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return tocArticle;
    }

    @Override
    public void onDestroyView() {
        // shutdown lets tasks already submitted finish but accepts no new ones. The next
        // onViewCreated creates a fresh executor.
        executor.shutdown();
        executor = null;
        super.onDestroyView();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forwards vertical scroll deltas to the scroll observers
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical delta is passed, and ScrollObservable drops it.
                scrollObserver.notifyScrolled(dy);
            }
        });

        // This must come before reloadArticles, because the new adapter receives the executor.
        executor = Executors.newSingleThreadExecutor();
        reloadArticles(true);
    }

    @Override
    public void onArticleTapped(ADRArticle article) {
        if (listenerRef.get() != null) {
            listenerRef.get().onArticleSelected(article);
        }
    }

}
