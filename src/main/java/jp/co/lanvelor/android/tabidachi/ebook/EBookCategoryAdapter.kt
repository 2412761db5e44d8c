/*
 * Supplies one row per e-book category to a list view, using each category and its item list from
 * the given list. A row is inflated once with a view holder stored in its tag, and reused rows get
 * that holder back when the list passes them in again. getView rebinds the holder on every call,
 * passing the category, whether it counts as large, both click listeners, the items, and a
 * toolbar-focus callback that only the last row receives.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.EBookCategoryBinding

/**
 * カテゴリ一覧のAdapter
 */
open class EBookCategoryAdapter(
    private val activity: Activity,
    private val allItemList: List<EBookCategoryAndItems>,
    private val itemClickListener: ItemSelectListener,
    private val seeAllClickListener: SeeAllListener,
    private val focusToolbar: () -> Unit
) : BaseAdapter() {

    /**
     * Gives the callback only for the final position. With 3 categories, position 2 gets it and
     * positions 0 and 1 get null. An empty list makes the target -1, which no position matches.
     */
    private fun getFocusToolbarForPosition(position: Int): (() -> Unit)? {
        return if (position == allItemList.size - 1) {
            focusToolbar
        } else {
            null
        }
    }

    /**
     * The holder is kept in the view's tag because getView casts the tag back to
     * EBookCategoryViewHolder when a recycled view is passed in.
     */
    private fun createItemView(parent: ViewGroup?): View {
        val binding = EBookCategoryBinding.inflate(LayoutInflater.from(activity), parent, false)
        val view = binding.root
        val viewHolder = EBookCategoryViewHolder(binding)
        view.tag = viewHolder
        return view
    }

    override fun getItem(position: Int): EBookCategoryAndItems {
        return allItemList[position]
    }

    /**
     * Open so subclasses can change the rule. A category is large only above 10 items: 10 gives
     * false, 11 gives true.
     */
    open fun isLargeCategory(categoryAndItemList: EBookCategoryAndItems): Boolean {
        val SEE_ALL_THRESHOLD = 10
        return categoryAndItemList.itemList.size > SEE_ALL_THRESHOLD
    }

    override fun getCount(): Int {
        return allItemList.size
    }

    /**
     * The id is just the row's position, so it identifies a row only within the current list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view may have shown another category, possibly the last one, so every field
        // is rebound below, including a null focus callback for rows that are not last.
        val view = convertView ?: createItemView(parent)
        val viewHolder = view.tag as EBookCategoryViewHolder
        val categoryAndItemList = allItemList[position]

        viewHolder.bind(categoryAndItemList.category, isLargeCategory(categoryAndItemList))
        viewHolder.bindSeeAllClick(seeAllClickListener, categoryAndItemList.itemList)
        viewHolder.setItems(
            categoryAndItemList.itemList,
            activity,
            itemClickListener,
            seeAllClickListener,
            getFocusToolbarForPosition(position)
        )

        return view
    }
}
