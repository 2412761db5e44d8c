package jp.co.lanvelor.android.tabidachi.ebook

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tornemex.paxsdk.model.APXItem
import app.binding.EBookAllItemBinding

class EBookItemAdapter(
    private val activity: Activity,
    private val itemList: List<APXItem>,
    private val itemClickListener: ItemSelectListener,
    private val seeAllClickListener: SeeAllListener,
    private val focusToolbar: (() -> Unit)?,
    private val focusNextItem: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun bindItem(position: Int, eBookItemViewHolder: EBookItemViewHolder) {
        // The last position always gets the toolbar listener, even when that row is the see-all
        // tile.
        if (position == itemCount - 1) {
            // 最後の項目ではツールバーへフォーカスを移す
            eBookItemViewHolder.bindToolbarFocusListener(focusToolbar)
        } else {
            eBookItemViewHolder.bindFocusNextListener(position, focusNextItem)
        }
    }

    override fun getItemCount(): Int {
        return minOf(itemList.size, 11)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates EBookItemViewHolder.
        val eBookItemViewHolder = holder as EBookItemViewHolder
        // Positions 0–9 show items and position 10 becomes the see-all tile with the full list.
        // The count stops at the see-all tile, so 12 items give ten rows and one see-all
        // tile.
        if (position < 10) {
            val item = itemList[position]
            eBookItemViewHolder.bindItem(item)
            eBookItemViewHolder.bindItemClickListener(itemClickListener, item)
        } else if (position == 10) {
            eBookItemViewHolder.showSeeAllArea()
            eBookItemViewHolder.bindSeeAllListener(seeAllClickListener, itemList)
        } else {
            eBookItemViewHolder.hideAll()
        }

        bindItem(position, eBookItemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = EBookAllItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return EBookItemViewHolder(binding, activity)
    }
}
