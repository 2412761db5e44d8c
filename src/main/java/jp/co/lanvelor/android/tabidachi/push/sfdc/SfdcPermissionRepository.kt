/*
 * Calls the push permission API through Retrofit. Each public method builds a fresh service with
 * createApi, passes the api key as the first argument, and returns a GlobalScope Deferred that
 * wraps a Result. A failed HTTP response becomes Result.failure, but an exception thrown by the
 * call itself is not caught and surfaces when the caller awaits the Deferred.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import android.content.Context
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * Salesforce Marketing Cloud Repository
 */
open class SfdcPermissionRepository(private val retrofit: Retrofit, private val context: Context) {

    // The x-api-key the SFDC push API takes; a setting gives it in this build.
    private val apiUrl = context.getString(R.string.sfdc_api_key)

    // trueの場合、保存された設定に応じたベースURLでAPIを生成する
    private var useStoredInstance: Boolean = false

    // レスポンスボディからエラーコードを取得して例外を生成する
    private fun parseErrorException(errorBody: ResponseBody?): Exception {
        errorBody?.let {
            val gson = Gson()
            val errorResponse = gson.fromJson(
                errorBody.string(),
                SfdcPermissionInfoErrorResponse::class.java
            )
            // The exception message is the server's errorCode, which is null when the body has no
            // such field.
            return Exception(errorResponse.errorCode)
        }
        // With no error body the exception carries no message.
        return Exception()
    }

    // Webインスタンスの生成
    private fun createApi(): SfdcPermissionApi {

        // While the flag stays false, the injected Retrofit and its base URL are used unchanged.
        if (!useStoredInstance) {
            return retrofit.create(SfdcPermissionApi::class.java)
        }

        val sharedPreferences =
            SharedPreferencesProvider.getSharedPreferences(context = context)
        val instance = sharedPreferences.getString(
            "SFDC_PUSH_API_INSTANCE",
            "dev"
        )

        // A stored value of "mock" selects the mock URL; any other value, including the "dev"
        // default for a missing key, selects the base URL.
        val apiStrFromInstance = when (instance) {
            "mock" -> context.getString(R.string.SFDC_API_MOCK)
            else -> context.getString(R.string.SFDC_API_BASE)
        }
        // newBuilder keeps the injected Retrofit's settings and replaces only the base URL.
        val instanceRetrofit = this.retrofit.newBuilder().baseUrl(apiStrFromInstance).build()
        return instanceRetrofit.create(SfdcPermissionApi::class.java)
    }

    // APIからアクセストークン情報を取得する
    fun fetchPushInstance(): Deferred<Result<AccessTokenResponse>> {
        return GlobalScope.async {
            val response = createApi().requestAccessToken(
                apiUrl
            ).await()

            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                // Unlike the other two calls, an error body here is not parsed, so the failure has
                // no message.
                Result.failure(Exception())
            }
        }
    }

    // SFMCへ登録している権限の取得
    fun fetchPermissionInfo(request: SfdcFetchPermissionInfoRequest): Deferred<Result<SfdcPermissionInfoResponse>> {
        return GlobalScope.async {

            val response = createApi().retrievePermission(
                apiUrl,
                request
            ).await()

            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(parseErrorException(response.errorBody()))
            }
        }
    }

    // 権限データを更新する
    fun submitPermissionRequest(request: SfdcUpdatePermissionInfoRequest): Deferred<Result<Unit>> {
        return GlobalScope.async {
            val response = createApi().upsertPermission(
                apiUrl,
                request
            ).await()

            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                Result.failure(parseErrorException(response.errorBody()))
            }
        }
    }
}
