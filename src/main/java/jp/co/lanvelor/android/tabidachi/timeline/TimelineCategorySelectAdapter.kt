/*
 * Supplies the rows of a category picker list. Each row is inflated once through a view binding,
 * with a TimelineCategoryViewHolder kept in its root tag. getView reuses a recycled row by reading
 * that holder back, then binds the category, the constructor's categoryEnumPosition and the row's
 * position.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineCategoryListItemBinding

class TimelineCategorySelectAdapter(
    private val activity: Context,
    private val categoryList: List<TimelineFavoriteCategoryEnum>,
    private val categoryEnumPosition: Int
) : BaseAdapter() {

    override fun getCount() = categoryList.size

    override fun getItem(position: Int) = categoryList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createView(parent)
        val holder = view.tag as TimelineCategoryViewHolder

        holder.bind(
            categoryList[position],
            categoryEnumPosition,
            position
        )

        return view
    }

    private fun createView(parent: ViewGroup): View {
        val binding = TimelineCategoryListItemBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        // The holder is kept in the tag so that getView can cast it back when this row is
        // recycled.
        binding.root.tag = TimelineCategoryViewHolder(binding)
        return binding.root
    }
}
