/*
 * Looks up domestic and international reservation details through a Retrofit-built
 * ReservationService and hands each result back as a Deferred Result. Every public fetch runs in
 * GlobalScope.async: it builds a service, picks "ja" or "en" from the device locale, awaits the
 * HTTP response and maps it to success or failure. For lookups by locator or record locator, a
 * saved AUTO_REFRESH preference chooses between the standard and the auto-refresh endpoint. The
 * other lookups always use one endpoint and also turn an error-flagged body into a failure.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import android.content.Context
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.DomesticReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests.InternationalReservationByLocatorRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests.InternationalReservationByTicketRequest
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Retrofit

/**
 * Context is nullable and is used only to read preferences; without it, auto-refresh stays off.
 */
class ReservationApi(
        private val context: Context?,
        private val retrofit: Retrofit
) {

    /**
     * Builds a new ReservationService proxy from the shared Retrofit instance each time a fetch
     * runs.
     */
    private fun createReservationService(isDomestic: Boolean): ReservationService =
            retrofit.create(ReservationService::class.java)

    /**
     * Read again on every access, so a changed preference takes effect on the next locator fetch;
     * a null context or a missing key both give false.
     */
    private val isAutoRefresh: Boolean
        get() = context?.let {
            SharedPreferencesProvider.getPreferences(it).getBoolean("AUTO_REFRESH", false)
        } ?: false

    fun fetchDomesticReservationByLocator(
            request: DomesticReservationByLocatorRequest
    ): Deferred<Result<DomesticReservationDetailsCallable.DomesticDetailsResponseBody?>> {
        // The coroutine is not tied to any lifecycle. An exception thrown inside the block is not
        // turned into a Result; it is held in the Deferred and rethrown to whoever awaits it.
        return GlobalScope.async {
            val service = createReservationService(true)
            // A Japanese locale gives "ja"; any other, such as French, falls back to "en".
            val language = if (LocaleUtil.isJapaneseLocale()) {
                "ja"
            } else {
                "en"
            }

            // The first two service parameters keep their declared defaults
            val response = if (!isAutoRefresh) {
                service.fetchDomesticReservationByLocator(language = language, request = request)
                        .await()
            } else {
                service.fetchDomesticReservationAutoRefreshByLocator(language = language, request = request)
                        .await()
            }
            // Only the HTTP status decides here; the body is passed on as is and may be null.
            if (response.isSuccessful) {
                Result.success(response.body())
            } else {
                // The failure carries a bare Exception with no status or message, so callers only
                // learn that the lookup failed.
                Result.failure(Exception())
            }
        }
    }

    fun fetchDomesticReservationByConfirmationNumber(
            request: DomesticReservationByConfirmationNumberRequest
    ): Deferred<Result<DomesticReservationDetailsCallable.DomesticDetailsResponseBody?>> {
        return GlobalScope.async {
            val response = createReservationService(true)
                    .fetchDomesticReservationByConfirmationNumber(
                            language = if (LocaleUtil.isJapaneseLocale()) {
                                "ja"
                            } else {
                                "en"
                            }, request = request
                    )
                    .await()
            if (response.isSuccessful) {
                // A successful HTTP status is not enough: a body that isErrorResponse flags is
                // also reported as a failure, the same as a bad status.
                if (response.body().isErrorResponse()) {
                    Result.failure(Exception())
                } else {
                    Result.success(response.body())
                }
            } else {
                Result.failure(Exception())
            }
        }
    }

    fun fetchDomesticReservationByReservationNumber(
            request: DomesticReservationByReservationNumberRequest
    ): Deferred<Result<DomesticReservationDetailsCallable.DomesticDetailsResponseBody?>> {
        return GlobalScope.async {
            val response = createReservationService(true)
                    .fetchDomesticReservationByReservationNumber(
                            language = if (LocaleUtil.isJapaneseLocale()) {
                                "ja"
                            } else {
                                "en"
                            }, request = request
                    )
                    .await()
            if (response.isSuccessful) {
                if (response.body().isErrorResponse()) {
                    Result.failure(Exception())
                } else {
                    Result.success(response.body())
                }
            } else {
                Result.failure(Exception())
            }
        }
    }

    fun fetchInternationalReservationByRecordLocator(
            request: InternationalReservationByLocatorRequest
    ): Deferred<Result<InternationalReservationDetailsCallable.InternationalDetailsResponseBody?>> {
        return GlobalScope.async {
            // Uses the same flow as the domestic locator lookup: the AUTO_REFRESH preference picks
            // the endpoint.
            val service = createReservationService(false)
            val language = if (LocaleUtil.isJapaneseLocale()) {
                "ja"
            } else {
                "en"
            }

            val response = if (!isAutoRefresh) {
                service.fetchInternationalReservationByRecordLocator(
                        language = language,
                        request = request
                )
                        .await()
            } else {
                service.fetchInternationalReservationAutoRefreshByRecordLocator(
                        language = language,
                        request = request
                )
                        .await()
            }

            if (response.isSuccessful) {
                // Any body that isFault flags becomes a failure even when the status is
                // successful.
                if (response.body().isFault()) {
                    Result.failure(Exception())
                } else {
                    Result.success(response.body())
                }
            } else {
                Result.failure(Exception())
            }
        }
    }

    fun fetchInternationalReservationByTicketNumber(
            request: InternationalReservationByTicketRequest
    ): Deferred<Result<InternationalReservationDetailsCallable.InternationalDetailsResponseBody?>> {
        return GlobalScope.async {
            // There is no auto-refresh variant for ticket lookups, so the preference is ignored
            // and the standard endpoint is always called.
            val response = createReservationService(false)
                    .fetchInternationalReservationByTicketNumber(
                            language = if (LocaleUtil.isJapaneseLocale()) {
                                "ja"
                            } else {
                                "en"
                            }, request = request
                    )
                    .await()
            if (response.isSuccessful) {
                if (response.body().isFault()) {
                    Result.failure(Exception())
                } else {
                    Result.success(response.body())
                }
            } else {
                Result.failure(Exception())
            }
        }
    }
}
