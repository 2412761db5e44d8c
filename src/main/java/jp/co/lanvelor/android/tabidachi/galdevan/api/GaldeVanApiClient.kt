/*
 * Wraps a Retrofit ApiService for the check-in backend and gives one method per endpoint call.
 * Each coroutine method gets a service from createApi. It sends the API key, a fresh id from
 * createRequestId, a "ja" or "en" code and a request built from a configuration object, then
 * awaits the call and maps the HTTP response to a Kotlin Result. A 2xx body is returned only after
 * the matching validator accepts it; other outcomes become failures, and three methods parse the
 * error body for a message. listEntries is the one blocking call and hands back the raw Response.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.provider.Settings
import com.google.gson.Gson
import customerproduct.BoardingInfoResponse
import customerproduct.DetailsErrorResponse
import customerproduct.ErrorResponse
import customerproduct.SeatMapErrorResponse
import java.io.IOException
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.checkin.request.BaggageConsentRequest
import app.checkin.request.GaldeVanRequestConfiguration.ApisGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.BoardingInfoGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.BoardingPassGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.CheckinGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.CustomerAndProductGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.EmailGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.FfpGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.PassportGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.SeatGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration
import retrofit2.Response
import retrofit2.Retrofit
import app.galdevan.validation.isValidBaggageConsent
import app.galdevan.validation.isValidBoardingPass
import app.galdevan.validation.isValidCheckin
import app.galdevan.validation.isValidCustomerAndProduct
import app.galdevan.validation.isValidSeatMap

/**
 * With a null context, createApi returns the service from the injected Retrofit unchanged, and
 * createRequestId passes a null resolver to Settings.Secure.
 */
