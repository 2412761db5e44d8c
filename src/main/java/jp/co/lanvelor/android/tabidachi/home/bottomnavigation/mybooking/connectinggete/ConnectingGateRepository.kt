/*
 * Sends connecting gate requests to the flight info API and turns each HTTP result into a Kotlin
 * Result. Each call builds the API interface anew through the flightInfoApi getter. When the
 * developer switch is on, the getter picks a base URL from the environment saved in shared
 * preferences. The request runs in GlobalScope, so the caller gets a Deferred and must await it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.galdevan.api.ConstantStrings
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

class ConnectingGateRepository(
    private val retrofit: Retrofit,
    private val context: Context
) {

    private val baseUrl: String = ConstantStrings.baseUrl()
    /**
     * While false, the getter creates the API from the injected retrofit with its own base URL and
     * reads no preferences.
     */
    private var useDeveloperEnvironment = false
    /**
     * Evaluated on every access, so a changed developer environment takes effect on the next
     * request without rebuilding the repository.
     */
    private val flightInfoApi: FlightInfoApi
        get() {
            if (!useDeveloperEnvironment) {
                return retrofit.create(FlightInfoApi::class.java)
            }
            // ここでretrofitが必要になった時点でDevMenuで保存した先を取得する
            val pref = SharedPreferencesProvider.getPreferences(context)
            // With nothing saved, the dev environment is assumed.
            val tmpBaseUrl = pref.getString(
                "DEVELOPER_ROOM_CONNECTING_GATE_API_INSTANCE",
                context.getString(R.string.developer_room_environment_dev)
            )

            return if (tmpBaseUrl == context.getString(R.string.developer_room_environment_dev)) {
                val devTmpBaseUrl = context.getString(R.string.CONNECTING_GATE_BASE)
                retrofit
                    .newBuilder()
                    .baseUrl(devTmpBaseUrl)
                    .build().create(FlightInfoApi::class.java)
            } else if (tmpBaseUrl == context.getString(R.string.developer_room_environment_mock)) {
                // The saved environment value is formatted into the mock URL, so each mock choice
                // leads to its own path.
                val mockTmpBaseUrl = context.getString(R.string.CONNECTING_GATE_MOCK, tmpBaseUrl)
                retrofit
                    .newBuilder()
                    .baseUrl(mockTmpBaseUrl)
                    .build().create(FlightInfoApi::class.java)
            } else if (tmpBaseUrl == context.getString(R.string.developer_room_environment_mock_android)) {
                val mockAndroidTmpBaseUrl =
                    context.getString(R.string.CONNECTING_GATE_MOCK, tmpBaseUrl)
                retrofit
                    .newBuilder()
                    .baseUrl(mockAndroidTmpBaseUrl)
                    .build().create(FlightInfoApi::class.java)
            } else {
                // Any unknown saved value falls back to the same base URL as the dev choice.
                val defaultTmpBaseUrl = context.getString(R.string.CONNECTING_GATE_BASE)
                retrofit
                    .newBuilder()
                    .baseUrl(defaultTmpBaseUrl)
                    .build().create(FlightInfoApi::class.java)
            }
        }

    /**
     * @param connectingGateRequest ConnectingGateRequestのVO
     */
    fun requestConnectingGate(connectingGateRequest: ConnectingGateRequest): Deferred<Result<ConnectingGateResponse>> =
        GlobalScope.async {
            // The constant base URL string is sent as the key argument, separate from the URL the
            // API was built with.
            val response = flightInfoApi.fetchDomesticFlightInfoList(
                key = baseUrl,
                body = connectingGateRequest
            ).await()

            if (response.isSuccessful) {
                // A successful response with an empty body throws here, and the exception comes
                // out when the Deferred is awaited instead of being wrapped in a Result.
                Result.success(response.body()!!)
            } else {
                when (response.code()) {
                    // Only status 429 is reported as retryable; every other error status is marked
                    // as not to be retried.
                    429 -> Result.failure(
                        ConnectingGateRetryException()
                    )
                    else -> Result.failure(ConnectingGateNotRetryException())
                }
            }
        }
}
