/*
 * Retrofit endpoints for the push service. One posts this device's terminal info. The other
 * fetches a member's permission info, with carrier code and member number placed in the path. Both
 * send x-api-key and return a Deferred Response.
 */
package jp.co.lanvelor.android.tabidachi.push

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PushApi {
    @POST("terminalInfo")
    fun postTerminalInfo(
        @Header("x-api-key") key: String,
        @Body body: DeviceInfoRequest
    ): Deferred<Response<TerminalInfoResponse>>

    @POST("permissionInfo/{ceCarrierCode}/{ceMemberNum}")
    fun getPermissionInfo(
        @Header("x-api-key") key: String,
        @Path("ceCarrierCode") ceCarrierCode: String,
        @Path("ceMemberNum") ceMemberNum: String
    ): Deferred<Response<PermissionInfoResponse>>
}
