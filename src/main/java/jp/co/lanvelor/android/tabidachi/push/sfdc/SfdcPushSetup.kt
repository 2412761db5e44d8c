/*
 * Builds the Marketing Cloud configuration from string resources and hands it to the push
 * manager's facade at startup. The configuration turns analytics on and turns inbox, geofencing,
 * PI analytics and proximity off. It also adds notification options: a fixed small icon, one
 * channel for every message, and a factory that opens SplashActivity when a notification is
 * tapped. The options and the config are built anew on each initialize call.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import android.app.Application
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import app.strings.ByteStringB
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage
import java.util.Random
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.AppConfig
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.SplashActivity

/**
 * Salesforce Marketing Cloudへ登録する
 */
class SfdcPushSetup {

    companion object {

        // Marketing Cloudのコンフィグレーションを構築する
        private fun buildConfig(context: Context): MarketingCloudConfig {
            return MarketingCloudConfig.builder()
                .setApplicationId(context.getString(R.string.marketing_cloud_application_id))
                .setAccessToken(ByteStringB.decodeText())
                .setMarketingCloudServerUrl(context.getString(R.string.MARKETING_CLOUD_URL))
                .setMid(context.getString(R.string.marketing_cloud_mid))
                .setInboxEnabled(false)
                .setGeofencingEnabled(false)
                .setAnalyticsEnabled(true)
                .setPiAnalyticsEnabled(false)
                .setProximityEnabled(false)
                .setNotificationCustomizationOptions(buildCustomizationOptions()).build(context)
        }

        // Marketing Cloudのカスタマイズオプションを構築する
        private fun buildCustomizationOptions(): NotificationCustomizationOptions {
            return NotificationCustomizationOptions.create(
                getNotificationIcon(), getLaunchIntentFactory(), channelIdProvider()
            )
        }

        // PUSH通知のアイコンを取得する
        private fun getNotificationIcon(): Int {
            return R.drawable.ic_stat_ana_tabidachi
        }

        // 通知チャネルIDを取得する
        private fun channelIdProvider(): (Context, NotificationMessage) -> String {
            return { context, _ ->
                context.getString(R.string.notification_channel_id_sfdc_push)
            }
        }

        // PUSH通知をクリックした場合に起動する Activity を設定
        private fun getLaunchIntentFactory(): (Context, NotificationMessage) -> PendingIntent {
            return factory@ { context: Context, _: NotificationMessage ->
                val requestCode: Int = Random().nextInt()
                val intent = Intent(context, SplashActivity::class.java)
                // Marks the launch as coming from a Marketing Cloud notification.
                intent.putExtra("FROM_SFDC_NOTIFICATION", true)
                val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
                // If the app is already running, only SplashActivity is pushed onto the existing
                // task. Otherwise the parent activities declared for it are added first, so Back
                // leads through them instead of leaving the app.
                if (AppConfig.AppStatusSource.isAppRunning()) {
                    stackBuilder.addNextIntent(intent)
                } else {
                    stackBuilder.addNextIntentWithParentStack(intent)
                }
                // FLAG_IMMUTABLE is given because recent Android versions require every
                // PendingIntent to declare whether it is mutable.
                return@factory stackBuilder.getPendingIntent(
                    requestCode, PendingIntent.FLAG_IMMUTABLE
                )
            }
        }

        /**
         * 初期化
         */
        fun initialize(application: Application) {
            ANAApplication.getPushManager(application).marketingCloudSdkFacade
                .initializeSdk(application, buildConfig(application))
        }
    }
}
