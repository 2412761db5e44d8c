/*
 * Backs a grid of downloaded APXItem entries. getView reuses a recycled row or inflates a new one
 * that keeps an EBookItemViewHolder2 in its tag, then binds the item at that position and hands it
 * the click listener and toolbar-focus callback.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.EBookDownloadedItemBinding
import com.tornemex.paxsdk.model.APXItem

class EBookDownloadedAdapter(
    private val activity: Activity,
    private val displayItemList: List<APXItem>,
    private val itemClickListener: ItemSelectListener,
    private val focusToolbar: () -> Unit
) : BaseAdapter() {

    private fun createItemView(parent: ViewGroup?): View {
        val binding = EBookDownloadedItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val view = binding.root
        // The holder is kept in the tag so recycled rows skip re-inflation; the cast in getView
        // relies on every row coming from here.
        view.tag = EBookItemViewHolder2(binding, activity)

        return view
    }

    override fun getItem(position: Int): APXItem {
        return displayItemList[position]
    }

    override fun getCount(): Int {
        return displayItemList.size
    }

    override fun getItemId(position: Int): Long {
        // The id is only the position, so it changes whenever the list order changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createItemView(parent)
        val viewHolder = view.tag as EBookItemViewHolder2
        val item = displayItemList[position]
        viewHolder.bind(item)
        viewHolder.setItemClickListener(item, itemClickListener)
        // Only the final row gets the toolbar-focus callback; the others are cleared because a
        // recycled row may have been the last one earlier.
        if (position == displayItemList.size - 1) viewHolder.setFocusToolbarListener(focusToolbar) else viewHolder.setFocusToolbarListener(null)
        return view
    }
}
