/*
 * Runs a recommendation refresh: it may cache the user's selection, requests recommendations on
 * the main dispatcher, and turns the outcome into stored data and LiveData events. The flow posts
 * DISPLAY_INDICATOR first. handleResult then stores the update time and the converted list and
 * posts UPDATE_RECOMMEND_AREA. handleError instead posts HIDE_INDICATOR or DISPLAY_RELOAD_BUTTON,
 * plus a network-error flag. Auto updates skip saving the selection and keep previously cached
 * recommendations when they fail.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import android.content.Context
import android.content.SharedPreferences
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendPreferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.net.UnknownHostException

class RecommendUpdater(
        private val recommendApi: RecommendApi,
        private val recommendRepository: RecommendPreferences,
        private val timeSource: TimeSource,
        private val liveDataUpdater: LiveDataProvider.LiveDataPoster,
        private val context: Context
) {
    private val preferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)

    /**
     * おすすめ情報の更新をする
     *
     * [isAutoUpdate] が有効な場合はこのモジュール内でキャッシュを消さない。
     */
    fun update(
            searchConfiguration: RecommendSearchConfiguration,
            isSelectChooseLater: Boolean = false,
            isAutoUpdate: Boolean = false
    ) {
        // 自動更新でない場合は選択されたカテゴリとエリアを保存する
        if (!isAutoUpdate) {
            // This runs before createRecommendRequest, so its in-place ordinal sort has already
            // ordered the list that the request then joins.
            val selectedInfo = searchConfiguration.createSelectedCategoryAndAreaForCache(isSelectChooseLater)

            recommendRepository.saveSelectedCategoryAndArea(selectedInfo)
        }

        // 設定内容からリクエスト用のクエリーを生成
        val request = searchConfiguration.createRecommendRequest(isSelectChooseLater)
        GlobalScope.launch(Dispatchers.Main) {
            // runCatching also catches exceptions rethrown by await, such as network failures, and
            // passes the throwable to handleError.
            runCatching {
                liveDataUpdater.postRecommendEvent(
                        LiveDataProvider.RecommendLiveDataEnum.DISPLAY_INDICATOR
                )
                recommendApi.fetchRecommendInfo(request).await()
            }.onSuccess {
                handleResult(it, isAutoUpdate)
            }.onFailure { throwable ->
                handleError(isAutoUpdate, throwable)
            }
        }
    }

    fun handleError(isAutoUpdate: Boolean, throwable: Throwable? = null) {
        val oldAreaList = recommendRepository.loadRecommendInfo()

        liveDataUpdater.postRecommendEvent(
                if (isAutoUpdate && oldAreaList != null){
                    LiveDataProvider.RecommendLiveDataEnum.HIDE_INDICATOR
                } else {
                    LiveDataProvider.RecommendLiveDataEnum.DISPLAY_RELOAD_BUTTON
                }
        )

        // The flag is true only for UnknownHostException. A null throwable, as passed from
        // handleResult, gives false.
        liveDataUpdater.postNetworkError(throwable is UnknownHostException)

        if (!isAutoUpdate) {
            recommendRepository.saveRecommendInfo(null)
        }
    }

    fun handleResult(result: Result<RecommendResponse>, isAutoUpdate: Boolean) {
        result.getOrNull()?.let { recommendResponse ->
            val lastUpdateTime = timeSource.now()
            // Stores the time in its toString form under a fixed key, written asynchronously
            // through apply.
            preferences.edit().putString("RECOMMEND_API_LAST_UPDATE_TIME", lastUpdateTime.toString())
                    .apply()

            val recommendAreaList = toRecommendAreaList(recommendResponse)
            recommendRepository.saveRecommendInfo(recommendAreaList)

            liveDataUpdater.postRecommendEvent(LiveDataProvider.RecommendLiveDataEnum.UPDATE_RECOMMEND_AREA)

        } ?: handleError(isAutoUpdate)
    }

    fun toRecommendAreaList(response: RecommendResponse): RecommendAreaList {
        return RecommendAreaList(
                response.response.map {
                    RecommendItem(title = it.title, category = it.category, area = it.area, url = it.url, imageUrl = it.imageUrl)
                }
        )
    }
}
