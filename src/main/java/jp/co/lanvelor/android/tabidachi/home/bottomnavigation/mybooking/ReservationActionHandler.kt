/*
 * Handles a long click on a domestic reservation card. It sends one analytics event, then opens
 * the screen that matches the card's most important action pattern. It can be hosted by a
 * reservation fragment or by the boarding timeline activity. Which of these two nullable hosts is
 * set decides the analytics ID table, the CID table, the request code, and whether some patterns
 * start a new screen or act on the current one. onDomesticCardLongClick drives the flow: a
 * debounce gate that updates lastClickTime, then the analytics lookup, then a branch per pattern
 * that builds a URL or an intent.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Intent
import androidx.annotation.VisibleForTesting
import analytics2.AnalyticsTracker
import app.melvavel.DomesticCardLongClickListener
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineDelegate
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.timeIfDebounceElapsed
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter
import jp.co.lanvelor.android.tabidachi.webview.ReservationWebViewLauncher
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * 国内便IC、NC遷移クラス
 *
 * @property reservationFragment
 * @property boardingTimelineActivity
 * @property session ユーザーセッション
 * @property reservationRepository 予約リポジトリ
 * @property boardingTimelineDelegate タイムライン遷移デリゲート
 * @property timeSource
 * @property analytics
 * @property domesticSeamlessWebViewStarter WebView遷移クラス
 * @property displayAutoExchangedSegmentIdentifierDelegate 自動再手配セグメントIdentifier保持用
 *
 */
