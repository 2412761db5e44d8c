package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.news.NewsV1
import android.content.Context

/**
 * Class that facilitates the News Service API
 *
 * @property applicationContext context of News API caller.
 */
class NewsServiceClient(private val applicationContext: Context) {

    /**
     * Null until the init callback delivers a NewsV1. It stays null if initialization fails or
     * returns some other object.
     */
    private var newsService: NewsV1? = null

    init {
        // Initialization starts on construction and completes asynchronously. Fetch calls made
        // before then are dropped, and their listeners are never called.
        initializeNewsService()
    }

    /**
     * Retrieve an article for the id specified.
     *
     * @param id article id to retrieve
     * @param listener call back when results received
     */
    fun fetchArticle(id: String, listener: NewsV1.ArticleRequestListener) {
        newsService?.getArticleById(id, listener)
    }

    /**
     * Retrieve the categories of the provider specified.
     *
     * @param providerId provider id to filter categories with
     * @param listener call back when results received
     */
    fun fetchCategoriesByProvider(providerId: String, listener: NewsV1.CategoriesRequestListener) {
        newsService?.getCategoryByProviderId(providerId, listener)
    }

    /**
     * Get the list of news providers
     *
     * @param listener call back when results received
     */
    fun fetchProviders(listener: NewsV1.ProviderRequestListener) {
        newsService?.getProvider(listener)
    }

    /**
     * Initializes the News Service by calling the SDK provided class [NewsV1].
     * Then assigns the returned [NewsV1] object to the local variable newsService
     * on successful callback.
     */
    private fun initializeNewsService() {
        NewsV1.initService(
            applicationContext,
            object : IInFlightCallback {
                // Failure is ignored, so every later fetch does nothing.
                override fun onInitServiceFailed(serviceName: String?, error: InFlight.Error?) = Unit
                override fun onInitServiceComplete(service: Any?, serviceName: String?) {
                    // Any service that is not a NewsV1 is discarded.
                    if (service is NewsV1) {
                        newsService = service
                    }
                }
            },
            InFlight()
        )
    }
}
