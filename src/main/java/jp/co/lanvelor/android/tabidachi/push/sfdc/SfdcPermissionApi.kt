package jp.co.lanvelor.android.tabidachi.push.sfdc

import kotlinx.coroutines.Deferred
import retrofit2.Response
import xc.a_2
import xc.i_2
import xc.o_2

/**
 * Each call returns a Deferred of the raw Response, so callers await it and check the status
 * themselves.
 */
interface SfdcPermissionApi {

    @o_2("accessToken")
    fun requestAccessToken(@i_2("x-api-key") key: String): Deferred<Response<AccessTokenResponse>>

    @o_2("permission/retrieve")
    fun retrievePermission(
        @i_2("x-api-key") key: String,
        @a_2 body: SfdcFetchPermissionInfoRequest
    ): Deferred<Response<SfdcPermissionInfoResponse>>

    @o_2("permission/upsert")
    fun upsertPermission(
        @i_2("x-api-key") key: String,
        @a_2 body: SfdcUpdatePermissionInfoRequest
    ): Deferred<Response<Unit>>
}
