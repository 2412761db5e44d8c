package jp.co.lanvelor.android.tabidachi.wifi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.welroria.blueboxife.BlueboxLauncher
import com.welroria.blueboxife.NetworkStatus

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast

/**
 * Entrance point of the Bluebox in Tabidachi.
 */
open class BlueboxActivity : AppCompatActivity() {

    /*
    General flow
    1. Create the launcher
    2. Set the network state listener, which launches Bluebox once connected
    3. Initialise the launcher
    4. Finish this Activity
     */

    open fun createNetworkStateListener(activity: BlueboxActivity?, blueboxLauncher: BlueboxLauncher, intent: Intent): BlueboxLauncher.OnBlueboxNetworkStateChangedListener {
        // Open so that a different listener can be supplied, for example in tests.
        return BlueboxNetworkStateListener(activity, blueboxLauncher, intent)
    }

    open fun createLauncher(): BlueboxLauncher {
        // The launcher receives this activity and the intent that started it.
        return BlueboxLauncher(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bluebox)

        val launcher = createLauncher()
        val intent = intent

        // The listener is set before initialise(), so statuses reported during initialisation
        // still reach it.
        launcher.setOnBlueboxNetworkStateChangedListener(
            createNetworkStateListener(
                this,
                launcher,
                intent
            )
        )

        launcher.initialise()

        // The activity finishes without waiting for a status. Later callbacks still use the
        // activity and intent captured above.
        finish()
    }

    class BlueboxNetworkStateListener(
        private val activity: BlueboxActivity?,
        private val launcher: BlueboxLauncher,
        private val intent: Intent
    ) : BlueboxLauncher.OnBlueboxNetworkStateChangedListener {
        override fun onChange(status: NetworkStatus) {
            // With no activity, every status is ignored, including CONNECTED.
            if (activity == null) {
                return
            }
            when (status) {
                NetworkStatus.CONNECTED -> launcher.launchBluebox(intent)
                // ERROR and DISCONNECTED show the same toast, on the UI thread since the launcher reports from
                // its worker thread. Any other status does nothing.
                NetworkStatus.ERROR -> activity.runOnUiThread { CustomToast(
                    activity,
                    activity.getString(R.string.bluebox_toast_ip_verify_fail),
                    Toast.LENGTH_SHORT
                ).show() }
                NetworkStatus.DISCONNECTED -> activity.runOnUiThread { CustomToast(
                    activity,
                    activity.getString(R.string.bluebox_toast_ip_verify_fail),
                    Toast.LENGTH_SHORT
                ).show() }

                else -> {
                    // Do nothing
                }
            }
        }

    }
}
