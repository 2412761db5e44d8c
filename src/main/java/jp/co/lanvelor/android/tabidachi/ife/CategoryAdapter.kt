/*
 * ListAdapter that shows one row per (title, media list) pair and keeps a CategoryViewHolder in
 * each row view's tag. Each row shows either a paged recommend carousel or a plain horizontal
 * list, chosen by the title, and passes item clicks to didClickMediaMetadata.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.IfeCategoryItemBinding

class CategoryAdapter(
    private val rootCategory: String,
    private val context: Context,
    var categoryList: List<Pair<String, List<MediaMetadata>>>,
    val didClickMediaMetadata: (MediaMetadata) -> Unit
) : BaseAdapter() {

    private fun createView(parent: ViewGroup): View {
        val binding = IfeCategoryItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root.apply {
            tag = CategoryViewHolder(this, binding)
        }
    }

    override fun getItem(position: Int): Pair<String, List<MediaMetadata>> = categoryList[position]

    override fun getCount(): Int = categoryList.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows keep the holder that createView stored in their tag, so only new rows
        // inflate a binding.
        val view = convertView ?: createView(parent)

        (view.tag as CategoryViewHolder).apply {
            val category = categoryList[position]
            // The pair's first value, the title, picks the layout; the second value is the media
            // list given to the holder.
            if(CategoryMetadata.isNewOrOriginalProgram(category.first)) {
                showRecommend(rootCategory, category.second) { didClickMediaMetadata(it) }
            } else {
                showCategory(rootCategory, category.second) { didClickMediaMetadata(it) }
            }
            setCategoryTitle(category.first)
        }

        return view
    }

}
