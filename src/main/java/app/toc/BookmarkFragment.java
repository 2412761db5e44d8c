/*
 * Shows the bookmarks passed to newInstance in a single-column list with theme-coloured dividers,
 * and forwards user actions. Opening a bookmark is passed to the parent callback. Removing one
 * deletes it through the EPUB manager, drops it from the shared list and tells the parent once
 * none remain. Scroll events are republished through scrollNotifier to any java.util.Observer
 * registered on it. setParentCallback has to be called before a bookmark is opened or removed,
 * because parentRef starts out null.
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

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.adaptivefolioreader.model.ExternalBookmark;

import app.drawable.DrawableFactory;
import epub.ManagerFactory;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;
import base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class BookmarkFragment extends BaseFragment implements BookmarkAdapter.BookmarkListener {

    interface ParentCallback {
        void onBookmarkClicked(ExternalBookmark bookmark);
        void onBookmarksEmpty();
    }
    /**
     * Held weakly so the fragment doesn't keep the parent alive; get() can return null once the
     * parent has been collected.
     */
    WeakReference<ParentCallback> parentRef = null;

    /**
     * The same list instance the adapter reads, so removals made here change the adapter's row
     * count.
     */
    ArrayList<ExternalBookmark> bookmarks;

    private RecyclerView recyclerView;

    final ScrollNotifier scrollNotifier = new ScrollNotifier();
    class ScrollNotifier extends Observable {
        /**
         * Observers get no argument and the y offset is not forwarded, so they learn only that a
         * scroll happened.
         */
        public void notifyScroll(float y) {
            setChanged();
            notifyObservers();
        }
    }

    public static BookmarkFragment newInstance(List<ExternalBookmark> values)
    {
        final Bundle args = new Bundle();
        // Copied into an ArrayList, which is Serializable, so the list can be stored in the
        // argument bundle that travels with the fragment.
        args.putSerializable("bookmarks", new ArrayList<ExternalBookmark>(values));
        final BookmarkFragment bf = new BookmarkFragment();
        bf.setArguments(args);
        return bf;
    }

    public void setParentCallback(WeakReference<ParentCallback> listenerRef) {
        parentRef = listenerRef;
    }

    @Override
    public void onBookmarkOpened(ExternalBookmark bookmark) {
        if (parentRef.get() != null) {
            parentRef.get().onBookmarkClicked(bookmark);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.bookmarkFragment, container, false);
        final ReaderTheme design = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        rootView.findViewById(ViewIds.bookmarkListBackground).setBackgroundColor(DrawableFactory.dividerTint(design));
        recyclerView = rootView.findViewById(ViewIds.bookmarkRecycler);
        recyclerView.setHasFixedSize(true);
        // A one-span grid lays rows out like a vertical list. GridLayoutManager extends
        // LinearLayoutManager, which makes the cast below valid and supplies the divider's
        // orientation.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), ((LinearLayoutManager) mLayoutManager).getOrientation());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(DrawableFactory.labelTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        // For a vertical list the divider's thickness is the drawable's intrinsic height, here the
        // dividerHeight dimension; it is stretched across the row's width.
        shape.setSize(1, getResources().getDimensionPixelSize(DimenIds.dividerHeight));
        divider.setDrawable(shape);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollNotifier.notifyScroll(dy);
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            // The list is read from the arguments each time the view is created; a missing entry
            // falls back to the empty list below.
            bookmarks = (ArrayList<ExternalBookmark>) args.getSerializable("bookmarks");
        }
        if (bookmarks == null) {
            bookmarks = new ArrayList<>(0);
        }
        final BookmarkAdapter adapter = new BookmarkAdapter(bookmarks, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Posted to the view's message queue, so it runs after onCreateView has returned.
        recyclerView.post(new BookmarkEmptyCheck(this));

        return rootView;
    }

    @Override
    public void onBookmarkRemoved(int index, ExternalBookmark bookmark) {
        // The manager takes a list, so the single bookmark is wrapped in one.
        ArrayList<ExternalBookmark> vls = new ArrayList<ExternalBookmark>();
        vls.add(bookmark);
        ManagerFactory.EPubManagerFactory.getInstance().deleteBookmarks(vls);
        recyclerView.getAdapter().notifyItemRemoved(index);
        // The bookmark is removed from the list by equality, while the adapter is told the row
        // position given by index.
        bookmarks.remove(bookmark);
        // Only the removal that empties the list reports it to the parent.
        if (bookmarks.isEmpty())
            parentRef.get().onBookmarksEmpty();
    } }
