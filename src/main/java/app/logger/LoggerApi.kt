/*
 * Builds the Retrofit logging service on each call and passes it the request.
 */
package app.logger

import retrofit2.Retrofit

class LoggerApi(private val retrofit: Retrofit) {

    fun sendLog(request: LogRequest) {
        retrofit.create(LoggerService::class.java).sendAnalytics(request)
    }
}
