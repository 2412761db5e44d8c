/*
 * Feeds a list widget with news article rows. Each row is inflated once through a view binding,
 * and its holder is stored in the view's tag. Recycled rows reuse that holder to show the headline
 * and the formatted timestamp. Clicking a row passes the article at that position to the callback
 * given at construction.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleAbstractV1
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.binding.IfeArticleItemBinding

class ArticleListAdapter(
    private val context: Context,
    private val articleList: List<ArticleAbstractV1>,
    private val didClickArticleItem: (ArticleAbstractV1) -> Unit,
) : BaseAdapter() {

    /**
     * Caches the two text views and the context at creation, so rebinding a recycled row does no
     * view lookups.
     */
    class ArticleViewHolder(
        binding: IfeArticleItemBinding,
    ) {
        private val context: Context = binding.root.context
        private val headlineView: TextView = binding.ifeArticleTitle
        private val timestampView: TextView = binding.ifeArticleTimestamp

        fun bind(article: ArticleAbstractV1) {
            headlineView.text = article.headline
            timestampView.text = IfeTextFormatter.formatNewsTimestamp(context, article.timestamp)
        }
    }

    private fun createItemView(parent: ViewGroup): View {
        val binding = IfeArticleItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root.apply {
            // The holder is kept in the tag so that getView can get it back from a recycled
            // convertView without searching for views again.
            tag = ArticleViewHolder(binding)
        }
    }

    override fun getCount(): Int {
        return articleList.size
    }

    override fun getItem(position: Int): ArticleAbstractV1 {
        return articleList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so an item keeps its id only while the list order stays the
        // same.
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val rowView = convertView ?: createItemView(parent)

        // Every row comes from createItemView, so the tag always holds an ArticleViewHolder and
        // this cast holds.
        val viewHolder = rowView.tag as ArticleViewHolder
        viewHolder.bind(articleList[position])

        // The listener is replaced on every bind. A recycled row then reports the article it shows
        // now, not the one it was first created for.
        rowView.setOnClickListener {
            didClickArticleItem(articleList[position])
        }

        return rowView
    }
}
