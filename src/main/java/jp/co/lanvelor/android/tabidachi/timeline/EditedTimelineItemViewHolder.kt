/*
 * Caches the views of one edited timeline card and wires them to the caller's callbacks. bindTitle
 * shows the title and dims the card. Each listener setter captures its Timeline in a click lambda,
 * so the callback receives that item when the delete label or the card area is tapped.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.binding.EditedTimelineItemBinding

class EditedTimelineItemViewHolder(binding: EditedTimelineItemBinding) {

    private val cardViewArea: LinearLayout = binding.timelineEditedTimelineItemCardViewArea
    private val titleView: TextView = binding.timelineEditedTimelineItemTitle
    private val deleteButton: TextView = binding.timelineEditedTimelineItemDeleteButton
    private val cardView: CardView = binding.timelineEditedTimelineItemCardView

    fun bindTitle(title: String) {
        // The alpha is set on every bind, so a reused card always ends up at the same opacity.
        cardView.alpha = 0.9f
        titleView.text = title
    }

    fun setDeleteClickListener(didClickTimelineDeleteButton: (Timeline) -> Unit, editedTimeline: Timeline) {
        deleteButton.setOnClickListener {
            didClickTimelineDeleteButton(editedTimeline)
        }
    }

    fun setItemClickListener(didClickTimelineItem: (Timeline) -> Unit, editedTimeline: Timeline) {
        cardViewArea.setOnClickListener {
            didClickTimelineItem(editedTimeline)
        }
    }
}
