/*
 * Retrofit declarations for three POST endpoints, each sending the caller's key in the x-api-key
 * header and returning a Deferred Retrofit Response. The retrieve and upsert calls also send a
 * JSON body holding an access token and member number.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SfdcPermissionApi {

    @POST("accessToken")
    fun requestAccessToken(@Header("x-api-key") key: String): Deferred<Response<AccessTokenResponse>>

    @POST("permission/retrieve")
    fun retrievePermission(
        @Header("x-api-key") key: String,
        @Body body: SfdcFetchPermissionInfoRequest
    ): Deferred<Response<SfdcPermissionInfoResponse>>

    @POST("permission/upsert")
    fun upsertPermission(
        @Header("x-api-key") key: String,
        @Body body: SfdcUpdatePermissionInfoRequest
    ): Deferred<Response<Unit>>
}
