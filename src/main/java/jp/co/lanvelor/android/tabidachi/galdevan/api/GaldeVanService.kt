/*
 * Declares the Retrofit endpoints of the GaldeVan check-in API. Retrofit generates the
 * implementation, and every call is a POST of a request object to a path relative to the base URL
 * of the Retrofit instance that creates it. Each method takes the same three headers, an API key,
 * a message trace ID and an Accept-Language value, ahead of the body. All methods except
 * searchBoardingInfo return a Deferred, so that Retrofit instance needs a coroutine call adapter.
 * Callers await a Response and check its status themselves, because an HTTP error code arrives as
 * an unsuccessful Response, while a network failure surfaces when awaiting.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api

import jp.co.lanvelor.android.tabidachi.galdevan.api.request.ApisRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.BaggageConsentRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.BoardingInfoRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.BoardingPassRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.CheckinRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.CustomerAndProductRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.EmailRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.FfpRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.PassportRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.SeatMapRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.request.SeatUpdateRequest
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.ApiStatusResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BaggageConsentResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingInfoResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse

import kotlin.Unit

import kotlinx.coroutines.Deferred

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GaldeVanService {

    /**
     * The header names are fixed here, but Retrofit adds nothing to their values, so the caller
     * must supply the key, trace ID and language for each call.
     */
    @POST("check-in")
    fun checkin(@Header("x-api-key") apiKey: String,
                @Header("msgTrcId") msgTrcId: String,
                @Header("Accept-Language") lang: String,
                @Body request: CheckinRequest)
            : Deferred<Response<CheckinResponse>>

    /**
     * This is the only method that returns a plain Call, so it needs no coroutine adapter. The
     * caller must execute or enqueue it, and a Call runs only once, so a retry needs clone(). The
     * body is converted as a list of BoardingInfoResponse.
     */
    @POST("boarding-info")
    fun searchBoardingInfo(@Header("x-api-key") apiKey: String,
                           @Header("msgTrcId") msgTrcId: String,
                           @Header("Accept-Language") lang: String,
                           @Body request: BoardingInfoRequest)
            : Call<List<BoardingInfoResponse>>

    /**
     * Typed as Unit, so callers use only the status of the Response and not its body.
     */
    @POST("email")
    fun sendEmail(@Header("x-api-key") apiKey: String,
                  @Header("msgTrcId") msgTrcId: String,
                  @Header("Accept-Language") lang: String,
                  @Body request: EmailRequest)
            : Deferred<Response<Unit>>

    /**
     * The seat, passport, apis and ffp updates all reply with ApiStatusResponse, so their results
     * can be handled the same way.
     */
    @POST("seat")
    fun updateSeat(@Header("x-api-key") apiKey: String,
                   @Header("msgTrcId") msgTrcId: String,
                   @Header("Accept-Language") lang: String,
                   @Body request: SeatUpdateRequest)
            : Deferred<Response<ApiStatusResponse>>

    @POST("passport")
    fun updatePassport(@Header("x-api-key") apiKey: String,
                       @Header("msgTrcId") msgTrcId: String,
                       @Header("Accept-Language") lang: String,
                       @Body request: PassportRequest)
            : Deferred<Response<ApiStatusResponse>>

    @POST("apis")
    fun updateApis(@Header("x-api-key") apiKey: String,
                   @Header("msgTrcId") msgTrcId: String,
                   @Header("Accept-Language") lang: String,
                   @Body request: ApisRequest)
            : Deferred<Response<ApiStatusResponse>>

    @POST("ffp")
    fun updateFfp(@Header("x-api-key") apiKey: String,
                  @Header("msgTrcId") msgTrcId: String,
                  @Header("Accept-Language") lang: String,
                  @Body request: FfpRequest)
            : Deferred<Response<ApiStatusResponse>>

    /**
     * Reuses CheckinRequest, the same body type as checkin, but posts to the cancellation path and
     * gets back only an ApiStatusResponse.
     */
    @POST("check-in-cancellation")
    fun checkinCancellation(@Header("x-api-key") apiKey: String,
                            @Header("msgTrcId") msgTrcId: String,
                            @Header("Accept-Language") lang: String,
                            @Body request: CheckinRequest)
            : Deferred<Response<ApiStatusResponse>>

    /**
     * The reply is typed as ApiStatusResponse, the same type the update calls use.
     */
    @POST("customer-and-product")
    fun searchCustomerAndProduct(@Header("x-api-key") apiKey: String,
                                 @Header("msgTrcId") msgTrcId: String,
                                 @Header("Accept-Language") lang: String,
                                 @Body request: CustomerAndProductRequest)
            : Deferred<Response<ApiStatusResponse>>

    @POST("seat-map")
    fun searchSeatMap(@Header("x-api-key") apiKey: String,
                      @Header("msgTrcId") msgTrcId: String,
                      @Header("Accept-Language") lang: String,
                      @Body request: SeatMapRequest)
            : Deferred<Response<SeatMapResponse>>

    @POST("baggage-consent")
    fun fetchBaggageConsentHtml(@Header("x-api-key") apiKey: String,
                                @Header("msgTrcId") msgTrcId: String,
                                @Header("Accept-Language") lang: String,
                                @Body request: BaggageConsentRequest)
            : Deferred<Response<BaggageConsentResponse>>

    @POST("boarding-pass")
    fun issueBoardingPass(@Header("x-api-key") apiKey: String,
                          @Header("msgTrcId") msgTrcId: String,
                          @Header("Accept-Language") lang: String,
                          @Body request: BoardingPassRequest)
            : Deferred<Response<BoardingPassResponse>>
}
