/*
 * Builds one shared Retrofit client for the flight status API on first use, taking its base URL
 * from a string resource and using Gson to convert responses.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider {

    companion object {
        @Volatile private var INSTANCE: Retrofit? = null

        /**
         * Double-checked locking means that once the client is built, reads of the volatile field
         * skip the lock, and the second check stops two racing threads from each building one.
         */
        fun instance(context:Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildRetrofit(context).also { INSTANCE = it }
            }

        private fun buildRetrofit(context: Context): Retrofit =
            Retrofit.Builder()
                .baseUrl(context.getString(R.string.FLIGHT_STATUS_API_BASE))
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    }

}
