/*
 * Binds one row of a list that offers adding a favorite to a timeline, either an existing timeline
 * or a new one, and forwards taps on the row. The caller calls bind with the row's title and
 * selection state, then setOnClickListener with the timeline the row stands for. Both read view
 * references captured once from the binding at construction.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.R
import app.binding.AddableFavoriteItemBinding

/**
 * Declared open so a subclass can replace how clicks are wired. All view references are taken once
 * from the binding and reused on each rebind.
 */
open class AddableTimelineViewHolder(binding: AddableFavoriteItemBinding) {

    private val context: Context = binding.root.context
    private val area: LinearLayout = binding.timelineAddableFavoriteArea
    private val titleText: TextView = binding.timelineAddableFavoriteRadioButtonTitle
    private val newTimelineTitleText: TextView = binding.editedTimelineItem.timelineEditedTimelineItemNewTimelineTitle
    private val timelineTitleText: TextView = binding.editedTimelineItem.timelineEditedTimelineItemTitle
    private val deleteButton: TextView = binding.editedTimelineItem.timelineEditedTimelineItemDeleteButton
    private val radioButton: ImageView = binding.timelineAddableFavoriteRadioButton

    /**
     * Each call sets every view it touches, so a recycled row keeps no text or visibility from its
     * previous item. Exactly one of the two title views is shown, and when isNewTimeline is true
     * the given title is still written into the hidden view.
     */
    fun bind(title: String, isSelected: Boolean, isNewTimeline: Boolean) {
        titleText.text =
            context.getString(if (isNewTimeline) R.string.timeline_addable_favorite_item_select_new_my_timeline else R.string.timeline_addable_favorite_item_select_this_timeline)
        newTimelineTitleText.visibility = if (isNewTimeline) View.VISIBLE else View.GONE
        timelineTitleText.visibility = if (isNewTimeline) View.GONE else View.VISIBLE
        timelineTitleText.text = title
        // The delete control of the embedded edited-timeline item is hidden in this row whatever
        // the arguments are.
        deleteButton.visibility = View.GONE
        // The image and its accessibility description both come from isSelected, so they always
        // agree.
        radioButton.setImageResource(if (isSelected) 2131231419 else 2131231420)
        radioButton.contentDescription =
            context.getString(if (isSelected) R.string.accessibility_selected else R.string.accessibility_unselected)
    }

    private fun handleClick(
        didClickTimeline: (Timeline) -> Unit,
        editedTimeline: Timeline,
        view: View?,
    ) {
        didClickTimeline(editedTimeline)
    }

    /**
     * Replaces any earlier listener on the row area, so a recycled row reports the new timeline
     * instead of gaining a second callback.
     */
    open fun setOnClickListener(didClickTimeline: (Timeline) -> Unit, editedTimeline: Timeline) {
        area.setOnClickListener { view ->
            handleClick(didClickTimeline, editedTimeline, view)
        }
    }

}
