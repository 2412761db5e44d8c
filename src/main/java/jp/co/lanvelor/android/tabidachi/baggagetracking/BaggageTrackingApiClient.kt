/*
 * Builds the baggage tracking API from the injected Retrofit and exposes two requests. Each
 * request runs on the IO dispatcher and wraps the HTTP outcome in a Result. Each request calls
 * createApi afresh, so when developerMode is set, the base URL is read from preferences at call
 * time; otherwise the injected Retrofit is used unchanged. Both requests send the same instanceId,
 * which is computed once when the client is constructed.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import strings.ByteStringDecoder

class BaggageTrackingApiClient(private val retrofit: Retrofit, private val context: Context) {
    // When set, the API base URL is taken from the developer room environment setting.
    private var developerMode = false
    /**
     * Computed once per client and passed as the first argument of both requests.
     */
    private val instanceId = ByteStringDecoder.decodeText()

    private fun createApi(): BaggageTrackingApi {
        if (developerMode) {
            // The setting defaults to the dev environment string, so a missing preference resolves
            // to the regular base URL.
            val environmentPreference = SharedPreferencesProvider.getPreferences(context)
                .getString("DEVELOPER_ROOM_BAGGAGE_TRACKING_API_INSTANCE",
                    context.getString(R.string.developer_room_environment_dev)
                )
            // Only the mock environment string selects the mock host; dev and every other value
            // fall back to the base URL.
            val host = when (environmentPreference) {
                context.getString(R.string.developer_room_environment_dev) -> {
                    context.getString(R.string.BAGGAGE_TRACKING_API_BASE)
                }
                context.getString(R.string.developer_room_environment_mock) -> {
                    context.getString(R.string.BAGGAGE_TRACKING_API_MOCK)
                }
                else -> {
                    context.getString(R.string.BAGGAGE_TRACKING_API_BASE)
                }
            }
            // newBuilder keeps the injected Retrofit's configuration and replaces only the base
            // URL.
            return retrofit.newBuilder().baseUrl(host!!)
                .build()
                .create(BaggageTrackingApi::class.java)
        }
        return retrofit.create(BaggageTrackingApi::class.java)
    }

    fun searchBaggageTracking(): Deferred<Result<AccessTokenResponse>> =
        CoroutineScope(Dispatchers.IO).async {
            val response = createApi()
                .fetchBaggageTrackingAccessToken(instanceId).await()
            // A non-2xx response becomes a failure holding a plain Exception with no status or
            // body; a 2xx response with a null body throws at the !!, and the exception is
            // rethrown on await.
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception())
            }
        }

    fun submitBaggageTracking(
        requestBody: BaggageTrackingSearchBaggageRequest
    ): Deferred<Result<BaggageTrackingSearchBaggageResponse>> =
        CoroutineScope(Dispatchers.IO).async {
            // Same flow as searchBaggageTracking, but sends the search request body together with
            // the instance id.
            val response = createApi()
                .fetchBaggageTrackingBaggageInfo(instanceId, requestBody = requestBody).await()
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception())
            }
        }
}
