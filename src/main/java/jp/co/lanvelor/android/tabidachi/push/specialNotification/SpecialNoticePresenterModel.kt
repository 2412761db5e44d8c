package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.app.Activity
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads the special and application notices: fetches the list, merges it with the stored read
 * flags, stores it with the update time and interval (NOTIFICATION_LAST_UPDATE_TIME,
 * NOTIFICATION_UPDATE_INTERVAL), then runs onFinished on the main thread, also after a failure.
 */
open class SpecialNoticePresenterModel(
    private val api: SpecialNotificationApi,
    private val merger: NoticeMerger,
    private val repository: NoticeRepository,
    private val timeSource: TimeSource
) {

    open fun loadNotices(onFinished: Runnable, activity: Activity, isPullToRefresh: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = try {
                api.fetchNoticeList().await().takeIf { it.isSuccessful }?.body()
            } catch (e: Exception) {
                null
            }
            if (response != null) {
                repository.saveNoticeList(merger.merge(response))
                SharedPreferencesProvider.getPreferences(activity).edit()
                    .putString("NOTIFICATION_LAST_UPDATE_TIME", timeSource.getCurrentTime().toString())
                    .putInt("NOTIFICATION_UPDATE_INTERVAL", response.noticeUpdateInterval)
                    .apply()
            }
            activity.runOnUiThread(onFinished)
        }
    }

    fun fetchNotices(onFinished: Runnable, activity: Activity, isPullToRefresh: Boolean) =
        loadNotices(onFinished, activity, isPullToRefresh)

    fun refreshIfNeeded(onFinished: Runnable, activity: Activity, isPullToRefresh: Boolean) =
        loadNotices(onFinished, activity, isPullToRefresh)
}
