/*
 * Feeds a grid with one cell per entry of dateViewModels. Callers replace the list and then call
 * notifyDataSetChanged to redraw it.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class DateGridAdapter(val context: Context, val timeSource: TimeSource) : BaseAdapter(){
    /**
     * Starts empty, so the grid shows no cells until a list is assigned.
     */
    var dateViewModels: List<DateViewModel> = listOf()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView

        val layoutInflater = LayoutInflater.from(context)
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.date_cell_view, parent, false)
            // The DateViewHolder is created once per inflated view and reused whenever the grid
            // recycles that view.
            convertView.tag = DateViewHolder(convertView, timeSource)
        }

        (convertView!!.tag as DateViewHolder).display(dateViewModels[position])

        return convertView
    }

    override fun getItem(position: Int): DateViewModel {
        return dateViewModels[position]
    }

    override fun getCount(): Int {
        return dateViewModels.size
    }

    /**
     * The id is the position itself, so ids follow list order rather than dates.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
