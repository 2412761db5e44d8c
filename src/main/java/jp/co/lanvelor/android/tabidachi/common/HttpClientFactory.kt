/*
 * Builds OkHttp clients from a companion factory method; a non-null timeout, in seconds, sets both
 * connect and read timeouts, while null keeps OkHttp's builder defaults.
 */
package jp.co.lanvelor.android.tabidachi.common

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class HttpClientFactory {

    companion object {
        /**
         * JvmOverloads lets Java callers omit the trailing timeout argument.
         */
        @JvmOverloads
        fun createHttpClient(environment: String, context: Context, timeout: Int? = null): OkHttpClient {

            return if (timeout != null) {
                OkHttpClient.Builder().connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .build()
            } else {
                OkHttpClient.Builder()
                    .build()
            }
        }
    }
}
