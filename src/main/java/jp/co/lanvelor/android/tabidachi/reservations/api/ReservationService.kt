/*
 * Declares the POST endpoints that look up a reservation's details. Domestic lookups go by record
 * locator, confirmation number or reservation number; international lookups go by record locator
 * or ticket number; both regions also have an auto-refresh variant of the record-locator lookup.
 * Every method sends the same three headers plus a request object as the body. All domestic calls
 * share one response type and all international calls share another, so a caller can handle any
 * lookup for a region the same way. Each call returns a Deferred of the Retrofit Response, which
 * the caller awaits in a coroutine and then checks for success and a body itself.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import jp.co.lanvelor.android.tabidachi.reservations.ApiGateway
import jp.co.lanvelor.android.tabidachi.reservations.DomesticReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable

import kotlinx.coroutines.Deferred

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Language and request come after parameters with defaults, so Kotlin callers must pass them by
 * name to keep the default API key and User-Agent.
 */
interface ReservationService {

    /**
     * The key and User-Agent defaults are filled in on each call unless a caller overrides them,
     * and language is sent as the lang header on every request.
     */
    @POST("domestic/search/pnrInfo/byRecordLocator")
    fun fetchDomesticReservationByLocator(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: DomesticReservationByLocatorRequest): Deferred<Response<DomesticReservationDetailsCallable.DomesticDetailsResponseBody>>

    /**
     * This has the same headers and response type as the locator lookup; only the path and the
     * request class differ.
     */
    @POST("domestic/search/pnrInfo/byConfirmationNumber")
    fun fetchDomesticReservationByConfirmationNumber(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: DomesticReservationByConfirmationNumberRequest): Deferred<Response<DomesticReservationDetailsCallable.DomesticDetailsResponseBody>>

    @POST("domestic/search/pnrInfo/byReservationNumber")
    fun fetchDomesticReservationByReservationNumber(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: DomesticReservationByReservationNumberRequest): Deferred<Response<DomesticReservationDetailsCallable.DomesticDetailsResponseBody>>

    /**
     * International lookups take request classes nested in InternationalReservationRequests and
     * return the international response body rather than the domestic one.
     */
    @POST("international/search/pnrInfo/byRecordLocator")
    fun fetchInternationalReservationByRecordLocator(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: InternationalReservationRequests.InternationalReservationByLocatorRequest): Deferred<Response<InternationalReservationDetailsCallable.InternationalDetailsResponseBody>>

    @POST("international/search/pnrInfo/byTicketNumber")
    fun fetchInternationalReservationByTicketNumber(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: InternationalReservationRequests.InternationalReservationByTicketRequest): Deferred<Response<InternationalReservationDetailsCallable.InternationalDetailsResponseBody>>

    /**
     * This reuses the request and response types of the plain domestic locator lookup, so the same
     * request object can be sent to either path.
     */
    @POST("domestic/search/pnrInfo/autoRefresh/byRecordLocator")
    fun fetchDomesticReservationAutoRefreshByLocator(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: DomesticReservationByLocatorRequest): Deferred<Response<DomesticReservationDetailsCallable.DomesticDetailsResponseBody>>

    /**
     * Like the domestic auto-refresh call, this shares its request and response types with the
     * plain international locator lookup.
     */
    @POST("international/search/pnrInfo/autoRefresh/byRecordLocator")
    fun fetchInternationalReservationAutoRefreshByRecordLocator(
            @Header("x-api-key") key: String = ApiGateway.PING_PONG,
            @Header("User-Agent") userAgent: String = "TravelApp-Android-5.0.33",
            @Header("lang") language: String,
            @Body request: InternationalReservationRequests.InternationalReservationByLocatorRequest): Deferred<Response<InternationalReservationDetailsCallable.InternationalDetailsResponseBody>>
}
