/*
 * Declares a Retrofit POST of a log entry to the analytics path, and the Void type discards any
 * reply body.
 */
package jp.co.lanvelor.android.tabidachi.logger

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoggerService {

    @POST("analytics")
    fun postLog(@Body request: LogRequest): Deferred<Response<Void>>

}
