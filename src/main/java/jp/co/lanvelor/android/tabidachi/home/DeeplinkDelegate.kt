/*
 * Turns incoming VIEW intents and web-view links into analytics events and, for reservation links,
 * into a decoded PnrDeeplinkParameter held on this delegate. handleDeeplinkIntent clears the
 * intent's action and data, then either parses a reservation link or picks a tracking event by
 * login state and by whether reservation cards are showing. Parsing runs through three steps.
 * parseDeeplink reads the "param" and "iv" query values. decryptParam Base64-decodes them and
 * decrypts with AES/GCM. parsePnrParameter splits the plaintext into five colon-separated fields.
 * The stored parameter is shared state that callers read and reset through the getter and setter.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider.LiveDataPoster
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CryptoUtils

open class DeeplinkDelegate(
    private val analytics: AnalyticsTracker,
    private val timeSource: TimeSource,
    private val session: UserSession,
    private var liveDataUpdater: LiveDataPoster,
) {

    /**
     * Decrypted reservation link contents; being Serializable, it can travel in Intent extras or a
     * Bundle.
     */
    data class PnrDeeplinkParameter(
        val pnrRecordLocator: String,
        val passengerList: List<PassengerInfo>,
        val flightDate: String,
        val flightNum: String,
        val confirmationOrReservationNumber: String
    ) : java.io.Serializable

    data class PassengerInfo(
        val lastName: String,
        val firstName: String
    ) : java.io.Serializable

    /**
     * Last parse result; each parse overwrites it, with null when the link lacked parameters or
     * failed to decrypt or parse.
     */
    private var pnrDeeplinkParameter: PnrDeeplinkParameter? = null

    fun getPnrDeeplinkParameter(): PnrDeeplinkParameter? {
        return pnrDeeplinkParameter
    }

    fun setPnrDeeplinkParameter(parameter: PnrDeeplinkParameter?) {
        pnrDeeplinkParameter = parameter
    }

    /**
     * Only ACTION_VIEW intents carrying a data Uri are handled; any other intent is ignored.
     */
    fun handleDeeplinkIntent(intent: Intent, homeActivity: HomeActivity) {
        val theAction = intent.action
        val appLinkData = intent.data
        if (theAction != null && appLinkData != null && theAction == Intent.ACTION_VIEW) {
            // Deeplinkのintentを自動消去
            intent.action = null
            intent.data = null
            // pnr deeplink
            if (appLinkData.toString().contains(homeActivity.getString(R.string.deeplink_reservation))) {
                pnrDeeplinkParameter = parseDeeplink(appLinkData)
                analytics.trackEvent(R.string.analytics_deeplink_anaapp)
                homeActivity.handleNewIntent(intent)
                return
            }
            // Every other link reaches handleNewIntent before tracking; listing-ad links log only
            // their own event and stop here.
            homeActivity.handleNewIntent(intent)
            val url = appLinkData.toString()

            if (url.contains(homeActivity.getString(R.string.deeplink_listing_ads))) {
                analytics.trackEvent(R.string.analytics_deeplink_listing_ads)
                return
            }

            // An empty list of top-display segments selects the bottom-sheet events in
            // trackDeeplinkEvent and opens the booking sheet.
            val sortedSet = SortedReservationSegmentTreeSet.getInstance()
            val cachedReservationList = sortedSet.getShouldTopDisplaySegmentList(timeSource)
            trackDeeplinkEvent(appLinkData.toString(), cachedReservationList, homeActivity)

            if (cachedReservationList.isEmpty()) {
                homeActivity.showMyBookingSheet()
            }
        }
    }

    /**
     * Web-view links skip the intent checks: any Uri is parsed, and share and cancel are posted
     * even when parsing yields null.
     */
    fun handleWebViewLink(appLinkData: Uri) {
        analytics.trackEvent(R.string.analytics_web_view_link_anaapp)
        pnrDeeplinkParameter = parseDeeplink(appLinkData)
        liveDataUpdater.postShareEnabled()
        liveDataUpdater.postCancelVisible()
    }

    /**
     * decryptParam gets a new helper from here on every call.
     */
    fun createCipherHelper() = CryptoUtils()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun trackDeeplinkEvent(
        appLinkData: String,
        cachedReservationSegmentList: List<ReservationSegment>,
        homeActivity: HomeActivity
    ) {
        // No cards and logged out maps to manage-reservation events, no cards and logged in maps
        // to load-reservation events, and cards showing maps to card-showing events. Within each
        // branch the first match wins, in the order domestic check-in, standby, flight
        // notification, international check-in. A link matching none logs nothing.
        if (cachedReservationSegmentList.isEmpty()) {
            // 未ログイン
            if (!session.isLoggedIn()) {
                when {
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_domestic_online_check_in)) -> {
                        analytics.trackEvent(R.string.analytics_my_booking_deeplink_manage_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_standby)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_standby_manage_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_flight_notification)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_flightnotification_manage_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_international_online_check_in)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_international_ocki_manage_reservation_bottom_sheet)
                    }
                }
            } else {
                // ログイン済み
                when {
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_domestic_online_check_in)) -> {
                        analytics.trackEvent(R.string.analytics_my_booking_deeplink_load_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_standby)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_standby_load_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_flight_notification)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_flightnotification_load_reservation_bottom_sheet)
                    }
                    appLinkData.contains(homeActivity.getString(R.string.deeplink_international_online_check_in)) -> {
                        analytics.trackEvent(R.string.analytics_deeplink_international_ocki_load_reservation_bottom_sheet)
                    }
                }
            }
        } else {
            // 表示中の予約あり
            when {
                appLinkData.contains(homeActivity.getString(R.string.deeplink_domestic_online_check_in)) -> {
                    analytics.trackEvent(R.string.analytics_my_booking_deeplink_card_showing)
                }
                appLinkData.contains(homeActivity.getString(R.string.deeplink_standby)) -> {
                    analytics.trackEvent(R.string.analytics_deeplink_standby_card_showing)
                }
                appLinkData.contains(homeActivity.getString(R.string.deeplink_flight_notification)) -> {
                    analytics.trackEvent(R.string.analytics_deeplink_flightnotification_card_showing)
                }
                appLinkData.contains(homeActivity.getString(R.string.deeplink_international_online_check_in)) -> {
                    analytics.trackEvent(R.string.analytics_deeplink_international_ocki_card_showing)
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseDeeplink(appLinkData: Uri): PnrDeeplinkParameter? {
        // Only the first "param" and first "iv" values are used; a missing or empty list returns
        // null before any decryption.
        return appLinkData.getQueryParameters("param").let { params ->
            if (params.isNullOrEmpty()) return null

            appLinkData.getQueryParameters("iv").let { ivParams ->
                if (ivParams.isNullOrEmpty()) return null
                // A null from decryptParam, from bad Base64 or failed decryption, ends the chain
                // with null.
                decryptParam(params.first(), ivParams.first())?.let {
                    parsePnrParameter(it)
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun decryptParam(param: String, iv: String): String? {
        val cryptoUtils = createCipherHelper()

        // Base64デコードし、バイナリ形式に変換
        val decodedParam = cryptoUtils.base64Decode(param) ?: return null
        // Either decode failing returns null before the key is derived.
        val decodedIv = cryptoUtils.base64Decode(iv) ?: return null

        // デコード
        val key = cryptoUtils.sha256(KEY)
        // The decrypted bytes become a String as UTF-8 and are then URL-decoded, so the sender
        // URL-encodes the text before encrypting it.
        return cryptoUtils.decrypt(decodedParam, key, decodedIv, "AES/GCM/NoPadding")?.let {
            String(it).let { decryptedParam ->
                // URL decode
                cryptoUtils.urlDecode(decryptedParam)
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parsePnrParameter(decodedParam: String): PnrDeeplinkParameter? {
        // Expected shape is locator:passengers:date:flight:number, for example
        // "ABC123:LAST/FIRST,LAST2/FIRST2:D:0052:R1".
        val params = decodedParam.split(":")

        // Exactly five fields are required, so a colon inside any field makes the whole link
        // invalid.
        if (params.size != 5) {
            return null
        }

        val pnrRecordLocator = params[0].takeIf { it.isNotEmpty() } ?: return null

        val passengerList = mutableListOf<PassengerInfo>()

        // Passengers are comma-separated last/first pairs; one malformed pair, such as "LAST" or
        // "/FIRST", rejects the whole link.
        val passengerParams = params[1].split(",")

        passengerParams.forEach {
            val passenger = it.split("/")
            if (passenger.size != 2 || passenger[0].isEmpty() || passenger[1].isEmpty()) {
                return null
            }
            passengerList.add(PassengerInfo(passenger[0], passenger[1]))
        }

        if (passengerList.isEmpty()) {
            return null
        }

        // Date, flight and number are kept as text after the emptiness check, with no format
        // validation.
        val flightDate = params[2].takeIf { it.isNotEmpty() } ?: return null

        val flightNum = params[3].takeIf { it.isNotEmpty() } ?: return null

        val confirmationOrReservationNumber = params[4].takeIf { it.isNotEmpty() } ?: return null

        return PnrDeeplinkParameter(
            pnrRecordLocator = pnrRecordLocator,
            passengerList = passengerList,
            flightDate = flightDate,
            flightNum = flightNum.toInt().toString(),
            confirmationOrReservationNumber = confirmationOrReservationNumber
        )
    }

    companion object {
        private const val KEY = "PNR_DEEPLINK_KEY_PLACEHOLDER"
    }
}
