/*
 * Feeds a list of edited timelines to an AdapterView, one row per Timeline, and routes taps on a
 * row and on its delete control to two separate callbacks. Rows are inflated once and then reused.
 * Each row carries its EditedTimelineItemViewHolder in its tag, which getView rebinds to the
 * timeline at the current position.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.EditedTimelineItemBinding

class EditedTimelineListAdapter2(
    private val activity: Activity,
    var editedTimelineList: List<Timeline>,
    private val didClickTimelineItem: (Timeline) -> Unit,
    private val didClickTimelineDeleteButton: (Timeline) -> Unit
) : BaseAdapter() {

    override fun getCount(): Int = editedTimelineList.size
    override fun getItem(position: Int): Timeline = editedTimelineList[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        currentView: View?,
        parent: ViewGroup?
    ): View {
        val view = currentView ?: createView(parent)
        // The cast relies on createView having stored the holder in the tag, and it fails for a
        // view without one.
        val holder = view.tag as EditedTimelineItemViewHolder

        // With an empty list the row is returned unbound, and the index read below is skipped.
        if (editedTimelineList.isEmpty()) {
            return view
        }

        val editedTimeline = editedTimelineList[position]
        holder.bindTitle(editedTimeline.title)
        holder.setItemClickListener(didClickTimelineItem, editedTimeline)
        // Both callbacks are set again on every bind, so a recycled row reports the timeline it
        // now shows.
        holder.setDeleteClickListener(didClickTimelineDeleteButton, editedTimeline)

        return view
    }

    private fun createView(parent: ViewGroup?): View {
        val binding = EditedTimelineItemBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        val view = binding.root
        view.tag = EditedTimelineItemViewHolder(binding)
        return view
    }
}
