/*
 * Fetches baggage tracking results in two network steps and passes them to the callbacks given at
 * construction. requestBaggageTracking runs on an IO coroutine. It reuses the token from the
 * preference store unless that token is missing or outside its retention period; otherwise it
 * fetches a new one, gives it an absolute expiry and saves it. It then builds the search request
 * with that token and calls the search. The response is mapped by toBaggageTrackingInfo into route
 * legs with display patterns plus an update-time label. Each run ends in exactly one of the two
 * callbacks, called on the IO dispatcher thread.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaggageTrackingLoader(
    baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses,
    private val successCallback: (BaggageTrackingInfo) -> Unit,
    private val failureCallback: (Throwable) -> Unit,
    private val repository: BaggageTrackingPreferenceStore
) {

    private val context: Context = baggageTrackingGlobalClasses.context
    private val api = baggageTrackingGlobalClasses.baggageTrackingRepository
    private val clock = baggageTrackingGlobalClasses.timeSource

    /**
     * Open so a subclass can replace the token network call; the awaited Result is handed back
     * unchanged.
     */
    open suspend fun fetchAccessToken(): Result<AccessTokenResponse> {
        return api.searchBaggageTracking().await()
    }

    open suspend fun searchBaggage(request: BaggageTrackingSearchBaggageRequest): Result<BaggageTrackingSearchBaggageResponse> {
        return api.submitBaggageTracking(request).await()
    }

    fun requestBaggageTracking(
        requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
    ) {
        // A fresh scope is created per call and not kept, so the launched job has no owner that
        // could cancel it.
        CoroutineScope(Dispatchers.IO).launch() {
            // 1. アクセストークン発行APIを呼ぶ

            // 1-1. token TTLを確認
            var accessToken = repository.getAccessToken()
            if (accessToken == null || !accessToken.isWithinRetentionPeriod(clock, context)) {
                // 1-2. 何もない/有効期限切れなら新しくトークンを取得して保存
                val fetchedAccessToken = runCatching {
                    fetchAccessToken()
                }.fold(
                    onSuccess = { it.getOrNull() },
                    onFailure = {
                        failureCallback(it)
                        return@launch
                    }
                )
                if (fetchedAccessToken == null) {
                    failureCallback(Exception())
                    return@launch
                } else {
                    val newAccessToken = toAccessToken(fetchedAccessToken)
                    repository.saveAccessToken(newAccessToken)
                    accessToken = newAccessToken
                }
            }

            // Every path that reaches this point has a non-null token: either the stored one was
            // valid or a new one was just assigned.
            val notNullAccessToken = accessToken

            if (notNullAccessToken == null) {
                failureCallback(Exception())
                return@launch
            } else {
                // 2. 手荷物照会APIを呼ぶ
                val requestParameters =
                    requestConfiguration.createRequestBody(notNullAccessToken.accessToken)
                val response = runCatching {
                    searchBaggage(requestParameters)
                }.fold(
                    onSuccess = { it.getOrNull() },
                    onFailure = {
                        failureCallback(it)
                        return@launch
                    }
                )
                // As with the token, a failed search Result arrives as null and is reported as a
                // generic Exception.
                if (response == null) {
                    failureCallback(Exception())
                    return@launch
                }
                this@BaggageTrackingLoader.successCallback(
                    toBaggageTrackingInfo(
                        response
                    )
                )
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun formatUpdatedAt(): String {
        val now = clock.localNow()
        val formattedDataTime = now.format(context.getString(R.string.refresh_time_dateformatter_pattern))
        val updatedMessage = context.getString(R.string.updated)
        // In Japanese the time comes before the label ("<time> <updated>"); in other locales the
        // label comes first.
        return if(LocaleUtil.isJapaneseLocale()) {
            "$formattedDataTime $updatedMessage"
        } else {
            "$updatedMessage $formattedDataTime"
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun toBaggageTrackingInfo(searchBaggageResponse: BaggageTrackingSearchBaggageResponse): BaggageTrackingInfo {
        val bagTagNumber = searchBaggageResponse.bagTagNumber
        val currentAirportCode = searchBaggageResponse.currentAirport
        val routes = searchBaggageResponse.route

        // This is -1 when no leg arrives at the current airport, so every leg that does not touch
        // it counts as NOT_PASSED.
        val currentRouteRow =
            routes.indexOfFirst { route -> route.arrAirport == currentAirportCode }

        val routeInfo = routes.mapIndexed { index, route ->
            val departureStatus = BaggageStatusEnum.fromValue(route.depStatus)
            val arrivalStatus = BaggageStatusEnum.fromValue(route.arrStatus)

            val displayPattern =
                when {
                    // A departure match is checked first. With legs A→B, B→C, C→D and current
                    // airport C, the row is 1, giving PASSED, CURRENT_ARRIVAL and
                    // CURRENT_DEPARTURE.
                    route.depAirport == currentAirportCode -> BaggageTrackingDisplayPattern.CURRENT_DEPARTURE
                    route.arrAirport == currentAirportCode -> BaggageTrackingDisplayPattern.CURRENT_ARRIVAL
                    index > currentRouteRow -> BaggageTrackingDisplayPattern.NOT_PASSED
                    else -> BaggageTrackingDisplayPattern.PASSED
                }

            // The raw status text is kept only for OTHER, so an unrecognised value can still be
            // shown; known statuses carry an empty string.
            BaggageTrackingRouteInfo(
                route.flightNumber,
                route.depAirport,
                BaggageTrackingBaggageStatusInfo(
                    departureStatus,
                    if (departureStatus == BaggageStatusEnum.OTHER) {
                        route.depStatus
                    } else {
                        ""
                    }
                ),
                route.arrAirport,
                BaggageTrackingBaggageStatusInfo(
                    arrivalStatus,
                    if (arrivalStatus == BaggageStatusEnum.OTHER) {
                        route.arrStatus
                    } else {
                        ""
                    }
                ),
                displayPattern
            )
        }
        return BaggageTrackingInfo(
            bagTagNumber,
            routeInfo,
            formatUpdatedAt()
        )
    }

    /**
     * issuedAt is read as epoch milliseconds and expiresIn as seconds. For example, 1000000 and
     * 3600 give 1000000 + 3600000 − 5000 = 4595000.
     */
    private fun computeExpiresAt(issuedAt: String, expiresIn: String): String {
        val ttlMillis = 5000L // 5秒の猶予を持たせるため
        return (issuedAt.toLong() + (expiresIn.toLong() * 1000) - ttlMillis).toString()
    }

    /**
     * Storing an absolute expiry means later validity checks need only the current time, not the
     * issue time.
     */
    private fun toAccessToken(accessTokenResponse: AccessTokenResponse): BaggageTrackingAccessToken {
        val expiresIn =
            computeExpiresAt(accessTokenResponse.issuedAt, accessTokenResponse.expiresIn)
        return BaggageTrackingAccessToken(accessTokenResponse.accessToken, expiresIn)
    }
}