open class GaldeVanApiClient(private val context: Context?,
                                  private val retrofit: Retrofit) {
    /**
     * Read only by createApi; while false, every request goes to the injected Retrofit's base URL.
     */
    private var developerMode: Boolean = false

    /**
     * Sets the language parameter sent with every request: "ja" when LocaleUtil reports a Japanese
     * locale, otherwise "en", so a French device sends "en".
     */
    private fun resolveLanguage(): String {
        return if (LocaleUtil.isJapaneseLocale()) "ja" else "en"
    }

    /**
     * GlobalScope ties the returned Deferred to no caller's lifecycle, so cancelling the caller
     * does not cancel the request; callers await a Deferred<Result<Unit>>.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun submitConfirmation(requestConfiguration: EmailGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.sendEmail(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            emailRequest = requestConfiguration.buildEmailRequest()
        ).await()

        // Only the HTTP status is checked here; the body is never read or validated, and any
        // non-2xx status becomes a failure with no message.
        if(result.isSuccessful){
            Result.success(Unit)
        }else{
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun confirmBooking(requestConfiguration: PassportGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.submitPassport(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            passportRequest = requestConfiguration.buildPassportRequest()
        ).await()

        if(result.isSuccessful){
            // A 2xx response still fails unless isValidCustomerAndProduct accepts its body, so the
            // success branch hands out only validated payloads.
            if (isValidCustomerAndProduct(result.body()))
                Result.success(result.body()!!)
            else
                Result.failure(Exception())
        }else{
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun submitBaggageConsent(request: BaggageConsentRequest) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.postBaggageConsent(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            baggageConsentRequest = request
        ).await()

        if (result.isSuccessful) {
            // Success depends on isValidBaggageConsent, the only endpoint here checked with that
            // validator.
            if (isValidBaggageConsent(result.body())) {
                Result.success(result.body()!!)
            } else {
                Result.failure(Exception())
            }
        } else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun updateSeat(requestConfiguration: FfpGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.submitFfp(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            ffpRequest = requestConfiguration.buildFfpRequest()
        ).await()

        if(result.isSuccessful){
            if (isValidCustomerAndProduct(result.body()))
                Result.success(result.body()!!)
            else
                Result.failure(Exception())
        } else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun updateBaggage(requestConfiguration: SeatGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.assignSeat(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            assignSeatRequest = requestConfiguration.buildSeatRequest()
        ).await()

        if (result.isSuccessful) {
            if (isValidCustomerAndProduct(result.body())) {
                Result.success(result.body()!!)
            } else {
                Result.failure(Exception())
            }
        } else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun checkin(requestConfiguration: CheckinGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.checkIn(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            checkinRequest = requestConfiguration.buildCheckinRequest()
        ).await()

        if(result.isSuccessful){
            if (isValidCheckin(result.body()))
                Result.success(result.body()!!)
            else
                Result.failure(Exception())
        } else {

            // On a non-2xx status, an error body, when present, is read once with string() and
            // parsed by Gson into ErrorResponse so its message becomes the Exception message;
            // without an error body the failure has no message. If Gson throws while parsing, the
            // Deferred completes exceptionally instead of yielding a Result.
            result.errorBody()?.let {
                val errorRes = Gson().fromJson(it.string(), ErrorResponse::class.java)
                Result.failure(Exception(errorRes.message))
            } ?: Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun reserveSeat(requestConfiguration: ApisGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val result = apiService.searchApis(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            apisRequest = requestConfiguration.buildRequest()
        ).await()

        if (result.isSuccessful) {
            if (isValidCustomerAndProduct(result.body()))
                Result.success(result.body()!!)
            else
                Result.failure(Exception())
        }else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun fetchFlightInfo(requestConfiguration: CheckinGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val response = apiService.cancelCheckIn(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            checkinRequest = requestConfiguration.buildCheckinRequest()
        ).await()

        if (response.isSuccessful) {
            if (isValidCustomerAndProduct(response.body()))
                Result.success(response.body()!!)
            else
                Result.failure(Exception())
        }else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun fetchTicket(requestConfiguration: BoardingPassGaldeVanRequestConfiguration) = GlobalScope.async{
        val apiService = createApi(context)

        val response = apiService.getBoardingPass(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            boardingPassRequest = requestConfiguration.buildBoardingPassRequest()
        ).await()

        if (response.isSuccessful) {
            if (isValidBoardingPass(response.body()))
                Result.success(response.body()!!)
            else
                Result.failure(Exception())
        }else {
            Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun fetchSeatMap(requestConfiguration: SeatmapGaldeVanRequestConfiguration) = GlobalScope.async{
        val apiService = createApi(context)

        val response = apiService.getSeatMap(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            seatmapRequest = requestConfiguration.buildSeatmapRequest()
        ).await()

        if (response.isSuccessful) {
            if (isValidSeatMap(response.body()))
                Result.success(response.body()!!)
            else
                Result.failure(Exception())
        }else {
            // Error bodies for this endpoint are parsed as SeatMapErrorResponse, so their message
            // reaches the caller in the Exception.
            response.errorBody()?.let{
                val errorRes = Gson().fromJson(it.string(), SeatMapErrorResponse::class.java)
                Result.failure(Exception(errorRes.message))
            } ?: Result.failure(Exception())
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun fetchDetails(requestConfiguration: CustomerAndProductGaldeVanRequestConfiguration) = GlobalScope.async {
        val apiService = createApi(context)

        val response = apiService.searchCustomerAndProduct(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            customerAndProductRequest = requestConfiguration.buildCustomerAndProductRequest()
        ).await()

        if (response.isSuccessful) {
            if (isValidCustomerAndProduct(response.body()))
                Result.success(response.body()!!)
            else
                Result.failure(Exception())
        } else {
            // Error bodies for this endpoint are parsed as DetailsErrorResponse; with no error
            // body the failure has no message.
            response.errorBody()?.let {
                val errorRes = Gson().fromJson(it.string(), DetailsErrorResponse::class.java)
                Result.failure(Exception(errorRes.message))
            } ?: Result.failure(Exception())
        }
    }

    @Throws(IOException::class)
    fun listEntries(requestConfiguration: BoardingInfoGaldeVanRequestConfiguration): Response<List<BoardingInfoResponse>> {
        val apiService = createApi(context)

        return apiService.fetchBoardingInfo(
            ApiConfig.apiKey,
            msgTrcId = createRequestId(),
            language = resolveLanguage(),
            boardingInfoRequest = requestConfiguration.buildBoardingInfoRequest()
        ).execute()
    }

    // In developer mode the base URL follows the environment chosen in the developer room.
    fun createApi(context :Context?): ApiService{
        // Builds a new ApiService on every call rather than caching one; this default uses the
        // injected Retrofit's base URL.
        var apiService = retrofit.create(ApiService::class.java)
        if (developerMode && context != null) {
            // The chosen environment is stored under DEVELOPER_ROOM_ONLINE_CHECKIN_API_INSTANCE;
            // when no value is stored it defaults to the developer_room_environment_dev_conn_test
            // string, which selects the first branch below.
            val environment = SharedPreferencesProvider.get(context).getString("DEVELOPER_ROOM_ONLINE_CHECKIN_API_INSTANCE",
                context.getString(R.string.developer_room_environment_dev_conn_test))

            // Branches are compared in order against resource strings. The dev_conn_test and stg
            // branches both fill the ONLINE_CHECKIN_API_BASE format with that same environment
            // string, the mock branch uses a fixed mock base, and any other stored value falls to
            // the Android mock base. For example, a stored stg string yields String.format(base,
            // stg).
            val env = when (environment) {
                context.getString(R.string.developer_room_environment_dev_conn_test) -> {
                    String.format(context.getString(R.string.ONLINE_CHECKIN_API_BASE),
                        context.getString(R.string.developer_room_environment_dev_conn_test))
                }

                context.getString(R.string.developer_room_environment_stg) -> {
                    String.format(context.getString(R.string.ONLINE_CHECKIN_API_BASE),
                        context.getString(R.string.developer_room_environment_stg))
                }

                context.getString(R.string.developer_room_environment_mock) -> {
                    context.getString(R.string.ONLINE_CHECKIN_API_BASE_MOCK)
                }

                else -> {
                    context.getString(R.string.ONLINE_CHECKIN_API_BASE_MOCK_ANDROID)
                }
            }

            // newBuilder keeps the injected Retrofit's converters, call adapters and client and
            // replaces only the base URL; a string Retrofit cannot parse as a URL makes baseUrl
            // throw.
            apiService = retrofit.newBuilder()
                .baseUrl(env)
                .build()
                .create(ApiService::class.java)
        }
        return apiService
    }

    // Request id: platform, device id, process id, thread id and a millisecond timestamp.
    @SuppressLint("HardwareIds")
    open fun createRequestId(): String {
        // The pattern yields exactly 17 digits, down to milliseconds, so two ids from the same
        // thread can collide only within one millisecond.
        val formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS")
        val time = DateTime.now()

        // This read is the reason for the HardwareIds lint suppression on the method.
        val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        // The process id is zero-padded to eight digits, so 1234 becomes 00001234; the thread id
        // is not padded, so the length of the id varies.
        val pid = "%08d".format(Process.myPid())
        val tid = Process.myTid()

        // Produces ids like Android_<androidId>_00001234_5678_<17 digits>; the method is open so a
        // subclass can supply fixed ids.
        return "Android_${androidId}_${pid}_${tid}_${formatter.print(time)}"
    }
}
