/*
 * Adapts a list of Chapter objects to a RecyclerView, inflating a chapter row for each new holder
 * and binding it to the chapter at its position. The click listener given through setListener is
 * handed to each holder at bind time rather than at creation.
 */
package app.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.adaptivefolioreader.model.Chapter;

import java.util.List;

import res.LayoutIds;

class ChapterAdapter extends RecyclerView.Adapter {

    public interface ChapterClickListener {
        void onChapterClick(Chapter chapter);
    }

    /**
     * Passed to every holder on bind, so holders bound before setListener keep a null listener
     * until they are bound again.
     */
    private ChapterClickListener listener;
    private final List<Chapter> chapters;
    private Context context;

    //--------------------------------------------------------------------------------------------------
    //----- Constructor
    //--------------------------------------------------------------------------------------------------

    public ChapterAdapter(List<Chapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    //--------------------------------------------------------------------------------------------------
    //----- Accessors
    //--------------------------------------------------------------------------------------------------

    void setListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    //--------------------------------------------------------------------------------------------------
    //----- RecyclerView.Adapter
    //--------------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (chapters != null) {
            return chapters.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ChapterViewHolder, so this cast holds for every
        // view type.
        final ChapterViewHolder view = (ChapterViewHolder) holder;
        view.bind(chapters.get(position), listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(LayoutIds.chapterItem, parent, false);
        RecyclerView.ViewHolder recyclerViewHolder = new ChapterViewHolder(view, context);
        // The holder is stored as the row view's tag, so code that only has the view can get back
        // to its holder.
        recyclerViewHolder.itemView.setTag(recyclerViewHolder);
        return recyclerViewHolder;
    }

}
