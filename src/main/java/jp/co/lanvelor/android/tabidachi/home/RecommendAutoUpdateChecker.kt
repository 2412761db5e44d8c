/*
 * Decides whether the recommendation list is due for an automatic refresh and, if it is, asks the
 * updater to fetch recommendations for the stored area and category. isAutoUpdateDue reads three
 * values from shared preferences: the last update time, an interval in days and an "HH:mm" time of
 * day. It compares the due moment they give with the clock from timeSource. hasMatchingReservation
 * is separate: it checks a push notice against the reservation segments held in the sorted segment
 * set.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.content.Context
import android.content.SharedPreferences

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendUpdater
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendPreferences
import jp.co.lanvelor.android.tabidachi.push.PushNotice
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

import app.flight.pnr.FlightNumberFormatter

import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime

internal open class RecommendAutoUpdateChecker(
    private val timeSource: TimeSource,
    private val context: Context,
    private val recommendRepository: RecommendPreferences,
    private val recommendDelegate: RecommendUpdater
) {
    /**
     * Fetched once at construction, so every later check reads this same preferences instance.
     */
    private val preferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)

    fun updateRecommendIfDue() {
        // The due check runs first, so a refresh is requested only once the scheduled moment has
        // been reached.
        if (isAutoUpdateDue()) {
            // 選択されてるエリアとカテゴリを取得する
            val cityCodeAndValue = recommendRepository.loadSelectedCategoryAndArea()
            val configuration = RecommendSearchConfiguration(cityCodeAndValue)
            recommendDelegate.update(configuration, false, true)
        }
    }

    fun hasMatchingReservation(notice: PushNotice): Boolean {
        // Builds the flight identifier from the notice's record locator and flight number, in the
        // same form as segment.flightId, so the two can be compared directly.
        val flightId = FlightNumberFormatter.formatFlightNumber(notice.pnrRecordLocator, notice.flightNum)
        // Keeps only segments whose passenger first and family names equal the notice's names
        // exactly; with no such segments the method returns false.
        val segments = SortedReservationSegmentTreeSet.getInstance().list
            .filter { f ->
                f.parentReservation.paxFirstName == notice.paxFirstName
                        && f.parentReservation.paxLastName == notice.paxFamilyName
            }
        segments.forEach { segment ->
            val pnr = segment.parentReservation.pnrRecordLocator
            // The date is turned into a yyyyMMdd string because notice.flightDate is compared as
            // text.
            val departureDate = segment.departureDateTime.format("yyyyMMdd")
            val mrbgFlightNo = segment.flightId

            // 一致した予約があったら true を返す
            if (// PNR
                pnr == notice.pnrRecordLocator &&
                // 区間出発日付
                departureDate == notice.flightDate &&
                // 区間MRBG
                mrbgFlightNo == flightId) {
                // Returns at the first segment whose record locator, departure date and flight
                // identifier all match.
                return true
            }
        }

        return false
    }

    /**
     * @return 自動更新を実行すべき時刻になっている場合は true。まだの場合は false
     */
    open fun isAutoUpdateDue(): Boolean {
        // おすすめを初めて更新する場合は（＝ RECOMMEND_API_LAST_UPDATE_TIME が存在しない場合は）true
        if (preferences.getString("RECOMMEND_API_LAST_UPDATE_TIME", "").isNullOrEmpty()) return true

        // おすすめサービスのリクエスト間隔を取得します
        val intervalDays = preferences.getInt("RECOMMEND_AUTO_UPDATE_INTERVAL", 0)
        // おすすめサービスの自動更新を行う時刻を取得します
        val updateTime = (preferences.getString(
            "RECOMMEND_AUTO_UPDATE_SHOULD_UPDATE_TIME",
            context.getString(R.string.top_recommend_api_default_auto_update_time)
        )
            ?: context.getString(R.string.top_recommend_api_default_auto_update_time)).split(":")
        // The time string must contain a colon with integers on both sides; otherwise this split
        // and parse throw.
        val hourOfDay = updateTime[0].toInt()
        val minuteOfDay = updateTime[1].toInt()

        // 前回自動更新実行済み時刻を取得します
        val prevUpdateTime = DateTime.parse(
            preferences.getString(
                "RECOMMEND_API_LAST_UPDATE_TIME", ""
            )
        )
        // 前回自動更新実行済み時刻の当日の、設定された自動更新を行う時刻を算出します
        // ※時刻使いまわし。分まで作って秒は切り捨て
        val thisUpdateDateTime = DateTime(
            prevUpdateTime.year, prevUpdateTime.monthOfYear,
            prevUpdateTime.dayOfMonth, hourOfDay, minuteOfDay
        )
        // 前回自動更新実行済み時刻が、当日の更新時刻より前の場合、前回時刻の当日からリクエスト間隔を足して自動更新時刻となります。
        // それ以外の場合は、リクエスト間隔に1日を加えて足します。
        val updateDateTime = if (prevUpdateTime.isBefore(thisUpdateDateTime))
            // Worked example with a 09:00 update time and an interval of 2: a last update at 07:00
            // on day D gives day D+2 at 09:00, while a last update at 10:00 on day D gives day D+3
            // at 09:00.
            thisUpdateDateTime.plusDays(intervalDays)
        else
            thisUpdateDateTime.plusDays(intervalDays + 1)

        // 現在時刻を取得します
        val currentTime = timeSource.now()

        // 自動更新時刻が現在時刻より前、または現在時刻と一致している場合、true
        return updateDateTime.isBefore(currentTime) || updateDateTime.isEqual(currentTime)
    }
}
