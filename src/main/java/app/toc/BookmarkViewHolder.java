/*
 * Holds the views of one bookmark row in a RecyclerView list, styling them once from the shared
 * ReaderTheme when created and filling them for each bookmark in bind. The two click handlers set
 * up in the constructor read the bookmark and listener fields only when tapped, so they act on
 * whatever the latest bind stored. Tapping the row opens the bookmark, and tapping the icon
 * reports a removal together with the row's current adapter position.
 */
package app.toc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.adaptivefolioreader.model.ExternalBookmark;

public class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    private BookmarkAdapter.BookmarkListener listener;
    private ExternalBookmark bookmark;

    private final TextView titleView;
    private final TextView summaryView;
    private TextView progressView;
    private ImageView iconView;

    //--------------------------------------------------------------------------------------------------
    //----- Constructor & Binding
    //--------------------------------------------------------------------------------------------------

    BookmarkViewHolder(View view, Context context) {
        super(view);

        View group = view.findViewById(ViewIds.bookmarkItem);
        titleView = view.findViewById(ViewIds.bookmarkTitle);
        summaryView = view.findViewById(ViewIds.bookmarkSummary);
        progressView = view.findViewById(ViewIds.bookmarkProgress);
        iconView = view.findViewById(ViewIds.bookmarkRemoveIcon);
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        titleView.setTextColor(DrawableFactory.defaultErrorTint(theme));
        titleView.setTypeface(DrawableFactory.bodyTypeface(theme));
        summaryView.setTextColor(DrawableFactory.defaultIconTint(theme));
        summaryView.setTypeface(DrawableFactory.monoTypeface(theme));
        iconView.setImageDrawable(DrawableFactory.tintedDrawable(theme, context));
        progressView.setTextColor(DrawableFactory.ghostTint(theme));

        // Both fields are checked because bind may store a null bookmark, so a tap on an unbound
        // or null row does nothing.
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookmark != null && listener != null) {
                    listener.onBookmarkOpened(bookmark);
                }
            }
        });
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than cached in bind, because rows can
                // move. NO_POSITION means the holder is detached or its position is pending, so
                // the tap is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onBookmarkRemoved(position, bookmark);
                }
            }
        });
    }

    void bind(ExternalBookmark bookmark, BookmarkAdapter.BookmarkListener listener) {
        this.bookmark = bookmark;
        this.listener = listener;
        // A null bookmark still replaces the stored fields but leaves the previous texts on
        // screen.
        if (bookmark == null) {
            return;
        }

        this.titleView.setText(this.bookmark.getTitle());
        String text = this.bookmark.getContentSummary();
        String progressTxt = this.bookmark.getProgress();
        // An empty progress string hides the view with INVISIBLE rather than GONE, so the row
        // keeps the same layout.
        if (progressTxt.equals(""))
            progressView.setVisibility(View.INVISIBLE);
        else{
            progressView.setVisibility(View.VISIBLE);
            progressView.setText(this.bookmark.getProgress());
        }
        if (!TextUtils.isEmpty(text)) {
            // strip literal "\n" and "\r" escape sequences before the HTML parsing
            text = text.replaceAll("\\\\n", "");
            text = text.replaceAll("\\\\r", "");
            // The summary is rendered as HTML markup, with FROM_HTML_MODE_COMPACT separating block
            // elements by single line breaks.
            this.summaryView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.summaryView.setText("");
        }
    }
}
