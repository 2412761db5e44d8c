/*
 * Declares the Retrofit call that posts a TokenRequest to securityToken with the key in an
 * x-api-key header.
 */
package jp.co.lanvelor.android.tabidachi.ebook.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EBookApiService {
    @POST("securityToken")
    fun fetchToken(@Header("x-api-key") xApiKey: String,
                   @Body request: TokenRequest
    ): Deferred<Response<EBookToken>>
}
