/*
 * Lists the book's chapters in a one-column RecyclerView and reports a tapped chapter to a weakly
 * held ChapterListener. Unlike the bookmark list, the chapters are not taken from arguments. In
 * onCreateView the reader is first asked to clear cached pages and prepare chapters, and only then
 * are the chapter list and current chapter read from ReaderCore. The list then scrolls so the
 * current chapter is in view. Vertical scrolls are relayed to scrollObservable's observers in the
 * same way as in the bookmark list.
 */
package com.tornemex.adr.view.epub;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.reader.ReaderCore;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;
import com.adaptivefolioreader.model.Chapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;

public class ADRTocEPubChapterFragment extends ADRAbstractFragment implements ChapterAdapter.Listener {

    public interface ChapterListener {

        void onChapterSelected(Chapter chapter);
    }

    /**
     * Filled from ReaderCore each time the view is created; it is used both for the adapter and to
     * find the current chapter.
     */
    private List<Chapter> chapters;

    RecyclerView recyclerView;

    /**
     * Weak so the host is not kept alive; null until setListener is called.
     */
    private WeakReference<ADRTocEPubChapterFragment.ChapterListener> listener =  null;

    // notifies observers when the list scrolls
    final ChapterScrollObservable scrollObservable = new ChapterScrollObservable();

    // region getters and setters

    public void setListener(WeakReference<ADRTocEPubChapterFragment.ChapterListener> listener) {
        this.listener = listener;
    }

    // endregion

    // region ChapterAdapter.Listener implementation
    @Override
    public void onChapterClicked(Chapter chapter) {
        // The tap is ignored when no listener was set or its host has been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onChapterSelected(chapter);
        }
    }

    // endregion

    // region Fragment override

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(LayoutRes2.adaptive_adr_toc_article_fragment, container, false);

        ReaderTheme theme = ADRApp.ADRAppSingleton.getInstance().getTheme();

        View pdfTocView = view.findViewById(IdRes2.toc_article_root);

        int backGroundColor = ColorUtils.getBackgroundColor(theme);
        pdfTocView.setBackgroundColor(backGroundColor);

        // Divider, layout manager and animator are set up the same way as in the bookmark list:
        // one column, with divider thickness taken from the separator dimension.
        recyclerView = (RecyclerView)view.findViewById(IdRes2.toc_article_recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int color = ColorUtils.getSeparatorColor(ADRApp.ADRAppSingleton.getInstance().getTheme());
        drawable.setColor(color);
        drawable.setSize(1, (int) getResources().getDimensionPixelSize(DimenRes.adaptive_adr_toc_article_separator_width));
        dividerItemDecoration.setDrawable(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollObservable.notifyScrolled(dy);
            }
        });

        // These calls run before ReaderCore's chapter list is read on the next lines, so the list
        // is taken after the reader has prepared chapters.
        ADRApp.ADRAppSingleton.getInstance().getReader().clearCachedPages();
        ADRApp.ADRAppSingleton.getInstance().getReader().prepareChapters();
        this.chapters = ReaderCore.Singleton.getInstance().getChapters();
        Chapter currentChapter = ReaderCore.Singleton.getInstance().getCurrentChapter();
        // Falls back to the first chapter when there is no current chapter or it is not in the
        // list; contains and indexOf match using equals.
        if (currentChapter == null || !this.chapters.contains(currentChapter)) {

            currentChapter = (Chapter) ReaderCore.Singleton.getInstance().getChapters().get(0);
        }

        // indexOf returns -1 when the chapter is not in this.chapters; in that case no scroll is
        // made.
        int pos = this.chapters.indexOf(currentChapter);
        boolean isValidPos = pos != -1;

        ChapterAdapter adapter = new ChapterAdapter(this.chapters, getContext());
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);

        if (isValidPos) {

            // Chapters near the top keep the list at its start. For example, pos 2 scrolls to 0,
            // while pos 10 calls scrollToPosition(10) so that item 10 is brought into view.
            if (pos > 3) {
                recyclerView.scrollToPosition(pos);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }

        return view;
    }

    // notifies observers when the list scrolls
    class ChapterScrollObservable extends Observable {
        /**
         * setChanged must come before notifyObservers for observers to be called; the dy value is
         * not passed on.
         */
        public void notifyScrolled(float scroll) {
            setChanged();
            notifyObservers();
        }
    }

}
