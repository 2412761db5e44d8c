/*
 * Performs the member login request through a Retrofit SessionApi and wraps the outcome in a
 * Result delivered by a Deferred. createLoginApi uses the injected Retrofit instance unless
 * developerRoomEnabled is true. In that case it uses a copy rebased to the mock or standard login
 * base URL, chosen by a stored preference. login then calls fetchSession for the mock instance and
 * getMemberInfo otherwise.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import retrofit2.Retrofit

open class LoginApiClient(private val context: Context, private val retrofit: Retrofit) {

    private var developerRoomEnabled: Boolean = false

    fun isDeveloperRoomEnabled() = developerRoomEnabled

    open fun createLoginApi(): SessionApi {
        if (!developerRoomEnabled) {
            return retrofit.create(SessionApi::class.java)
        }

        val instance = SharedPreferencesProvider.getSharedPreferences(context).getString(
            "DEVELOPER_ROOM_LOGIN_API_INSTANCE",
            context.getString(R.string.developer_room_environment_stg)
        )

        // Only the mock instance selects LOGIN_API_MOCK; the staging value and any unrecognized
        // value both use LOGIN_API_BASE.
        val baseUrl = when (instance) {
            context.getString(R.string.developer_room_environment_stg) -> {
                context.getString(R.string.LOGIN_API_BASE)
            }
            context.getString(R.string.developer_room_environment_mock) -> {
                context.getString(R.string.LOGIN_API_MOCK)
            }
            else -> {
                context.getString(R.string.LOGIN_API_BASE)
            }
        }

        return retrofit.newBuilder().baseUrl(baseUrl).build().create(SessionApi::class.java)
    }

    /**
     * This runs in GlobalScope, so the request is not tied to any caller's lifecycle. Exceptions
     * from createLoginApi or await are not wrapped in Result; they are rethrown when the caller
     * awaits.
     */
    fun login(amcNumber: String, password: String): Deferred<Result<LoginResponse>> = GlobalScope.async {
        val loginApi = createLoginApi()
        val responseDeferred = if (isDeveloperRoomEnabled()) {
            val instance = SharedPreferencesProvider.getSharedPreferences(context).getString(
                "DEVELOPER_ROOM_LOGIN_API_INSTANCE",
                context.getString(R.string.developer_room_environment_stg)
            )

            if (instance == context.getString(R.string.developer_room_environment_mock)) {
                loginApi.fetchSession().await()
            } else {
                loginApi.getMemberInfo(amcNumber, password, "ANA").await()
            }
        } else {
            loginApi.getMemberInfo(amcNumber, password, "ANA").await()
        }

        // response with HTTP 2xx
        if (responseDeferred.isSuccessful) {
            // non-null value parsed from HTTP body
            Result.success(responseDeferred.body()!!)
        } else {
            // The failure carries a bare Exception, so the HTTP status and error body are not
            // passed on.
            Result.failure(Exception())
        }
    }
}
