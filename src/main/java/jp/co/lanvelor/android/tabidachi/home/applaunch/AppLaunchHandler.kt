/*
 * Decides where the app goes after launch: it either fetches launch info from the server or reuses
 * the copy cached by AppLaunchInfoRepository, then shows the forced-update screen or moves on.
 * handleAppLaunchInfo is the entry point; it stores the caller's notification flags and
 * auto-update action in fields that the later, possibly asynchronous, navigation steps read.
 * isRefreshRequired decides whether to fetch, using a stored last-update time, a refresh interval
 * and a forced-update app version. A fetched response is converted and saved, which stamps a new
 * update time, and is then handled exactly like cached info.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.SplashActivity
import jp.co.lanvelor.android.tabidachi.push.NoticeActivity
import jp.co.lanvelor.android.tabidachi.push.PushNotice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Duration
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class AppLaunchHandler(
    private val appLaunchApi: AppLaunchRepository,
    private val repository: AppLaunchInfoRepository,
    context: Context,
    private val timeSource: TimeSource
) {
    companion object {
        /**
         * Compared with the stored forced-update app version in isRefreshRequired, where a
         * mismatch forces one fetch.
         */
        private const val APP_VERSION = "5.0.33"
    }

    /**
     * Read for the last update time and refresh interval, under the same keys the repository
     * writes, and written with the recommended auto-update settings.
     */
    private val preferences =
        SharedPreferencesProvider.getPreferences(context)

    // 自動更新からの更新後に実行するアクション
    private var autoUpdateAction: Runnable? = null

    // HomeActivityに遷移するときに設定する、通知から遷移するか否か
    private var fromIrglNotification: Boolean = false

    // HomeActivityに遷移するときに設定する、選択されたプッシュ通知
    private var targetPushNotice: PushNotice? = null

    // お知らせ画面に遷移するときに設定する、SFDC通知から遷移するか否か
    private var fromSfdcNotification: Boolean = false

    /**
     * Fetches on the IO dispatcher and handles the result on the main thread. Any failure,
     * including a thrown exception, falls back to the
     * cached info.
     */
    fun fetchAppLaunchInfo(activity: Activity) {
        // A fresh scope is created on each call, and nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching {
                // await itself yields a Result, so a failed inner result arrives here as a
                // successful outer one, and onFetchResult handles it.
                appLaunchApi.fetchAppLaunchInfo().await()
            }
            withContext(Dispatchers.Main) {
                // The outer result is either a success or a failure, so exactly one of these two
                // branches runs.
                if (result.isSuccess) {
                    onFetchResult(result.getOrThrow(), activity)
                }
                if (result.exceptionOrNull() != null) {
                    handleCachedAppLaunchInfo(activity)
                }
            }
        }
    }

    /**
     * Uses the saved info if there is any; with nothing saved it skips the forced-update check and
     * navigates directly.
     */
    fun handleCachedAppLaunchInfo(activity: Activity) {
        val appLaunchInfo = repository.getAppLaunchInfo()
        val continueAction: () -> Unit = {
            navigateAfterLaunch(activity)
        }
        if (appLaunchInfo != null) {
            handleLaunchInfo(appLaunchInfo, activity)
        } else {
            continueAction()
        }
    }


    /**
     * True for any SFDC launch, and for an IRGL launch only when a target notice exists and its
     * appFlag is not "6". Example: an IRGL launch with no target notice gives false, so the home
     * screen opens.
     */
    private fun isNoticeRequired(): Boolean {
        if (fromSfdcNotification) {
            return true
        }
        targetPushNotice?.let {
            if (fromIrglNotification && it.appFlag != "6") {
                return true
            }
        }
        return false
    }

    fun handleAppLaunchInfo(
        activity: Activity,
        autoUpdateRunnable: Runnable? = null,
        fromIrglNotification: Boolean = false,
        targetPushNoticeOrNull: PushNotice? = null,
        fromSfdcNotification: Boolean = false
    ) {
        // These fields must be set before branching, because both paths end in
        // navigateAfterLaunch, which reads them, possibly after the fetch finishes on another
        // coroutine. A second call made while a fetch is still running overwrites them first.
        autoUpdateAction = autoUpdateRunnable
        this.fromIrglNotification = fromIrglNotification
        this.targetPushNotice = targetPushNoticeOrNull
        this.fromSfdcNotification = fromSfdcNotification
        if (isRefreshRequired()) {
            fetchAppLaunchInfo(activity)
        } else {
            handleCachedAppLaunchInfo(activity)
        }
    }

    /**
     * A forced update takes priority over every other destination; otherwise the next step depends
     * on the calling activity.
     */
    fun handleLaunchInfo(appLaunchInfo: AppLaunchInfo, activity: Activity) {
        if (appLaunchInfo.forcedUpdateInfo.shouldUpdate) {
            startForcedUpdateActivity(appLaunchInfo.forcedUpdateInfo, activity)
        } else {
            navigateAfterLaunch(activity)
        }
    }

    fun startForcedUpdateActivity(forcedUpdateInfo: ForcedUpdateInfo, activity: Activity) {
        val intent = Intent(activity, ForcedUpdateActivity::class.java).apply {
            putExtra("FORCED_UPDATE_INFO", forcedUpdateInfo)
        }
        activity.startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so the update screen is left on its own.
        activity.finishAffinity()
    }

    /**
     * The IRGL flag and target notice are added only for IRGL launches. SFDC launches never reach
     * this method, because isNoticeRequired sends them to the notice screen.
     */
    fun startHomeActivity(activity: Activity) {
        val intent = Intent(activity, HomeActivity::class.java)
        if (fromIrglNotification) {
            intent.putExtra("FROM_IRGL_NOTIFICATION", true)
            targetPushNotice?.let {
                intent.putExtra(
                    "PUSH_NOTICE_OF_UPDATE_TARGETS",
                    it
                )
            }
        }
        // Forwards the caller's action and data, so HomeActivity receives the same launch intent
        // content.
        intent.action = activity.intent.action
        intent.data = activity.intent.data
        // NEW_TASK together with CLEAR_TASK clears the existing task before HomeActivity starts,
        // so it becomes the only activity in the task.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    /**
     * Both flags can be set at once; the notice screen receives each one that is true.
     */
    fun startNoticeActivity(activity: Activity) {
        val intent = Intent(activity, NoticeActivity::class.java)
        if (fromSfdcNotification) {
            intent.putExtra("FROM_SFDC_NOTIFICATION", true)
        }
        if (fromIrglNotification) {
            intent.putExtra("FROM_IRGL_NOTIFICATION", true)
        }
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    fun onFetchResult(result: kotlin.Result<AppLaunchInfoResponse>, activity: Activity) {
        val appLaunchInfoResponse = result.getOrNull()
        if (appLaunchInfoResponse != null) {
            val newInterval = appLaunchInfoResponse.appLaunchInterval
            // Example: an interval of 24 is stored, while -1 or 10000 is ignored, so the earlier
            // interval, or the default 0, stays in effect.
            if (newInterval in 0..9999) {
                repository.setAppLaunchUpdateInterval(newInterval)
            }
            // The two recommended auto-update settings are stored as received, with no range
            // check.
            preferences.edit()
                .putInt("RECOMMEND_AUTO_UPDATE_INTERVAL", appLaunchInfoResponse.recommendUpdateIntervalByDay)
                .apply()
            preferences.edit()
                .putString("RECOMMEND_AUTO_UPDATE_SHOULD_UPDATE_TIME", appLaunchInfoResponse.recommendUpdateStartTime)
                .apply()
            val appLaunchInfo = appLaunchInfoResponse.toAppLaunchInfo()
            // Saving also stamps the current time as the last update, which restarts the interval
            // that isRefreshRequired counts.
            repository.saveAppLaunchInfo(appLaunchInfo)
            handleLaunchInfo(appLaunchInfo, activity)
        } else {
            // A null value here means the inner fetch result was a failure.
            handleCachedAppLaunchInfo(activity)
        }
    }

    /**
     * Maps the wire model into the stored model. Each of the five text sections stays null when
     * absent; otherwise it copies both its text and accessibility strings in ja and en.
     */
    fun AppLaunchInfoResponse.toAppLaunchInfo() = AppLaunchInfo(
        forcedUpdateInfo = ForcedUpdateInfo(
            shouldUpdate = forcedUpdateInfo.shouldUpdate,
            availableFunctionList = forcedUpdateInfo.availableFunctionList?.mapNotNull {
                // Names that parseAvailableFunction maps to null are dropped instead of failing the whole list.
                ForcedUpdateAvailableFunctionEnum.parseAvailableFunction(it)
            },
            title = forcedUpdateInfo.title?.let {
                ForcedUpdateInfoData(
                    forcedUpdateText = ForcedUpdateText(
                        ja = it.text.ja,
                        en = it.text.en
                    ),
                    accessibilityForcedUpdate = ForcedUpdateText(
                        ja = it.accessibility.ja,
                        en = it.accessibility.en
                    )
                )
            },
            topDescription = forcedUpdateInfo.topDescription?.let {
                ForcedUpdateInfoData(
                    forcedUpdateText = ForcedUpdateText(
                        ja = it.text.ja,
                        en = it.text.en
                    ),
                    accessibilityForcedUpdate = ForcedUpdateText(
                        ja = it.accessibility.ja,
                        en = it.accessibility.en
                    )
                )
            },
            message = forcedUpdateInfo.message?.let {
                ForcedUpdateInfoData(
                    forcedUpdateText = ForcedUpdateText(
                        ja = it.text.ja,
                        en = it.text.en
                    ),
                    accessibilityForcedUpdate = ForcedUpdateText(
                        ja = it.accessibility.ja,
                        en = it.accessibility.en
                    )
                )
            },
            userOSVersion = forcedUpdateInfo.userOSVersion?.let {
                ForcedUpdateInfoData(
                    forcedUpdateText = ForcedUpdateText(
                        ja = it.text.ja,
                        en = it.text.en
                    ),
                    accessibilityForcedUpdate = ForcedUpdateText(
                        ja = it.accessibility.ja,
                        en = it.accessibility.en
                    )
                )
            },
            bottomDescription = forcedUpdateInfo.bottomDescription?.let {
                ForcedUpdateInfoData(
                    forcedUpdateText = ForcedUpdateText(
                        ja = it.text.ja,
                        en = it.text.en
                    ),
                    accessibilityForcedUpdate = ForcedUpdateText(
                        ja = it.accessibility.ja,
                        en = it.accessibility.en
                    )
                )
            }
        )
    )

    /**
     * The checks run in this order: no saved time, then a changed forced-update version, then
     * elapsed hours.
     */
    fun isRefreshRequired(): Boolean {
        val lastUpdateTimeString = preferences.getString("APP_LAUNCH_INFO_LAST_UPDATE_TIME", "")
        // An empty or absent time means nothing has been saved yet, so a fetch is needed.
        if (lastUpdateTimeString.isNullOrEmpty()) return true

        val storedAppVersion = repository.getForcedUpdateAppVersion()
        if (storedAppVersion != null && APP_VERSION != storedAppVersion) {
            // Clearing the version means a given mismatch triggers only one fetch.
            repository.clearForcedUpdateAppVersion()
            return true
        }

        // Parses the string that saveAppLaunchInfo wrote with DateTime.toString.
        val lastRefreshTime: DateTime = DateTime.parse(lastUpdateTimeString)

        val now: DateTime = timeSource.now()
        // standardHours counts whole hours only. Example: saved at 10:00 and now 13:59 gives 3, so
        // an interval of 3 fetches and an interval of 4 uses the cache. An interval that was never
        // set defaults to 0, so every launch fetches. If now is earlier than the saved time, the
        // value is negative and the cache is used.
        val diffHours: Long = Duration(lastRefreshTime, now).standardHours
        return diffHours >= preferences.getInt(
            "APP_LAUNCH_INFO_UPDATE_INTERVAL",
            0
        )
    }

    /**
     * AppLaunchAPI呼出後に任意の画面へ遷移する
     * 想定されるActivityからの呼び出し方は3つ
     * 1. SplashActivityからの起動
     * 2. ForcedUpdateActivityからの起動
     * 3. HomeActivityからの自動更新
     * @param activity SplashActivity、ForcedUpdateActivityまたはHomeActivity
     */
    fun navigateAfterLaunch(activity: Activity) {
        // スプラッシュ画面からの遷移
        if (activity is SplashActivity) {
            // お知らせ画面を表示するルートの場合、お知らせ画面に遷移する、否の場合ホーム画面に遷移する
            if (isNoticeRequired()) {
                this@AppLaunchHandler.startNoticeActivity(activity)
            } else {
                this@AppLaunchHandler.startHomeActivity(activity)
            }
            return
        }
        // 強制アップデート画面からの遷移
        if (activity is ForcedUpdateActivity) {
            // Only closes the update screen; no new activity is started here.
            activity.finish()
            return
        }
        // HomeActivityからの遷移は自動更新からの遷移
        if (activity is HomeActivity) {
            // Runs the action set by handleAppLaunchInfo, if there is one. An activity of any
            // other type gets no navigation.
            autoUpdateAction?.run()
            return
        }
    }
}
