package jp.co.lanvelor.android.tabidachi.galdevan.api

import customerproduct.BoardingInfoResponse
import customerproduct.BoardingPassResponse
import customerproduct.CustomerAndProductResponse as CustomerProductResponse

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BaggageConsentResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse

import kotlinx.coroutines.Deferred

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import app.checkin.request.ApisRequest
import app.checkin.request.BaggageConsentRequest
import app.checkin.request.BoardingInfoRequest
import app.checkin.request.BoardingPassRequest
import app.checkin.request.CheckinRequest
import app.checkin.request.CustomerAndProductRequest
import app.checkin.request.EmailRequest
import app.checkin.request.FfpRequest
import app.checkin.request.PassportRequest
import app.checkin.request.SeatRequest
import app.checkin.request.SeatmapRequest

/**
 * APIリクエストをおこなうServiceクラス
 */
interface ApiService {
    /**
     * 顧客とプロダクト情報リクエスト
     */
    @POST("customer-and-product")
    fun searchCustomerAndProduct(
        @Header("x-api-key") apiKey: String,
        @Header("User-Agent") userAgent: String = "ExampleApp-Android-5.0.33",
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body customerAndProductRequest: CustomerAndProductRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * 座席取得
     */
    @POST("seat-map")
    fun getSeatMap(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body seatmapRequest: SeatmapRequest
    ): Deferred<Response<SeatMapResponse>>

    /**
     * 座席チェックイン確定
     */
    @POST("seat")
    fun assignSeat(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body assignSeatRequest: SeatRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * APIS調査
     */
    @POST("apis")
    fun searchApis(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body apisRequest: ApisRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * APIS入力
     */
    @POST("passport")
    fun submitPassport(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body passportRequest: PassportRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * FFP入力
     */
    @POST("ffp")
    fun submitFfp(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body ffpRequest: FfpRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * メールアドレス入力
     */
    @POST("email")
    fun sendEmail(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body emailRequest: EmailRequest
    ): Deferred<Response<Unit>>

    /**
     * 預け荷物意思確認
     */
    @POST("baggage-consent")
    fun postBaggageConsent(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body baggageConsentRequest: BaggageConsentRequest
    ): Deferred<Response<BaggageConsentResponse>>

    /**
     * オンラインチェックイン予約情報確認リクエスト
     */
    @POST("check-in")
    fun checkIn(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body checkinRequest: CheckinRequest
    ): Deferred<Response<CheckinResponse>>

    /**
     * MBP発券リクエスト
     */
    @POST("boarding-pass")
    fun getBoardingPass(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body boardingPassRequest: BoardingPassRequest
    ): Deferred<Response<BoardingPassResponse>>

    /**
     * チェックイン取消
     */
    @POST("check-in-cancellation")
    fun cancelCheckIn(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body checkinRequest: CheckinRequest
    ): Deferred<Response<CustomerProductResponse>>

    /**
     * MBP取得
     */
    @POST("boarding-info")
    fun fetchBoardingInfo(
        @Header("x-api-key") apiKey: String,
        @Header("msgTrcId") msgTrcId: String,
        @Header("Accept-Language") language: String,
        @Body boardingInfoRequest: BoardingInfoRequest
    ): Call<List<BoardingInfoResponse>>
}
