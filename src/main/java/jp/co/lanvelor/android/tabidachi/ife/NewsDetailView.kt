/*
 * Fills the news detail layout from an Article. The constructor takes the binding's views.
 * populateViews then sets up a horizontal, page-snapping image list with a dot indicator and
 * writes the headline, the byline with a formatted timestamp, and a body reduced from HTML to
 * plain text. A scroll listener keeps the dots in step with the image being shown.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.hrskrs.instadotlib.InstaDotView
import app.binding.IfeNewsDetailFragmentBinding

class NewsDetailView(private val article: Article, view: View, ifeNewsDetailFragmentBinding: IfeNewsDetailFragmentBinding) {

    private var context: Context = view.context
    private var binding: IfeNewsDetailFragmentBinding = ifeNewsDetailFragmentBinding

    lateinit var imagesRecyclerView: RecyclerView
    lateinit var imagesInstaDotView: InstaDotView
    lateinit var headlineTextView: TextView
    lateinit var bylineAndTimestampTextView: TextView
    lateinit var bodyTextView: TextView

    init {
        bindViews(ifeNewsDetailFragmentBinding)
    }

    class ImageScrollListener(
        private val manager: LinearLayoutManager,
        private val newsDetailView: NewsDetailView
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The last visible position moves to the next image as soon as any part of it scrolls
            // into view, e.g. dragging from image 0 toward image 1 already marks page 1.
            val currentIndex = manager.findLastVisibleItemPosition()
            newsDetailView.imagesInstaDotView.onPageChange(currentIndex)
        }

    }

    private fun setupImageList() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        imagesRecyclerView.layoutManager = layoutManager

        val imagesWithUrl = article.images.filter {
            !it.url.isNullOrEmpty()
        }

        // The list is hidden when no image has a URL, but the adapter and indicator are still set
        // up, with zero pages.
        if (imagesWithUrl.isEmpty()) {
            imagesRecyclerView.visibility = View.GONE
        }

        imagesRecyclerView.adapter = ArticleImageAdapter(imagesWithUrl, context)

        // attachToRecyclerView fails if RecyclerView has onFlingListener other than instance of pager snap helper
        // so clear it before attaching.
        imagesRecyclerView.onFlingListener = null

        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(imagesRecyclerView)

        // The dot count follows the filtered images, not all of the article's images.
        imagesInstaDotView.setNoOfPages(imagesRecyclerView.adapter?.itemCount ?: 0)
        imagesRecyclerView.addOnScrollListener(ImageScrollListener(
            layoutManager,
            this
        ))
    }

    private fun formatBody(body: String): String {
        // Each "【翻訳編集】" is pushed onto a new paragraph, and only one leading "-" is removed, e.g.
        // "-Text【翻訳編集】X" becomes "Text\n\n【翻訳編集】X".
        return stripHtml(body).replace("【翻訳編集】", "\n\n【翻訳編集】").removePrefix("-")
    }

    private fun stripHtml(body: String): String {
        // Paragraph ends and exact "<br>" tags become line breaks before the regex drops every
        // other tag, e.g. "<p>A<br>B</p>" gives "A\nB\n\n". Variants such as "<br/>" are removed
        // without a line break.
        val strippedHtml = body.replace("</p>", "\n\n").replace("<br>", "\n")

        val htmlRegex  = Regex("<[^>]+>")

        return htmlRegex.replace(strippedHtml, "")
    }

    fun bindViews(binding: IfeNewsDetailFragmentBinding) {
        imagesRecyclerView = binding.imageList
        imagesInstaDotView = binding.imageIndicator
        headlineTextView = binding.headlineText
        bylineAndTimestampTextView = binding.bylineAndTimestamp
        bodyTextView = binding.bodyText
    }

    fun populateViews() {
        setupImageList()
        headlineTextView.text = article.headline
        // An empty byline gives just the timestamp; otherwise the two are joined as "byline -
        // timestamp".
        val bylineWithTimestamp = if (article.byline.isEmpty()) {
            IfeTextFormatter.formatNewsTimestamp(context, article.timestamp)
        } else {
            "${article.byline} - ${IfeTextFormatter.formatNewsTimestamp(context, article.timestamp)}"
        }
        bylineAndTimestampTextView.text = bylineWithTimestamp
        bodyTextView.text = formatBody(article.body)
    }

}
