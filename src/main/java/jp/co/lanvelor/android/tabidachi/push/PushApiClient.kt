/*
 * Sends push API requests through Retrofit, each launched on GlobalScope with async and returned
 * as a Deferred Result. A successful HTTP status gives success with the body, and any other status
 * gives failure with a bare Exception. createApi runs on every request. It returns the injected
 * Retrofit's PushApi, or, when developerMode is true, one rebuilt on a base URL read from the
 * stored developer room environment.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.ApiGateway
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

open class PushApiClient(
    private val context: Context,
    private val retrofit: Retrofit
) {

    /**
     * While this is false, createApi returns the default PushApi.
     */
    private var developerMode = false

    // In developer mode the base URL follows the environment chosen in the developer room.
    private fun createApi(context: Context?): PushApi {
        val element = retrofit.create(PushApi::class.java)
        val pushApiBase: String
        // A null context also falls back to the default API, since the environment can't be read
        // without it.
        return if (developerMode.not() || context == null) {
            element
        } else {
            val environment = SharedPreferencesProvider(context).getString(
                "DEVELOPER_ROOM_PUSH_API_INSTANCE",
                context.getString(R.string.developer_room_environment_stg)
            )
            // stg and dev fill PUSH_API_BASE with the environment name; mock and any unrecognised
            // stored value use PUSH_API_MOCK.
            pushApiBase = when (environment) {
                context.getString(R.string.developer_room_environment_stg) -> String.format(context.getString(R.string.PUSH_API_BASE), context.getString(R.string.developer_room_environment_stg))
                context.getString(R.string.developer_room_environment_dev) -> String.format(context.getString(R.string.PUSH_API_BASE), context.getString(R.string.developer_room_environment_dev))
                context.getString(R.string.developer_room_environment_mock) -> context.getString(R.string.PUSH_API_MOCK)
                else -> context.getString(R.string.PUSH_API_MOCK)
            }
            // newBuilder keeps the injected Retrofit's other settings and replaces only the base
            // URL.
            retrofit.newBuilder()
                .baseUrl(pushApiBase)
                .build()
                .create(PushApi::class.java)
        }
    }

    /**
     * Returns one Deferred per request in input order; all start at once and none are awaited
     * here.
     */
    fun sendPingRequests(requestList: List<DeviceInfoRequest>): List<Deferred<Result<TerminalInfoResponse>>> {
        return requestList.map {
            sendPingRequest(it)
        }
    }

    /**
     * Open so tests can override the single-request path that sendPingRequests maps over.
     */
    @VisibleForTesting
    open fun sendPingRequest(request: DeviceInfoRequest): Deferred<Result<TerminalInfoResponse>> {
        return GlobalScope.async {
            // Exceptions thrown while calling or awaiting are not wrapped in Result.failure; async
            // rethrows them when the caller awaits the Deferred.
            val response = createApi(context).postTerminalInfo(ApiGateway.PING_PONG, request).await()
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception())
            }
        }
    }

    /**
     * Same pattern as sendPingRequest, calling getPermissionInfo with ApiGateway.PING_PONG, the
     * fixed "NH" value and the given number.
     */
    fun fetchAmcPing(amcNumber: String): Deferred<Result<PermissionInfoResponse>> {
        return GlobalScope.async {
            val response = createApi(context).getPermissionInfo(
                ApiGateway.PING_PONG, "NH", amcNumber).await()
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception())
            }
        }
    }

}
