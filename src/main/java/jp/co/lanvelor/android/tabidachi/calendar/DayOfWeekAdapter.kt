/*
 * Supplies the seven weekday header cells, Sunday first, to an AdapterView. The label list is
 * built once, on first use. getView reuses a recycled cell and the DayOfWeekViewHolder kept in its
 * tag, or inflates a new cell and attaches a holder. It then shows the string resource at that
 * position.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import jp.co.lanvelor.android.tabidachi.R

class DayOfWeekAdapter(val context: Context) : BaseAdapter() {

    /**
     * Built lazily on first access and kept, so every call shares the same seven ids.
     */
    private val dayOfTheWeekList:List<Int> by lazy { createDayOfWeekList() }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        var cellView = convertView

        if (cellView == null) {
            cellView = inflater.inflate(R.layout.day_of_week_cell, parent, false)
            // Keeping the holder in the tag lets recycled cells skip inflation and binding.
            cellView.tag = DayOfWeekViewHolder(cellView)
        }
        val holder = cellView.tag as DayOfWeekViewHolder
        holder.display(dayOfTheWeekList[position])

        return cellView
    }

    /**
     * Returns a string resource id, not the label text.
     */
    override fun getItem(position: Int): Int {
        return dayOfTheWeekList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dayOfTheWeekList.size
    }

    /**
     * This order sets the column order, with position 0 as Sunday.
     */
    fun createDayOfWeekList(): List<Int> = listOf<Int>(
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday)
}
