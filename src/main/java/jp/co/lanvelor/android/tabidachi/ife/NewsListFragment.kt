/*
 * Shows news headlines from one provider in a ListView and opens an article's detail when one is
 * tapped. onCreateView inflates the layout and asks the news service for providers. It picks the
 * first provider whose language matches the device locale, fetches that provider's categories,
 * merges their article abstracts into one list sorted newest first, and installs an
 * ArticleListAdapter. Both fetches report through asynchronous listeners, so the view is returned
 * before any data arrives. The list stays empty if either request returns null or an error, or if
 * no provider matches. A tap pushes a NewsDetailFragment through the parent IfeMoreFragment.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleAbstractV1
import aero.panasonic.inflight.services.news.CategoryV1
import aero.panasonic.inflight.services.news.NewsV1
import aero.panasonic.inflight.services.news.ProviderV1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment

import app.binding.IfeNewsListFragmentBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

import org.joda.time.format.DateTimeFormat

import java.util.Locale

open class NewsListFragment : Fragment() {

    /**
     * This is assigned in onCreateView before the fetch starts, so the listeners can later set its
     * adapter. Reading it before onCreateView throws.
     */
    lateinit var newsListView: ListView

    private fun initNewsList(binding: IfeNewsListFragmentBinding) {
        newsListView = binding.fragmentList
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IfeNewsListFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        initNewsList(binding)
        val newsClient =
            ANAApplication.getIfeManager(activity).newsServiceFacade
        newsClient.fetchProviders(object : NewsV1.ProviderRequestListener {
            override fun onProviderReceived(providers: List<ProviderV1>?) {
                // The first provider in list order whose language fits wins. For example, with a
                // Japanese locale and providers [en, ja], the "ja" one is picked. With any other
                // locale and only a "ja" provider, nothing is picked and the method returns.
                var pickedProviderId: String? = null

                if (providers == null) {
                    return
                }

                for (provider in providers) {
                    if (LocaleUtil.isJapaneseLocale() &&
                        provider.lang == "ja"
                    ) {
                        pickedProviderId = provider.id
                        break
                    } else if (!LocaleUtil.isJapaneseLocale() &&
                        provider.lang == "en"
                    ) {
                        pickedProviderId = provider.id
                        break
                    }
                }

                if (pickedProviderId == null) {
                    return
                }

                newsClient.fetchCategoriesByProvider(
                    pickedProviderId,
                    object : NewsV1.CategoriesRequestListener {
                        override fun onCategoriesReceived(categories: List<CategoryV1>?) {
                            // This shadows the fragment's context, which is null once the fragment
                            // is detached. A reply that arrives after detachment therefore does
                            // nothing.
                            val context = context

                            if (context == null || categories == null) {
                                return
                            }

                            val articles = ArrayList<ArticleAbstractV1>()
                            for (category in categories) {
                                // Categories are concatenated in the order they are returned; the
                                // sort below then reorders by timestamp.
                                articles.addAll(category.articleAbstracts)
                            }

                            // Newest articles first
                            if (articles.size > 1) {
                                // Each comparison parses both timestamps with English day and
                                // month names and a numeric zone offset. A timestamp that does not
                                // match this pattern makes parseDateTime throw.
                                articles.sortWith(Comparator { article1: ArticleAbstractV1?, article2: ArticleAbstractV1? ->
                                    val dateFormatter =
                                        DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss Z")
                                            .withLocale(
                                                Locale(
                                                    "en"
                                                )
                                            )
                                            .withOffsetParsed()
                                    val firstTimestamp =
                                        dateFormatter.parseDateTime(
                                            article1!!.timestamp
                                        )
                                    val secondTimestamp =
                                        dateFormatter.parseDateTime(
                                            article2!!.timestamp
                                        )
                                    // Comparing the second against the first reverses the natural
                                    // order, so the later instant sorts first. Because instants
                                    // are compared, different parsed offsets are accounted for.
                                    secondTimestamp.compareTo(
                                        firstTimestamp
                                    )
                                })
                            }

                            // The adapter receives onArticleClick, so taps on list items reach the
                            // navigation lambda below.
                            newsListView.adapter =
                                ArticleListAdapter(
                                    context,
                                    articles,
                                    onArticleClick
                                )
                        }

                        // Errors from the category request are ignored, and the list stays empty.
                        override fun onLiveTextNewsError(error: NewsV1.Error?) {}
                    })
            }

            // Errors from the provider request are likewise ignored.
            override fun onLiveTextNewsError(error: NewsV1.Error?) {}
        })
        return view
    }

    /**
     * This is kept as a property so the same lambda can be passed to the adapter. It reads
     * parentFragment at tap time rather than at creation.
     */
    val onArticleClick =
        { article: ArticleAbstractV1 ->
            val fragment = NewsDetailFragment()
            val bundle = Bundle()
            bundle.putString("NEWS_ID", article.id)
            fragment.arguments = bundle
            val parentFragment = parentFragment
            if (parentFragment is IfeMoreFragment) {
                // This is reached only when the parent is IfeMoreFragment. Under any other parent,
                // or none, the tap builds the detail fragment and drops it.
                val ifeMoreFragment = parentFragment
                // The detail fragment carries the article id in its arguments under "NEWS_ID" and
                // is pushed with the news list container id.
                ifeMoreFragment.pushChildFragment(R.id.ife_news_list_fragment, fragment)
            }

            Unit
        }

    companion object
}
