/*
 * Builds and caches one Retrofit instance per backend API, each created on its first request and
 * reused after that. Every getter reads its @Volatile field first and enters synchronized(this)
 * only when the field is null. Inside the lock it checks the field again before building, so
 * concurrent first calls produce a single instance. All getters share this one companion lock, so
 * building one client briefly blocks first-time builds of the others. Base URLs come from string
 * resources of the given Context, and buildRetrofit supplies the shared HTTP client, the coroutine
 * call adapter and the converter.
 */
package jp.co.lanvelor.android.tabidachi.common

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import jp.co.lanvelor.android.tabidachi.R
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

class ApiClients {

    /**
     * All cached state lives in the companion object, so ApiClients instances hold nothing and
     * every caller shares the same clients.
     */
    companion object {
        @Volatile
        private var sfdc: Retrofit? = null

        @Volatile
        private var specialNotification: Retrofit? = null

        @Volatile
        private var appLaunch: Retrofit? = null

        @Volatile
        private var baggageTracking: Retrofit? = null

        @Volatile
        private var bookFlightsCampaign: Retrofit? = null

        @Volatile
        private var connectingGate: Retrofit? = null

        @Volatile
        private var eBookToken: Retrofit? = null

        @Volatile
        private var flightStatus: Retrofit? = null

        @Volatile
        private var logger: Retrofit? = null

        @Volatile
        private var login: Retrofit? = null

        @Volatile
        private var galdeVan: Retrofit? = null

        @Volatile
        private var push: Retrofit? = null

        @Volatile
        private var recommend: Retrofit? = null

        @Volatile
        private var myBooking: Retrofit? = null

        /**
         * Returns an unbuilt Builder so a caller can still replace parts before build(), as
         * getGaldeVanClient does with the client. Unless a caller overrides them, the HTTP client
         * is created for the environment "stg" and response bodies are parsed with Gson.
         */
        private fun buildRetrofit(
            baseUrl: String,
            context: Context,
            environment: String = "stg",
            converterFactory: Converter.Factory = GsonConverterFactory.create()
        ): Retrofit.Builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(HttpClientFactory.createHttpClient(environment, context)).addCallAdapterFactory(
                CoroutineCallAdapterFactory()
            ).addConverterFactory(converterFactory)

        fun getAppLaunchClient(context: Context): Retrofit =
            appLaunch ?: synchronized(this) {
                // Second null check inside the lock: a thread that waited while another thread
                // built the client finds the field set here and returns that instance instead of
                // building a second one.
                appLaunch ?: run {
                    val baseUrl = context.getString(R.string.APP_LAUNCH_BASE)
                    // also stores the new instance in the field before returning it, so later
                    // calls take the lock-free path.
                    buildRetrofit(baseUrl, context).build().also { appLaunch = it }
                }
            }

        fun getBaggageTrackingClient(context: Context): Retrofit =
            baggageTracking ?: synchronized(this) {
                baggageTracking ?: run {
                    val baseUrl = context.getString(R.string.BAGGAGE_TRACKING_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { baggageTracking = it }
                }
            }

        fun getBookFlightsCampaignClient(context: Context): Retrofit =
            bookFlightsCampaign ?: synchronized(this) {
                bookFlightsCampaign ?: run {
                    val baseUrl = context.getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { bookFlightsCampaign = it }
                }
            }

        fun getConnectingGateClient(context: Context): Retrofit =
            connectingGate ?: synchronized(this) {
                connectingGate ?: run {
                    val baseUrl = context.getString(R.string.CONNECTING_GATE_BASE)
                    buildRetrofit(baseUrl, context).build().also { connectingGate = it }
                }
            }

        fun getEBookTokenClient(context: Context): Retrofit =
            eBookToken ?: synchronized(this) {
                eBookToken ?: run {
                    val baseUrl = context.getString(R.string.E_BOOK_TOKEN_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { eBookToken = it }
                }
            }

        fun getFlightStatusClient(context: Context): Retrofit =
            flightStatus ?: synchronized(this) {
                flightStatus ?: run {
                    val baseUrl = context.getString(R.string.FLIGHT_STATUS_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { flightStatus = it }
                }
            }

        fun getLoggerClient(context: Context): Retrofit =
            logger ?: synchronized(this) {
                logger ?: run {
                    val baseUrl = context.getString(R.string.LOGGER_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { logger = it }
                }
            }

        fun getLoginClient(context: Context): Retrofit =
            login ?: synchronized(this) {
                login ?: run {
                    val baseUrl = context.getString(R.string.LOGIN_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { login = it }
                }
            }

        fun getSpecialNotificationClient(context: Context): Retrofit =
            specialNotification ?: synchronized(this) {
                specialNotification ?: run {
                    val baseUrl = context.getString(R.string.SPECIAL_NOTIFICATION_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { specialNotification = it }
                }
            }

        /**
         * Unlike the other getters, this one replaces the builder's HTTP client with one created
         * from the staging_id resource and the value 40. The client that buildRetrofit created is
         * not used.
         */
        fun getGaldeVanClient(context: Context): Retrofit =
            galdeVan ?: synchronized(this) {
                galdeVan ?: run {
                    val baseUrl = context.getString(R.string.ONLINE_CHECKIN_API_BASE)
                    buildRetrofit(baseUrl, context)
                        .client(
                            HttpClientFactory.createHttpClient(
                                context.getString(R.string.staging_id),
                                context,
                                40
                            )
                        )
                        .build()
                        .also { galdeVan = it }
                }
            }

        fun getPushClient(context: Context): Retrofit =
            push ?: synchronized(this) {
                push ?: run {
                    val baseUrl = context.getString(R.string.PUSH_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { push = it }
                }
            }

        fun getRecommendClient(context: Context): Retrofit =
            recommend ?: synchronized(this) {
                recommend ?: run {
                    val baseUrl = context.getString(R.string.RECOMMEND_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { recommend = it }
                }
            }

        /**
         * Uses a Jackson converter with a configured ObjectMapper instead of the default Gson
         * converter.
         */
        fun getMyBookingClient(context: Context): Retrofit =
            myBooking ?: synchronized(this) {
                myBooking ?: run {
                    val baseUrl = context.getString(R.string.API_MY_BOOKING_BASE_URL)
                    val objectMapper = ObjectMapper()
                    // With this off, JSON fields that the model classes do not declare are skipped
                    // instead of failing the whole response.
                    objectMapper.configure(
                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false
                    )
                    // With this on, a single value where a list is expected is read as a
                    // one-element list; for example "x" for a List<String> becomes ["x"].
                    objectMapper.configure(
                        DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
                        true
                    )
                    val converterFactory =
                        JacksonConverterFactory.create(objectMapper)
                    // The named argument replaces only the converter and keeps the default
                    // environment.
                    buildRetrofit(baseUrl, context, converterFactory = converterFactory).build()
                        .also { myBooking = it }
                }
            }

        fun getSfdcClient(context: Context): Retrofit =
            sfdc ?: synchronized(this) {
                // Same double-checked creation as the other getters, with the default Gson
                // converter and client.
                sfdc ?: run {
                    val baseUrl = context.getString(R.string.SFDC_API_BASE)
                    buildRetrofit(baseUrl, context).build().also { sfdc = it }
                }
            }
    }
}
