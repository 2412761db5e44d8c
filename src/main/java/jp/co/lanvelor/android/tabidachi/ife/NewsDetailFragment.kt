/*
 * Shows one news article. The view is inflated and returned at once, and the "NEWS_ID" argument,
 * if present, is sent to the application's IFE manager to fetch that article. The nested callback
 * later wraps the received article in an Article and passes it, with the same binding, to
 * NewsDetailView, which fills the views.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleV1
import aero.panasonic.inflight.services.news.NewsV1
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.binding.IfeNewsDetailFragmentBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication

class NewsDetailFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IfeNewsDetailFragmentBinding.inflate(inflater, container, false)
        val rootView = binding.root

        // Without arguments or a "NEWS_ID" string no fetch starts, so the layout stays unfilled.
        arguments?.let { args ->
            args.getString("NEWS_ID")?.let { newsId ->
                ANAApplication.getIfeManager(activity).newsServiceFacade.fetchArticle(
                    newsId,
                    NewsArticleCallback(rootView, binding)
                )
            }
        }

        return rootView
    }

    /**
     * Keeps the fragment's root view, typed as a ScrollView, and its binding so the views can be
     * filled when the article arrives.
     */
    class NewsArticleCallback(
        private val view: ScrollView,
        private val binding: IfeNewsDetailFragmentBinding
    ) : NewsV1.ArticleRequestListener {
        override fun onArticleReceived(articleV1: ArticleV1?) {
            // A null article leaves the views unchanged.
            articleV1?.let {
                val article = Article(
                    it.images,
                    it.headline,
                    it.byline,
                    it.timestamp,
                    it.body
                )
                NewsDetailView(article, view, binding).populateViews()
            }
        }

        override fun onLiveTextNewsError(error: NewsV1.Error?) {}
    }
}
