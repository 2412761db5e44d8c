/*
 * Fetches the recommendation list asynchronously through Retrofit and wraps the HTTP outcome in a
 * Result. Each call to fetchRecommendInfo builds a new RecommendService through createService, so
 * the server choice is read again on every request. The developer-server branch picks a base URL
 * from a stored preference and builds a new Retrofit from the injected one, which it does not
 * change.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.galdevan.api.ConstantStrings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

class RecommendApi(
        private val retrofit: Retrofit,
        private val context: Context) {

    private val apiKey = ConstantStrings.firstConstant()
    private var useDeveloperServer = false

    /**
     * Returns a Deferred. A non-2xx response becomes a failure Result, while exceptions thrown by
     * the call pass through the Deferred and are rethrown by await.
     */
    fun fetchRecommendInfo(requestQueryMap: HashMap<String, String>) =
            GlobalScope.async {
                val response = createService().fetchRecommendInfoList(apiKey, requestQueryMap).await()
                if (response.isSuccessful) {
                    Result.success(response.body()!!)
                } else {
                    Result.failure(Exception())
                }
            }

    private fun createService(): RecommendService =
            if (useDeveloperServer) {
                val environment = SharedPreferencesProvider.getPreferences(context).getString(
                        "DEVELOPER_ROOM_RECOMMEND_API_INSTANCE",
                        context.getString(R.string.developer_room_environment_dev)
                )


                // A missing preference defaults to the dev value, and an unrecognised value also
                // falls back to the base URL, so only the mock value selects the mock server.
                val targetApi = when (environment) {
                    context.getString(R.string.developer_room_environment_dev) ->
                        context.getString(R.string.RECOMMEND_API_BASE)
                    context.getString(R.string.developer_room_environment_mock) ->
                        context.getString(R.string.RECOMMEND_API_MOCK)
                    else -> context.getString(R.string.RECOMMEND_API_BASE)
                }

                retrofit.newBuilder().baseUrl(targetApi).build().create(RecommendService::class.java)
            } else {
                retrofit.create(RecommendService::class.java)
            }
}
