/*
 * Turns a list of ExternalBookmark objects into RecyclerView rows. onCreateViewHolder inflates a
 * BookmarkViewHolder row, and onBindViewHolder binds each bookmark together with the listener
 * given through setListener. The list is held by reference, so the owner's changes appear once it
 * notifies the adapter.
 */
package app.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.adaptivefolioreader.model.ExternalBookmark;

import java.util.ArrayList;

import res.LayoutIds;

class BookmarkAdapter extends RecyclerView.Adapter {

    private final ArrayList<ExternalBookmark> bookmarks;

    private Context context;

    public interface BookmarkListener {
        void onBookmarkOpened(ExternalBookmark bookmark);
        void onBookmarkRemoved(int index, ExternalBookmark bookmark);
    }
    private BookmarkListener listener;

    BookmarkAdapter(ArrayList<ExternalBookmark> bookmarks, Context ctx) {
        this.bookmarks = bookmarks;
        context = ctx;
    }

    void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return bookmarks != null ? bookmarks.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((BookmarkViewHolder) viewHolder).bind(bookmarks.get(i), listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int holderType = BookmarkViewHolder.VIEW_TYPE;
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.bookmarkItem, parent, false);
        RecyclerView.ViewHolder vh = new BookmarkViewHolder(v, context);
        // Storing the holder as the row's tag lets code that holds only the row view find its
        // holder.
        vh.itemView.setTag(vh);
        return vh;
    }
}
