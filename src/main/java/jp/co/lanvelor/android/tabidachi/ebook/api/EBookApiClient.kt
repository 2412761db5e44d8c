/*
 * Fetches an e-book security token by posting the device's Android ID, with an API key from
 * resources, through EBookApiService. The service is rebuilt on every access: in developer mode
 * Retrofit gets a new base URL built from a stored environment name, otherwise the injected
 * Retrofit's own base URL is used.
 */
package jp.co.lanvelor.android.tabidachi.ebook.api

import android.content.Context
import android.provider.Settings
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Response
import retrofit2.Retrofit

open class EBookApiClient(private val context: Context, private val retrofit: Retrofit) {
    private var developerMode: Boolean = false

    private val apiService: EBookApiService
        get() = when {
            developerMode -> {
                val environment = SharedPreferencesProvider.getSharedPreferences(context)
                    .getString(
                        "DEVELOPER_ROOM_EBOOK_API_INSTANCE",
                        context.getString(R.string.developer_room_environment_dev)
                    )

                // The stored environment, or the dev default, is inserted into the
                // E_BOOK_TOKEN_API_BASE format string.
                val baseUrl = String.format(context.getString(R.string.E_BOOK_TOKEN_API_BASE), environment)
                retrofit
                    .newBuilder()
                    .baseUrl(baseUrl)
                    .build()
                    .create(EBookApiService::class.java)
            }
            else -> retrofit.create(EBookApiService::class.java)
        }

    /**
     * Open, so a subclass can supply a different ID.
     */
    open fun getAndroidId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun fetchEBookToken(): Deferred<Result<EBookToken>> {
        // Runs in GlobalScope, so the request is tied to no caller's lifecycle; awaiting gives a
        // Result that fails on any non-2xx response.
        return GlobalScope.async {
            val response: Response<EBookToken> =
                apiService.fetchToken(context.getString(R.string.e_book_api_key), getAndroidId()!!.let { TokenRequest(it) }).await()
            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure<EBookToken>(Exception())
            }
        }
    }

}