class ReservationActionHandler(
        private val reservationFragment: ReservationBaseFragment? = null,
        private val boardingTimelineActivity: BoardingTimelineActivity? = null,
        private val session: UserSession,
        private val reservationRepository: ReservationRepository,
        private val boardingTimelineDelegate: BoardingTimelineDelegate,
        private val analytics: AnalyticsTracker,
        private  val timeSource: TimeSource,
        private val domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter,
        private val displayAutoExchangedSegmentIdentifierDelegate: DisplayAutoExchangedSegmentIdentifierDelegate
) : DomesticCardLongClickListener {

    /**
     * Time of the last accepted long click. It starts at 0 and changes only when
     * timeIfDebounceElapsed accepts a click, so rejected clicks never move it
     * forward.
     */
    private var lastClickTime: Long = 0

    /**
     * 各実施項目タップ時に送信するアナリティクスのIDを取得する.
     *
     * アナリティクスの送信対象でない場合はnullを返す
     *
     * @param actionPattern
     */
    private fun getAnalyticsActionId(actionPattern: MostImportantActionPattern): Int? {
        // Picks the string resource ID for the tap event. With a fragment, the first table chooses
        // the home variant when isHomeScreen is true and the my-trips variant otherwise. A null
        // from that table, or no fragment at all, falls past the elvis to the passenger-guide
        // table. Every pattern the guide table maps is also mapped by the first table, so in
        // practice the guide table decides only when there is no fragment. Example:
        // ALREADY_PAYMENT from a non-home fragment gives analytics_my_trips_dom_action_ocki_guide,
        // and with no fragment it gives analytics_passenger_guide_action_ocki_guide.
        val fragment = reservationFragment
        return fragment?.let {
            // Read once so that every branch below sees the same value.
            val isHomeScreen = it.isHomeScreen
            when (actionPattern) {
                MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_in_flight_service else R.string.analytics_my_trips_dom_action_in_flight_service
                }
                MostImportantActionPattern.ALREADY_PAYMENT -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_ocki_guide else R.string.analytics_my_trips_dom_action_ocki_guide
                }
                MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_abd else R.string.analytics_my_trips_dom_action_abd
                }
                MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_baggage_size else R.string.analytics_my_trips_dom_action_baggage_size
                }
                // Both patterns report one event, so analytics cannot tell a code-share tap from
                // an LLP-within-24-hours tap.
                MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE,
                MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_code_share else R.string.analytics_my_trips_dom_action_code_share
                }
                MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_q400 else R.string.analytics_my_trips_dom_action_q400
                }
                MostImportantActionPattern.FLIGHT_CANCELLED -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_cancel else R.string.analytics_my_trips_dom_action_cancel
                }
                MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_seat else R.string.analytics_my_trips_dom_action_seat
                }
                MostImportantActionPattern.MORE_THAN_24_HOURS_BEFORE_MULTIPLE_PAX_DEPARTURE -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_multipax_bp else R.string.analytics_my_trips_dom_action_multipax_bp
                }
                MostImportantActionPattern.WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_multipax_gate else R.string.analytics_my_trips_dom_action_multipax_gate
                }
                // Both payment deadline patterns send the same payment event.
                MostImportantActionPattern.PAYMENT_DEADLINE_TTL,
                MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE  -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_payment else R.string.analytics_my_trips_dom_action_payment
                }
                MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_ocki else R.string.analytics_my_trips_dom_action_ocki
                }
                MostImportantActionPattern.WIFI_CONNECTION -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_wifi else R.string.analytics_my_trips_dom_action_wifi
                }
                // Both internet standby patterns have an event only in this table; the guide table
                // sends them to else, so a host without a fragment records nothing for them.
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_waitlist else R.string.analytics_my_trips_dom_action_waitlist
                }
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_waitlist_unavailable else R.string.analytics_my_trips_dom_action_waitlist_unavailable
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_standby_requested else R.string.analytics_my_trips_dom_action_standby_requested
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_standby_seat_secured else R.string.analytics_my_trips_dom_action_standby_seat_secured
                }
                MostImportantActionPattern.AUTO_EXCHANGED -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_auto_exchanged else R.string.analytics_my_trips_dom_action_auto_exchanged
                }
                MostImportantActionPattern.ALREADY_BOARDED_AND_TRANSIT -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_transit else R.string.analytics_my_trips_dom_action_transit
                }
                MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_issue_bp else R.string.analytics_my_trips_dom_action_issue_bp
                }
                MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK -> {
                    if (isHomeScreen) R.string.analytics_home_dom_action_abk else R.string.analytics_my_trips_dom_action_abk
                }
                else -> null
            }
        } ?: let {
            // This let has no receiver, so it runs on the handler itself; the lambda ignores that
            // value and only evaluates the guide table.
            when (actionPattern) {
                MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE -> {
                    R.string.analytics_passenger_guide_action_in_flight_service
                }
                MostImportantActionPattern.ALREADY_PAYMENT -> {
                    R.string.analytics_passenger_guide_action_ocki_guide
                }
                MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD -> {
                    R.string.analytics_passenger_guide_action_abd
                }
                MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD -> {
                    R.string.analytics_passenger_guide_action_baggage_size
                }
                MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE,
                MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS -> {
                    R.string.analytics_passenger_guide_action_code_share
                }
                MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT -> {
                    R.string.analytics_passenger_guide_action_q400
                }
                MostImportantActionPattern.FLIGHT_CANCELLED -> {
                    R.string.analytics_passenger_guide_action_cancel
                }
                // With no fragment, an unassigned LLP seat tap sends no event, even though the
                // fragment table has one for it.
                MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED -> {
                    null
                }
                MostImportantActionPattern.MORE_THAN_24_HOURS_BEFORE_MULTIPLE_PAX_DEPARTURE -> {
                    R.string.analytics_passenger_guide_action_multipax_bp
                }
                MostImportantActionPattern.WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE -> {
                    R.string.analytics_passenger_guide_action_multipax_gate
                }
                MostImportantActionPattern.PAYMENT_DEADLINE_TTL,
                MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE  -> {
                    R.string.analytics_passenger_guide_action_payment
                }
                MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE -> {
                    // The same holds for the unchecked-in window: it sends an event only from a
                    // fragment host.
                    null
                }
                MostImportantActionPattern.WIFI_CONNECTION -> {
                    R.string.analytics_passenger_guide_action_wifi
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT -> {
                    R.string.analytics_passenger_guide_action_standby_requested
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION -> {
                    R.string.analytics_passenger_guide_action_standby_seat_secured
                }
                MostImportantActionPattern.AUTO_EXCHANGED -> {
                    R.string.analytics_passenger_guide_action_auto_exchanged
                }
                MostImportantActionPattern.ALREADY_BOARDED_AND_TRANSIT -> {
                    R.string.analytics_passenger_guide_action_transit
                }
                MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED -> {
                    R.string.analytics_passenger_guide_action_issue_bp
                }
                MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK -> {
                    R.string.analytics_passenger_guide_action_abk
                }
                else -> null
            }
        }
    }

    /**
     * 各実施項目のCIDを取得する.
     *
     * @param actionPattern
     */
    private fun getCidEnum(actionPattern: MostImportantActionPattern): DomesticCidEnum? {
        // Returns the CID enum whose parameter is later put into a URL or handed to the seamless
        // web view starter. It has the same two-table shape as getAnalyticsActionId: home or
        // reservation-list variants with a fragment, and guide variants without one. A null from
        // the first table also reaches the guide table, but every pattern mapped there is mapped
        // here too. Four patterns get null from both tables: the two multi-pax ones,
        // WIFI_CONNECTION and ALREADY_BOARDED_AND_TRANSIT. Their branches in
        // onDomesticCardLongClick never ask for a CID.
        val fragment = reservationFragment
        return fragment?.let {
            // Read once so that every branch below sees the same value.
            val isHomeScreen = it.isHomeScreen
            when (actionPattern) {
                MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_IN_FLIGHT_SERVICE else DomesticCidEnum.FROM_RESERVATION_LIST_IN_FLIGHT_SERVICE
                }
                MostImportantActionPattern.ALREADY_PAYMENT -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_ALREADY_PAYMENT else DomesticCidEnum.FROM_RESERVATION_LIST_ALREADY_PAYMENT
                }
                // These two patterns share one CID, as they share one analytics event.
                MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE,
                MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_CODE_SHARE else DomesticCidEnum.FROM_RESERVATION_LIST_CODE_SHARE
                }
                MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_ABD else DomesticCidEnum.FROM_RESERVATION_LIST_ABD
                }
                MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_BAGGAGE_SIZE else DomesticCidEnum.FROM_RESERVATION_LIST_BAGGAGE_SIZE
                }
                MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_CHECKED_IN_AND_Q400_AIRCRAFT else DomesticCidEnum.FROM_RESERVATION_LIST_CHECKED_IN_AND_Q400_AIRCRAFT
                }
                MostImportantActionPattern.FLIGHT_CANCELLED -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_FLIGHT_CANCELLED else DomesticCidEnum.FROM_RESERVATION_LIST_FLIGHT_CANCELLED
                }
                MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_LLP_OPERATION_SEAT_UNASSIGNED else DomesticCidEnum.FROM_RESERVATION_LIST_LLP_OPERATION_SEAT_UNASSIGNED
                }
                // Both payment deadline patterns share one CID, matching the analytics table.
                MostImportantActionPattern.PAYMENT_DEADLINE_TTL,
                MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_PAYMENT else DomesticCidEnum.FROM_RESERVATION_LIST_PAYMENT
                }
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET else DomesticCidEnum.FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET
                }
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION else DomesticCidEnum.FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_STANDBY_AT_THE_AIRPORT else DomesticCidEnum.FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION else DomesticCidEnum.FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION
                }
                MostImportantActionPattern.AUTO_EXCHANGED -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_AUTO_EXCHANGED else DomesticCidEnum.FROM_RESERVATION_LIST_AUTO_EXCHANGED
                }
                MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE else DomesticCidEnum.FROM_RESERVATION_LIST_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE
                }
                MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED -> {
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_BOARDING_PASS_NOT_ISSUED else DomesticCidEnum.FROM_RESERVATION_LIST_BOARDING_PASS_NOT_ISSUED
                }
                MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK -> {
                    // For the kiosk pattern, the non-home value is the one whose name starts with
                    // FROM_MY_TRIP, unlike the FROM_RESERVATION_LIST names used elsewhere in this
                    // table.
                    if (isHomeScreen) DomesticCidEnum.FROM_HOME_RESERVATION_BAGGAGE_TAG_KIOSK else DomesticCidEnum.FROM_MY_TRIP_RESERVATION_BAGGAGE_TAG_KIOSK
                }
                else -> null
            }
        } ?: let {
            // Guide table, reached in practice only when there is no fragment.
            when (actionPattern) {
                MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE -> {
                    DomesticCidEnum.FROM_GUIDE_IN_FLIGHT_SERVICE
                }
                MostImportantActionPattern.ALREADY_PAYMENT -> {
                    DomesticCidEnum.FROM_GUIDE_ALREADY_PAYMENT
                }
                MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD -> {
                    DomesticCidEnum.FROM_GUIDE_ABD
                }
                MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD -> {
                    DomesticCidEnum.FROM_GUIDE_BAGGAGE_SIZE
                }
                MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE,
                MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS -> {
                    DomesticCidEnum.FROM_GUIDE_CODE_SHARE
                }
                MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT -> {
                    DomesticCidEnum.FROM_GUIDE_CHECKED_IN_AND_Q400_AIRCRAFT
                }
                MostImportantActionPattern.FLIGHT_CANCELLED -> {
                    DomesticCidEnum.FROM_GUIDE_FLIGHT_CANCELLED
                }
                MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED -> {
                    DomesticCidEnum.FROM_GUIDE_LLP_OPERATION_SEAT_UNASSIGNED
                }
                MostImportantActionPattern.PAYMENT_DEADLINE_TTL,
                MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE -> {
                    DomesticCidEnum.FROM_GUIDE_PAYMENT
                }
                // The two internet standby patterns have no guide CID. Their branches in
                // onDomesticCardLongClick act only when a fragment is present, so the first table
                // supplies their CID.
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET -> {
                    null
                }
                MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION -> {
                    null
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT -> {
                    DomesticCidEnum.FROM_GUIDE_STANDBY_AT_THE_AIRPORT
                }
                MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION -> {
                    DomesticCidEnum.FROM_GUIDE_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION
                }
                MostImportantActionPattern.AUTO_EXCHANGED -> {
                    DomesticCidEnum.FROM_GUIDE_AUTO_EXCHANGED
                }
                MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE -> {
                    DomesticCidEnum.FROM_GUIDE_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE
                }
                MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED -> {
                    DomesticCidEnum.FROM_GUIDE_BOARDING_PASS_NOT_ISSUED
                }
                MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK -> {
                    // The kiosk guide value starts with FROM_PASSENGER_GUIDE, unlike the
                    // FROM_GUIDE names used for the other patterns here.
                    DomesticCidEnum.FROM_PASSENGER_GUIDE_RESERVATION_BAGGAGE_TAG_KIOSK
                }
                else -> null
            }
        }
    }

    /**
     * Entry point from DomesticCardLongClickListener. The order is: debounce, analytics, resolve
     * an activity, then dispatch on the pattern. Branches that need a Context do nothing when
     * neither host yields an activity. Branches that only call
     * boardingTimelineDelegate.startSeamlessWebView or domesticSeamlessWebViewStarter run whatever
     * the hosts are. Patterns not listed fall into the empty else, so they send analytics (if any)
     * and then do nothing.
     */
    override fun onDomesticCardLongClick(segment: ReservationSegment, viewModel: DomesticReservationSegmentViewModel) {
        // This gate must run before anything else. When timeIfDebounceElapsed returns null, the
        // click is dropped before analytics or navigation happen, so a repeated long click cannot
        // send the event twice or open two screens. Otherwise the returned value becomes the new
        // reference time.
        lastClickTime = timeIfDebounceElapsed(timeSource, lastClickTime) ?: return

        // The action is chosen from the view model's pattern, not from the segment. The segment
        // only supplies ticket class and reservation data further down.
        val actionPattern: MostImportantActionPattern = viewModel.actionPattern

        // アナリティクス送信
        val actionId = getAnalyticsActionId(actionPattern)
        // Sent before navigation, so the event is recorded even when the branch below does nothing
        // for lack of an activity. When the lookup returns null, no event is sent.
        actionId?.let { analytics.trackAction(it) }

        // activityがnullの場合はreservationFragmentのアクティビティから取得
        val activity = boardingTimelineActivity ?: reservationFragment?.activity


        // The timeline activity takes priority over the fragment's activity here. So when both
        // hosts are set, the Context-based branches use the timeline activity.
        when (actionPattern) {
            MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE -> {
                // An empty string when there is no CID, so the replace below removes the
                // placeholder instead of leaving it in the URL.
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                activity?.let {
                    // Only ECONOMY picks the economy text; every other TicketClass value gets the
                    // premium text.
                    val serviceInfo = if (segment.details.ticketClass == TicketClass.ECONOMY) {
                        it.getString(R.string.in_flight_service_information_economy)
                    } else {
                        it.getString(R.string.in_flight_service_information_premium)
                    }
                    // The chosen text is passed as a format argument into the path resource, and
                    // the result still holds the CID placeholder.
                    val inflightServicePath = it.getString(R.string.WEBVIEW_IN_FLIGHT_SERVICE_INFORMATION, serviceInfo)
                    val cidRegex = it.getString(R.string.webview_in_flight_service_information_seamless_url_cid)
                    // String.replace with a String argument is a literal match that replaces every
                    // occurrence, so the placeholder must appear in the formatted path exactly as
                    // the resource spells it. If it does not, the URL is opened unchanged.
                    val url = inflightServicePath.replace(cidRegex, cid)

                    boardingTimelineDelegate.openUrlInWebView(it,url)
                }
            }
            // Opens WebViewActivity directly with the URL in the "url" extra, instead of going
            // through boardingTimelineDelegate as the other URL branches do.
            MostImportantActionPattern.ALREADY_PAYMENT -> {
                activity?.let {
                    val intent = Intent(it, WebViewActivity::class.java)
                    val galdeVanUrl = activity.getString(R.string.WEBVIEW_DOMESTIC_ONLINE_CHECKIN_INFORMATION)
                    // Unlike the other branches, this one uses a real regular expression.
                    // Everything from the first "online-checkin" to the end of the string is
                    // replaced by "online-checkin?" plus the CID parameter, so any path or query
                    // after it is dropped. Example: a resource ending in "online-checkin/page"
                    // becomes "...online-checkin?" followed by the parameter. getCidEnum maps
                    // ALREADY_PAYMENT in both tables, so the safe call never yields null here.
                    val replaced = galdeVanUrl.replace(Regex("online-checkin(.*)"), "online-checkin?" + getCidEnum(actionPattern)?.parameter)
                    // 日本語ロケールの場合は#tab01を付ける
                    val lang = if(LocaleUtil.isJapaneseLocale()) "#tab01" else ""
                    // The tab fragment goes after the query built above, and only under a Japanese
                    // locale; otherwise nothing is appended.
                    intent.putExtra("url",replaced + lang)
                    it.startActivity(intent)
                }
            }
            MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD -> {
                // Same build as the other placeholder branches: the resource URL with its CID
                // placeholder replaced literally, or removed when there is no CID.
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                activity?.let {
                    val autoBaggageUrl = activity.getString(R.string.WEBVIEW_AUTOMATIC_BAGGAGE)
                    val autoBaggageCidUrl = activity.getString(R.string.webview_automatic_baggage_seamless_url_cid)
                    boardingTimelineDelegate.openUrlInWebView(activity,autoBaggageUrl.replace(autoBaggageCidUrl, cid))
                }
            }
            MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD -> {
                // Same placeholder replacement, on the baggage size page.
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                activity?.let {
                    val checkBaggageSizeUrl = activity.getString(R.string.WEBVIEW_CHECK_BAGGAGE_SIZE)
                    val checkBaggageSizeCidUrl = activity.getString(R.string.webview_check_baggage_size_seamless_url_cid)
                    boardingTimelineDelegate.openUrlInWebView(activity,checkBaggageSizeUrl.replace(checkBaggageSizeCidUrl, cid))
                }
            }
            MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE,
            MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS -> {
                // Both patterns open the code-share page with the CID chosen by getCidEnum for
                // that pattern.
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                activity?.let {
                    val codeShareUrl = activity.getString(R.string.WEBVIEW_CODESHARE_INFORMATION)
                    val codeShareCidUrl = activity.getString(R.string.webview_codeshare_information_seamless_url_cid)
                    boardingTimelineDelegate.openUrlInWebView(activity,codeShareUrl.replace(codeShareCidUrl, cid))
                }
            }
            MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT -> {
                // Opens the same baggage-size page and placeholder as the branch above; only the
                // CID differs, the Q400 entry instead of the baggage-size one.
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                activity?.let {
                    val checkBaggageSizeUrl = activity.getString(R.string.WEBVIEW_CHECK_BAGGAGE_SIZE)
                    val checkBaggageSizeCidUrl = activity.getString(R.string.webview_check_baggage_size_seamless_url_cid)
                    boardingTimelineDelegate.openUrlInWebView(activity,checkBaggageSizeUrl.replace(checkBaggageSizeCidUrl, cid))
                }
            }
            MostImportantActionPattern.FLIGHT_CANCELLED -> {
                // Both nullable hosts are passed through, and the delegate works with whichever
                // one is set. The CKI parameter is fixed to RESERVATION_DETAILS rather than
                // resolved from session state.
                boardingTimelineDelegate.startSeamlessWebView(reservationFragment,boardingTimelineActivity,segment,DomesticSeamlessCkiParameterEnum.RESERVATION_DETAILS,getCidEnum(actionPattern))
            }
            MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED -> {
                // resolveParameter decides from login state, the repository and the segment. The
                // last argument is false here and true in the unchecked-in, internet standby
                // un-allocation and boarding-pass branches.
                val seamlessCkiParameter = DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment,false)
                boardingTimelineDelegate.startSeamlessWebView(reservationFragment, boardingTimelineActivity, segment, seamlessCkiParameter,getCidEnum(actionPattern))
            }
            MostImportantActionPattern.MORE_THAN_24_HOURS_BEFORE_MULTIPLE_PAX_DEPARTURE -> {
                // No CID is substituted; the multi-pax information page opens as the resource
                // gives it.
                activity?.let {
                    val url = activity.getString(R.string.WEBVIEW_DOMESTIC_MULTIPLE_PAX_INFORMATION)
                    boardingTimelineDelegate.openUrlInWebView(it,url)
                }
            }
            MostImportantActionPattern.WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE -> {
                // With a fragment, starts a new BoardingTimelineActivity carrying the segment, the
                // view model and the multi-pax flag. When only the timeline activity hosts this
                // handler, it shows the multi-pax bottom sheet instead of opening another copy of
                // that activity. A fragment wins when both hosts are set.
                if (reservationFragment != null) {
                    val intent = Intent(activity, BoardingTimelineActivity::class.java)
                    intent.putExtra("BOARDING_TIMELINE_SEGMENT", segment)
                    intent.putExtra("BOARDING_TIMELINE_VIEW_MODEL", viewModel)
                    intent.putExtra("IS_FROM_TOP_OR_RESERVATION_LIST_MULTIPLE_PAX", true)
                    activity?.startActivity(intent)
                } else if (boardingTimelineActivity != null) {
                    // Shown with a null tag, so it is not looked up later by tag.
                    createDialog().show(boardingTimelineActivity.supportFragmentManager, null)
                }
            }

            MostImportantActionPattern.PAYMENT_DEADLINE_TTL,
            MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE -> {
                // Same call as FLIGHT_CANCELLED, with the payment CID from getCidEnum.
                boardingTimelineDelegate.startSeamlessWebView(reservationFragment,boardingTimelineActivity,segment,DomesticSeamlessCkiParameterEnum.RESERVATION_DETAILS,getCidEnum(actionPattern))
            }
            MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE -> {
                // Resolved with true as the last argument, unlike the LLP seat branch, which
                // passes false.
                val seamlessCkiParameter = DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment,true)
                boardingTimelineDelegate.startSeamlessWebView(reservationFragment, boardingTimelineActivity, segment, seamlessCkiParameter, getCidEnum(actionPattern))
            }
            MostImportantActionPattern.WIFI_CONNECTION -> {
                // Starts WifiInfoActivity with no extras, so no URL or CID is involved.
                activity?.let {
                    val intent = Intent(it, WifiInfoActivity::class.java)
                    it.startActivity(intent)
                }
            }
            MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET -> {
                val cid = getCidEnum(actionPattern)?.parameter ?: ""
                // Uses the fragment's activity only, not the shared activity value, so this does
                // nothing when the timeline activity is the sole host.
                reservationFragment?.activity?.let {
                    val standbyUrl = it.getString(R.string.WEBVIEW_STANDBY_SEAT_AT_THE_INTERNET)
                    val standbyUrlCidUrl = it.getString(R.string.webview_waitlist_seamless_url_cid)
                    boardingTimelineDelegate.openUrlInWebView(it,standbyUrl.replace(standbyUrlCidUrl, cid))
                }
            }
            MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION -> {
                val cidEnum = getCidEnum(actionPattern) ?: DomesticCidEnum.FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION
                // Acts only with a fragment and passes request code 13, together with the
                // reservation's record locator and the CID.
                if (reservationFragment != null) {
                    domesticSeamlessWebViewStarter.startSeamlessWebView(
                            segment,
                            DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment, true),
                            13,
                            segment.parentReservation.pnrRecordLocator,
                            cidEnum
                    )
                }
            }
            MostImportantActionPattern.STANDBY_AT_THE_AIRPORT -> {
                // The built URL goes through DeveloperUrls.resolver.resolveLink before opening.
                // This is also the only branch that calls openUrlForSegment, which receives both
                // hosts and the segment.
                activity?.let {
                    val cid = getCidEnum(actionPattern)?.parameter ?: ""
                    val url = it.getString(R.string.WEBVIEW_MOST_IMPORTANT_STANDBY_AT_THE_AIRPORT).replace(it.getString(R.string.webview_standby_requested_seamless_url_cid), cid)
                    val resolvedLink = DeveloperUrls.resolver.resolveLink(url, it)
                    boardingTimelineDelegate.openUrlForSegment(reservationFragment, boardingTimelineActivity, resolvedLink,segment)
                }
            }
            MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION -> {
                // The request code is 1 without a fragment and 13 with one. The CKI parameter
                // comes from the starter's stand-by airport helper rather than from
                // resolveParameter.
                domesticSeamlessWebViewStarter.transitionToReservationDetailWebView(
                        segment,
                        domesticSeamlessWebViewStarter.getSeamlessCkiParameterForStandByAirport(segment),
                        if (reservationFragment == null) {
                            1
                        } else {
                            13
                        },
                        segment.parentReservation.pnrRecordLocator,
                        getCidEnum(actionPattern)
                )
            }
            MostImportantActionPattern.AUTO_EXCHANGED -> {
                // Same call shape and request code rule as the stand-by airport branch, but the
                // CKI parameter comes from getSeamlessCkiParameterForReservation.
                domesticSeamlessWebViewStarter.transitionToReservationDetailWebView(
                        segment,
                        domesticSeamlessWebViewStarter.getSeamlessCkiParameterForReservation(segment),
                        if (reservationFragment == null) {
                            1
                        } else {
                            13
                        },
                        segment.parentReservation.pnrRecordLocator,
                        getCidEnum(actionPattern)
                )
            }
            MostImportantActionPattern.ALREADY_BOARDED_AND_TRANSIT -> {
                // From a fragment, opens the timeline with the segment, the view model and flags
                // to focus the transit area. Its entry flag key is
                // "IS_FROM_TOP_OR_RESERVATION_LIST", without the multi-pax suffix used above.
                // Inside the timeline activity, it scrolls the current screen instead.
                if (reservationFragment != null) {
                    val intent = Intent(activity, BoardingTimelineActivity::class.java)
                    intent.putExtra("BOARDING_TIMELINE_SEGMENT", segment)
                    intent.putExtra("BOARDING_TIMELINE_VIEW_MODEL", viewModel)
                    intent.putExtra("IS_FROM_TOP_OR_RESERVATION_LIST", true)
                    intent.putExtra("SHOULD_FOCUS_TRANSIT_AREA", true)

                    // Started through the fragment, so the result comes back to the fragment's
                    // onActivityResult with request code 13.
                    reservationFragment.startActivityForResult(intent, 13)
                } else if (boardingTimelineActivity != null) {
                    boardingTimelineActivity.scrollToTransitArea()
                }
            }
            MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED -> {
                // The request code follows the same rule as the stand-by airport branches: 1
                // without a fragment, 13 with one.
                val cidEnum = getCidEnum(actionPattern) ?: DomesticCidEnum.FROM_GUIDE_BOARDING_PASS_NOT_ISSUED
                val requestCode = if (reservationFragment == null) {
                    1
                } else {
                    13
                }
                // The CKI parameter is resolved with true as the last argument, and the starter
                // also receives the record locator and the CID.
                domesticSeamlessWebViewStarter.startSeamlessWebView(
                        segment,
                        DomesticSeamlessCkiParameterEnum.resolveParameter(session.isLoggedIn(), reservationRepository, segment, true),
                        requestCode,
                        segment.parentReservation.pnrRecordLocator,
                        cidEnum
                )
            }
            MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK -> {
                // Same literal placeholder replacement as the other URL branches, using the
                // kiosk-specific placeholder resource.
                activity?.let {
                    val cid = getCidEnum(actionPattern)?.parameter ?: ""
                    val url = it.getString(R.string.WEBVIEW_DOMESTIC_BAGGAGE_TAG_KIOSK).replace(it.getString(R.string.webview_passenger_guide_dom_baggage_tag_kiosk_cid),cid)
                    boardingTimelineDelegate.openUrlInWebView(it,url)
                }
            }
            else -> {/*do nothing*/}
        }
    }

    /**
     * Builds the multi-pax bottom sheet in one place, called only from the timeline-host path of
     * WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE. Tests can call it, while other code treats it
     * as private.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createDialog() = MultiplePaxBottomSheet()
}
