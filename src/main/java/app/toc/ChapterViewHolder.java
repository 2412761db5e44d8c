/*
 * Holds one chapter row, styling its title once from the shared ReaderTheme and filling it for
 * each chapter in bind. bind shows the chapter title, or the untitled-chapter string for a blank
 * title, and attaches a click handler that passes the bound chapter to the adapter's listener. A
 * null chapter removes that handler.
 */
package app.toc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import res.StringRes2;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.adaptivefolioreader.model.Chapter;

import java.lang.ref.WeakReference;

public class ChapterViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    protected ChapterAdapter.ChapterClickListener listener;
    private Chapter chapter;
    private final View itemView;
    private final TextView titleView;
    /**
     * Held weakly so a recycled holder does not keep the context alive. If it has been cleared, a
     * blank title leaves the view's previous text in place.
     */
    private WeakReference<Context> contextRef;

    //--------------------------------------------------------------------------------------------------
    //----- Constructor & Binding
    //--------------------------------------------------------------------------------------------------

    ChapterViewHolder(View view, Context context) {
        super(view); {
            this.itemView = view;
            this.titleView = view.findViewById(ViewIds.chapterTitle);
            ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
            titleView.setTextColor(DrawableFactory.defaultErrorTint(theme));
            titleView.setTypeface(DrawableFactory.bodyTypeface(theme));
            this.contextRef = new WeakReference<>(context);
        }
    }

    public void bind(Chapter chapter, ChapterAdapter.ChapterClickListener listener) {
        this.chapter = chapter;
        this.listener = listener;
        if (this.chapter != null) {
            String chapterTitle = this.chapter.getChapterTitle();
            // A title made only of whitespace, such as three spaces, counts as blank because its
            // trimmed text is empty.
            if (TextUtils.isEmpty(chapterTitle) || TextUtils.isEmpty(chapterTitle.trim())) {
                if (contextRef.get() != null) {
                    titleView.setText((contextRef.get()).getString(StringRes2.untitledChapter));
                }
            } else {
                titleView.setText(this.chapter.getChapterTitle());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler reads the holder's fields when tapped, so it uses the latest
                    // chapter and listener stored by bind.
                    ChapterViewHolder.this.listener.onChapterClick(ChapterViewHolder.this.chapter);
                }
            });
        } else {
            // Clearing the handler stops a recycled row with no chapter from reporting the chapter
            // it showed before.
            itemView.setOnClickListener(null);
        }
    }
}
