/*
 * Routes an app launch to the injected appLaunchHandler, choosing arguments by which notification
 * flag the launching intent carries. The IRGL flag wins when both flags are set. Only the IRGL
 * path passes the PushNotice extra. A launch with neither flag uses the handler's defaults.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.push.PushNotice

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appLaunchHandler = ANAApplication.getAppComponent(this).appLaunchHandler
        val fromIrglNotification = intent.getBooleanExtra("FROM_IRGL_NOTIFICATION", false)
        val fromSfdcNotification = intent.getBooleanExtra("FROM_SFDC_NOTIFICATION", false)

        when {
            fromIrglNotification -> {
                appLaunchHandler.handleAppLaunchInfo(
                    activity = this,
                    fromIrglNotification = fromIrglNotification,
                    targetPushNoticeOrNull = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra("PUSH_NOTICE_OF_UPDATE_TARGETS", PushNotice::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("PUSH_NOTICE_OF_UPDATE_TARGETS") as? PushNotice
                    },
                    fromSfdcNotification = false
                )
            }
            fromSfdcNotification -> {
                appLaunchHandler.handleAppLaunchInfo(
                    activity = this,
                    fromIrglNotification = false,
                    targetPushNoticeOrNull = null,
                    fromSfdcNotification = fromSfdcNotification
                )
            }
            else -> {
                appLaunchHandler.handleAppLaunchInfo(
                    activity = this
                )
            }
        }
    }
}
