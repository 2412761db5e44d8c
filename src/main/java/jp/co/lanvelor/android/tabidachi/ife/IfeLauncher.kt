/*
 * Launches an activity whose intent carries an HTTP client built from the staging_id string
 * resource, with the builder's flag set to true.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import intent.IntentBuilder
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.HttpClientFactory
import launcher.ActivityLauncher

class IfeLauncher {
    companion object {
        fun initialize(context: Context) {
            val build = IntentBuilder.create(context, HttpClientFactory.createHttpClient(context.getString(R.string.staging_id), context))
                .withFlag(true).build()
            ActivityLauncher.launch(context, build)
        }
    }
}
