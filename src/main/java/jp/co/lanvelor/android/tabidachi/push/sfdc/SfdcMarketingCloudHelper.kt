/*
 * Wraps the Marketing Cloud SDK for push. initializeSdk registers the push module with the SDK.
 * The other methods reach the push message manager through requestSdk, which hands over the SDK
 * instance in a callback instead of returning it, so their calls run later and return nothing to
 * the caller.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig

class SfdcMarketingCloudHelper {

    fun disablePush() {
        MarketingCloudSdk.requestSdk {
            it.pushMessageManager.disablePush()
        }
    }

    fun enablePush() {
        MarketingCloudSdk.requestSdk {
            it.pushMessageManager.enablePush()
        }
    }

    fun forwardPushMessage(remoteMessage: RemoteMessage) {
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.pushMessageManager.handleMessage(remoteMessage)
        }
    }

    fun initializeSdk(context: Context, marketingCloudConfig: MarketingCloudConfig) {

        val moduleConfig: SFMCSdkModuleConfig = SFMCSdkModuleConfig.Builder().apply {
            setPushModuleConfig(marketingCloudConfig)
        }.build()

        // The completion callback is empty, so callers get no signal when configuration finishes.
        SFMCSdk.configure(context, moduleConfig) {
            //モジュール初期化完了
        }
    }
}
