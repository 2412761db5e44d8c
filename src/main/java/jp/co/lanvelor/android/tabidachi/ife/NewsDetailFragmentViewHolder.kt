/*
 * Shows one news article in a detail screen: the constructor binds the annotated views and keeps
 * the view's context, and bind() then fills the headline, the byline and timestamp line and the
 * body text, and sets up a horizontal image pager. The pager holds only images with a non-empty
 * URL, and a dot indicator follows the scroll position. The body text has its HTML tags stripped
 * before it is shown.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.hrskrs.instadotlib.InstaDotView

import jp.co.lanvelor.android.tabidachi.R

class NewsDetailFragmentViewHolder(private val article: Article,
                                   view: View) {


    @BindView(R.id.ife_news_detail_fragment_headline)
    lateinit var headlineTextView: TextView

    @BindView(R.id.ife_news_detail_fragment_byline_and_timestamp)
    lateinit var bylineAndTimestampTextView: TextView

    @BindView(R.id.ife_news_detail_fragment_images)
    lateinit var imagesRecyclerView: RecyclerView

    @BindView(R.id.ife_news_detail_fragment_images_insta_dot)
    lateinit var imagesInstaDotView: InstaDotView

    @BindView(R.id.ife_news_detail_fragment_body)
    lateinit var bodyTextView: TextView

    private val context: Context

    /**
     * The views must be bound here, before bind() uses any lateinit field.
     */
    init {
        ButterKnife.bind(this, view)
        context = view.context
    }

    private fun setupImages() {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imagesRecyclerView.layoutManager = mLayoutManager

        // Do not display an empty image space
        val filtered = article.images.filter { !it.url.isNullOrEmpty() }
        if (filtered.isEmpty()) imagesRecyclerView.visibility = View.GONE

        imagesRecyclerView.adapter = NewsImageViewAdapter(filtered, context)
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
        // listener, so the listener is cleared first and calling setup again does not fail.
        imagesRecyclerView.onFlingListener = null
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(imagesRecyclerView)
        imagesInstaDotView.setNoOfPages(imagesRecyclerView.adapter?.itemCount ?: 0)
        imagesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The last visible position is reported, so the dot moves on as soon as the next
                // image starts to scroll into view.
                val first = mLayoutManager.findLastVisibleItemPosition()
                imagesInstaDotView.onPageChange(first)
            }
        })
    }

    private fun formatBody(string: String): String {

        val title = "\u3010翻訳編集\u3011"

        // Tags are stripped first, then each marker gets two newlines before it, then one leading
        // "-" is removed; "-A" plus the marker plus "B" becomes "A\n\n" plus the marker plus "B".
        return stripHtml(string)
                .replace(title, "\n\n$title")
                .removePrefix("-")
    }

    private fun stripHtml(string: String): String {
        var editString = string
        // These replacements must come before the regex, or the tags would vanish with no line
        // break. "<p>Hi</p><b>x</b>" becomes "Hi\n\nx".
        editString = editString.replace("</p>", "\n\n").replace("<br>", "\n")
        val replacement = ""

        return Regex("<[^>]+>").replace(editString, replacement)
    }

    fun bind() {
        setupImages()
        headlineTextView.text = article.headline
        // If the byline is empty, only the formatted timestamp is shown; otherwise the line is
        // "byline - timestamp".
        val byline: String =
                if (article.byline.isEmpty()) {
                    IfeTextFormatter.formatNewsTimestamp(context, article.timestamp)
                } else {
                    "${article.byline} - ${IfeTextFormatter.formatNewsTimestamp(context, article.timestamp)}"
                }

        bylineAndTimestampTextView.text = byline
        bodyTextView.text = formatBody(article.body)
    }

}
