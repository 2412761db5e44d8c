/*
 * Configures one Tealium instance and registers it under the fixed key ANAAPP_TEALIUM, taking the
 * environment, dispatch profile and datasource from string resources. getInstance later looks the
 * instance up by that same key, so initialize has to run first.
 */
package analytics2

import android.app.Application

import com.tealium.library.Tealium

import jp.co.lanvelor.android.tabidachi.R
import notice.ApplicationNotice

class TealiumManager {
    companion object {
        fun initialize(application: Application) {
            val config: Tealium.Config = Tealium.Config.create(application, "example-account", "mobile-android", application.getString(R.string.tealium_environment_name))
            // The stored flag is read but its value is not used
            application.getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0).getBoolean("TEALIUM_NO_CHARGE", true)
            // Both overrides go onto the config before it is registered and used to create the
            // instance.
            config.setOverrideCollectDispatchProfile(application.getString(R.string.tealium_dispatch_profile))
            config.datasourceId = application.getString(R.string.tealium_datasource_id)

            // The config is registered with ApplicationNotice under the same key before the
            // instance is created from it.
            ApplicationNotice.register("ANAAPP_TEALIUM", config, false)
            Tealium.createInstance("ANAAPP_TEALIUM", config)
        }

        fun getInstance(): Tealium = Tealium.getInstance("ANAAPP_TEALIUM")
    }
}
