/*
 * Shows the book's bookmarks in a one-column list and passes taps and removals on to others.
 * newInstance copies the given list into the arguments Bundle under "bookmarks". onCreateView
 * reads the list back, using an empty list when it is absent, builds a BookmarkAdapter over it and
 * registers this fragment as the adapter's listener. A tap is sent to the weakly held
 * BookmarkListener. A removal deletes the bookmark through ReaderCore, updates the adapter and the
 * list, and calls onBookmarksEmpty once the list is empty. Vertical scrolling is relayed to
 * scrollObservable's observers.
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
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.reader.ReaderCore;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;
import com.adaptivefolioreader.model.ExternalBookmark;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ADRTocEPubBookmarkFragment extends ADRAbstractFragment implements BookmarkAdapter.Listener {

    /**
     * Callbacks to the host; ADRTocEPubMainFragment implements both and swaps in its placeholder
     * panel when onBookmarksEmpty fires.
     */
    interface BookmarkListener {

        void onBookmarkSelected(ExternalBookmark chapter);

        void onBookmarksEmpty();
    }

    /**
     * Set in onCreateView and handed to the adapter; onBookmarkRemoved removes entries from it and
     * tests it for emptiness.
     */
    ArrayList<ExternalBookmark> bookmarks;

    private RecyclerView recyclerView;

    /**
     * Held weakly so this fragment does not keep its host alive; it stays null until setListener,
     * and every caller checks both the reference and its referent.
     */
    WeakReference<BookmarkListener> listener =  null;

    // notifies observers when the list scrolls
    final BookmarkScrollObservable scrollObservable = new BookmarkScrollObservable();

    // region public methods



    static public ADRTocEPubBookmarkFragment newInstance(List<ExternalBookmark> chapters) {

        Bundle arguments = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, which the List
        // interface does not promise.
        arguments.putSerializable("bookmarks", new ArrayList<>(chapters));

        ADRTocEPubBookmarkFragment fragment = new ADRTocEPubBookmarkFragment();
        // Arguments are restored when the fragment is recreated, so the bookmarks survive where a
        // plain field would not.
        fragment.setArguments(arguments);

        return fragment;
    }

    // endregion

    // region getters and setters

    public void setListener(WeakReference<BookmarkListener> listener) {
        this.listener = listener;
    }

    // endregion

    // region BookmarkAdapter.Listener implementation

    @Override
    public void onBookmarkClicked(ExternalBookmark chapter) {
        // The tap is dropped silently when no listener was set or its host has been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onBookmarkSelected(chapter);
        }
    }

    // endregion

    // region Fragment override

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(LayoutRes2.adaptive_adr_toc_pdf_fragment, container, false);

        ReaderTheme theme = ADRApp.ADRAppSingleton.getInstance().getTheme();

        View pdfTocView = view.findViewById(IdRes2.toc_pdf_root);

        int backGroundColor = ColorUtils.getBackgroundColor(theme);
        pdfTocView.setBackgroundColor(backGroundColor);

        recyclerView = view.findViewById(IdRes2.toc_bookmarks_recycler_view);
        // The list's size does not depend on the adapter contents, which lets RecyclerView skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a plain single-column list, and its vertical orientation is what
        // the divider below is built for.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());

        // A vertical DividerItemDecoration uses the drawable's intrinsic height as the line
        // thickness, so the second setSize value, the separator dimension, sets how thick each
        // divider is.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorUtils.getSeparatorColor(ADRApp.ADRAppSingleton.getInstance().getTheme()));
        drawable.setSize(1, getResources().getDimensionPixelSize(DimenRes.adaptive_adr_toc_article_separator_width));
        dividerItemDecoration.setDrawable(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical delta is forwarded, and it fires for both user and
                // programmatic scrolls.
                scrollObservable.notifyScrolled(dy);
            }
        });

        // read bookmarks from the arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the key written by newInstance; the cast is unchecked.
            bookmarks = (ArrayList<ExternalBookmark>)bundle.getSerializable("bookmarks");
        }

        // Covers both a missing Bundle and a missing key, so the adapter never receives null.
        if (bookmarks == null) {
            bookmarks = new ArrayList<>(0);
        }

        BookmarkAdapter adapter = new BookmarkAdapter(bookmarks, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // Posted so that it runs on the UI thread after onCreateView has returned and the list has
        // been attached.
        recyclerView.post(new ScrollRestoreRunnable(this));


        return view;
    }


    // endregion

    @Override
    public void onBookmarkRemoved(int pos, ExternalBookmark bookmark) {

        // removeBookmarks takes a list, so the single bookmark is wrapped in one.
        ArrayList<ExternalBookmark> bookmarksToDelete = new ArrayList<>();
        bookmarksToDelete.add(bookmark);
        ReaderCore.Singleton.getInstance().removeBookmarks(bookmarksToDelete);

        // pos is the adapter position reported with the removal; the adapter is notified before
        // the item leaves the list.
        recyclerView.getAdapter().notifyItemRemoved(pos);
        bookmarks.remove(bookmark);

        // After the last removal the host is told; ADRTocEPubMainFragment then calls showContent
        // again, which shows its no-bookmarks panel when the reader's list is empty.
        if (bookmarks.isEmpty() && listener != null) {
            BookmarkListener bookmarkListener = listener.get();
            if (bookmarkListener != null) {
                bookmarkListener.onBookmarksEmpty();
            }
        }
    }

    // notifies observers when the list scrolls
    class BookmarkScrollObservable extends Observable {
        /**
         * setChanged is needed because Observable notifies only after it; the scroll amount is not
         * passed on, so observers receive a null argument.
         */
        public void notifyScrolled(float scroll) {
            setChanged();
            notifyObservers();
        }
    }
}
