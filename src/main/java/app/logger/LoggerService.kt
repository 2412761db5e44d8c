/*
 * Retrofit interface that posts a LogRequest body to the analytics path and returns a Deferred
 * response.
 */
package app.logger

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoggerService {
    @POST("analytics")
    fun sendAnalytics(@Body request: LogRequest): Deferred<Response<Void>>
}
