/*
 * Declares the Retrofit calls for push setup: posting device details and fetching permission info,
 * each sent with an API key header.
 */
package jp.co.lanvelor.android.tabidachi.push

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PushService {

    @POST("terminalInfo")
    fun postDeviceInfo(@Header("x-api-key") apiKey: String,
                       @Body request: DeviceInfoRequest)
            : Deferred<Response<TerminalInfoResponse>>

    /**
     * Both path segments come from the arguments and are URL-encoded by Retrofit, and this POST
     * carries no body.
     */
    @POST("permissionInfo/{ceCarrierCode}/{ceMemberNum}")
    fun fetchPermissionInfo(@Header("x-api-key") apiKey: String,
                            @Path("ceCarrierCode") ceCarrierCode: String,
                            @Path("ceMemberNum") ceMemberNum: String)
            : Deferred<Response<PermissionInfoResponse>>
}
