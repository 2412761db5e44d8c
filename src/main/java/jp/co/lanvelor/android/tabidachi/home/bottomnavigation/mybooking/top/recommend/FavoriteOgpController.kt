/*
 * Saves and removes favorites, keyed by page URL, for the recommendation web view. fetchOgpInfo
 * hands the URL to the OGP fetcher together with ogpInfoListener. When OGP data arrives, the
 * listener appends it to the stored favorite list and reports back to the activity remembered by
 * the latest fetchOgpInfo or removeFavorite call. isFavorite and removeFavorite read the
 * repository directly and match entries by their url.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.timeline.OgpData
import jp.co.lanvelor.android.tabidachi.timeline.OgpFetcher
import jp.co.lanvelor.android.tabidachi.timeline.FavoriteListRepository
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class FavoriteOgpController(
    private val ogpInfoGenerator: OgpFetcher,
    val favoriteRegistrationManager: FavoriteListRepository
) {

    /**
     * Kept from the most recent fetch or removal so the asynchronous listener knows where to show
     * its toast; it stays null until one of those calls runs.
     */
    var activity: TopRecommendWebViewActivity? = null
        private set

    private val ogpInfoListener = object :
        OgpFetcher.OgpListener {
        override fun onHttpStatus(statusCode: Int) {
        }

        override fun onOgpLoaded(ogpData: OgpData) {
            ogpData.let {
                // The new entry is appended without checking for an existing one with the same
                // url, so saving the same page twice leaves two entries.
                val current = favoriteRegistrationManager.getFavoriteList().toMutableList()
                current.add(it)
                favoriteRegistrationManager.saveFavoriteList(current.toList())
                activity?.let { activity ->
                    CustomToast(activity, R.string.top_success_to_save_favorite_item, 1).show()
                    activity.showFavoriteRegistered()
                }
            }
        }
    }

    fun isFavorite(openUrl: String): Boolean {
        return favoriteRegistrationManager.getFavoriteList()
            .find {
                it.url == openUrl
            } != null
    }

    fun removeFavorite(openUrl: String, activity: TopRecommendWebViewActivity) {
        this.activity = activity
        val current = favoriteRegistrationManager.getFavoriteList()
        // Only the first favorite whose url equals openUrl is removed; if none matches,
        // nothing is saved and no toast is shown.
        val target = current.find { it.url == openUrl }
        target?.let {
            val list = current.toMutableList()
            list.remove(it)
            favoriteRegistrationManager.saveFavoriteList(list.toList())
            activity.let {
                CustomToast(it, R.string.top_success_to_remove_favorite_item, 1).show()
                it.showFavoriteUnregistered()
            }
        }
    }

    fun fetchOgpInfo(openUrl: String, activity: TopRecommendWebViewActivity) {
        this.activity = activity
        ogpInfoGenerator.fetch(
            openUrl,
            ogpInfoListener,
            activity
        )
    }
}
