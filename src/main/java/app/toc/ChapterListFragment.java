/*
 * Shows the book's chapters in a single-column scrolling list and forwards a tapped chapter to a
 * weakly held ChapterSelectedListener. onCreateView styles the list, asks the EPub manager to
 * prepare and load the table of contents, then reads its chapter list and current chapter. The
 * current chapter, or the first one when it is missing or not in the list, decides where the list
 * starts scrolled. Each vertical scroll step is reported through scrollNotifier to its observers.
 */
package app.toc;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.adaptivefolioreader.model.Chapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;

import epub.ManagerFactory;
import base.BaseFragment;

public class ChapterListFragment extends BaseFragment implements ChapterAdapter.ChapterClickListener {
    /**
     * Observable wrapper whose notifyScroll marks the object changed first, because Observable
     * only notifies observers after setChanged.
     */
    class ScrollNotifier extends Observable {
        public void notifyScroll(float delta) {
            setChanged();
            notifyObservers();
        }
    }

    public interface ChapterSelectedListener {
        void onChapterSelected(Chapter chapter);
    }

    private List<Chapter> chapters;
    /**
     * Held weakly so this fragment does not keep its listener alive; a cleared reference makes
     * taps do nothing.
     */
    private WeakReference<ChapterSelectedListener> listener = null;

    RecyclerView recyclerView;
    final ScrollNotifier scrollNotifier = new ScrollNotifier();

    //--------------------------------------------------------------------------------------------------
    //----- Accessors
    //--------------------------------------------------------------------------------------------------

    public void setListener(WeakReference<ChapterSelectedListener> listener) {
        this.listener = listener;
    }

    //--------------------------------------------------------------------------------------------------
    //----- ChapterAdapter.ChapterClickListener
    //--------------------------------------------------------------------------------------------------

    @Override
    public void onChapterClick(Chapter chapter) {
        if (listener.get() != null) {
            listener.get().onChapterSelected(chapter);
        }
    }

    //--------------------------------------------------------------------------------------------------
    //----- Fragment Lifecycle
    //--------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(LayoutIds.chapterList, viewGroup, false);

        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        view.findViewById(ViewIds.chapterListBackground).setBackgroundColor(DrawableFactory.dividerTint(theme));

        recyclerView = view.findViewById(ViewIds.chapterList);
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays rows out like a vertical linear list,
        // and its orientation is reused for the dividers.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        // The divider is a rectangle 1 pixel wide, with its height taken from the divider
        // dimension and its colour from the theme.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(DrawableFactory.labelTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        gradientDrawable.setSize(1, getResources().getDimensionPixelSize(DimenIds.dividerHeight));
        itemDecoration.setDrawable(gradientDrawable);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollNotifier.notifyScroll(dy);
            }
        });

        // The table of contents is prepared and loaded before getChapters is read, so the list
        // reflects the loaded contents.
        ManagerFactory.EPubManagerFactory.getInstance().prepareToc();
        ManagerFactory.EPubManagerFactory.getInstance().loadToc();

        this.chapters = ManagerFactory.EPubManagerFactory.getInstance().getChapters();

        Chapter selectedChapter;
        selectedChapter = ManagerFactory.EPubManagerFactory.getInstance().getCurrentChapter();
        // When there is no current chapter, or it is not in the list, the first chapter is used
        // instead. With an empty list the selection stays as it was, indexOf then gives -1, and no
        // scroll happens.
        if ((selectedChapter == null || !chapters.contains(selectedChapter)) && !chapters.isEmpty()) {
            selectedChapter = ManagerFactory.EPubManagerFactory.getInstance().getChapters().get(0);
        }

        int initialChapter = chapters.indexOf(selectedChapter);
        boolean chapterWasFound = initialChapter != -1;

        final ChapterAdapter adapter = new ChapterAdapter(this.chapters, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // Chapters at indexes 0 to 3 leave the list at its top, so the start of the list stays
        // visible. A later chapter, for example index 7, is scrolled to position 7.
        if (chapterWasFound) {
            // try to keep the initialChapter visible at the top
            int finalPosition = 0;
            if (initialChapter > 3) {
                finalPosition = initialChapter;
            }
            recyclerView.scrollToPosition(finalPosition);
        }

        return view;
    }
}
