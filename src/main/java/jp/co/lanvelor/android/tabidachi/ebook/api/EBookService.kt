package jp.co.lanvelor.android.tabidachi.ebook.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EBookService {
    /**
     * Returning Response lets callers read the HTTP status and error body, not only the parsed
     * token.
     */
    @POST("securityToken")
    fun fetchEBookToken(
        @Header("x-api-key") apiKey: String,
        @Body token: EBookTokenRequest
    ): Deferred<Response<EBookToken>>
}
