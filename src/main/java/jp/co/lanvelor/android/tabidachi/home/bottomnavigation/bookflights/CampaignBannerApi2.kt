/*
 * Fetches the campaign banner list through a Retrofit CampaignBannerApi and hands back the outcome
 * as a Deferred Result. Each fetch builds the service and picks the API key; when
 * developerModeEnabled is true and a context is present, both follow the environment name saved in
 * shared preferences, otherwise the injected Retrofit and the default key are used.
 * developerModeEnabled starts false and nothing shown here sets it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.galdevan.api.ConstantStrings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

class CampaignBannerApi2(
    private val context: Context,
    private val retrofit: Retrofit,
) {
    private var developerModeEnabled: Boolean = false
    /**
     * Default key, used everywhere except the mock and sandbox developer environments.
     */
    private val apiKey: String = ConstantStrings.fifthConstant()

    private fun createBannerApi(context: Context?) =
        retrofit.create(CampaignBannerApi::class.java).run {
            if(developerModeEnabled && context != null) {
                val retrofitCampaignBannerApi = SharedPreferencesProvider.getPreferences(context)
                val apiInstance = retrofitCampaignBannerApi.getString(
                    "DEVELOPER_ROOM_CAMPAIGN_BANNER_API_INSTANCE",
                    context.getString(R.string.developer_room_environment_dev))
                // The dev environment and any unrecognised stored name both map to the same base
                // URL.
                val apiUrl = when (apiInstance) {
                    context.getString(R.string.developer_room_environment_dev) -> context.getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE)
                    context.getString(R.string.developer_room_environment_mock) -> context.getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_MOCK)
                    context.getString(R.string.developer_room_environment_sandbox) -> context.getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_SANDBOX)
                    else -> context.getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE)
                }
                // Copies the injected Retrofit setup, changing only the base URL, and creates the
                // service from that copy.
                retrofit.newBuilder().baseUrl(apiUrl).build().run {
                    create(CampaignBannerApi::class.java)
                }
            } else {
                this
            }
        }

    private fun readApiKeyOverride(context: Context?) =
        if(developerModeEnabled && context != null) {
            val retrofitCampaignBannerApi = SharedPreferencesProvider.getPreferences(context)
            val apiInstance = retrofitCampaignBannerApi.getString(
                "DEVELOPER_ROOM_CAMPAIGN_BANNER_API_INSTANCE",
                context.getString(R.string.developer_room_environment_dev))
            // This local shadows the apiKey field, so the else branch, covering dev and unknown
            // names, yields the field's default key.
            val apiKey = when (apiInstance) {
                context.getString(R.string.developer_room_environment_mock) -> {
                    context.getString(R.string.DEBUG_API_KEY_BOOK_FLIGHT_CAMPAIGN_BANNER)
                }
                context.getString(R.string.developer_room_environment_sandbox) -> {
                    context.getString(R.string.SANDBOX_API_KEY_BOOK_FLIGHT_CAMPAIGN_BANNER)
                }
                else -> apiKey
            }
            apiKey
        } else {
            apiKey
        }

    /**
     * Runs in GlobalScope; a non-2xx response becomes a failure holding a plain Exception, while
     * an exception thrown by the request surfaces when the returned Deferred is awaited.
     */
    fun fetchCampaignBanner() = GlobalScope.async {
        createBannerApi(context).run {
            fetchCampaignBannerList(readApiKeyOverride(context)).run {
                val response = await()
                if(response.isSuccessful) {
                    Result.success(response.body()!!)
                } else {
                    Result.failure(Exception())
                }
            }
        }
    }
}
