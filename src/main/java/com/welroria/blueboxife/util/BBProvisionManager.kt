/*
 * Forces a Widevine provisioning attempt against the server URL held in BBOptions and records the
 * result in BBOptions.deviceProvisioned, based on the error message the DRM session manager
 * reports. BBOptions must be initialized first, because both the URL and the flag live there. The
 * companion keeps one flag per process, so showProvisionError shows its alert at most once.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import jp.co.lanvelor.android.tabidachi.R
import com.google.android.exoplayer2.drm.FrameworkCryptoConfig as FrameworkMediaCrypto
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.welroria.blueboxife.util.exoplayeroverride.DefaultDrmSessionManager
import com.welroria.blueboxife.util.exoplayeroverride.HttpMediaDrmCallback
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

class BBProvisionManager(var context: Context) {
    fun attemptProvision() {
        if(!BBOptions.isInit) { BBOptions.initOptions(context) }

        try {
            val drmCallback = HttpMediaDrmCallback(BBOptions.blueboxFullURL,
                    DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "bbcontenthandlerlib")))

            val widevineDRM: DefaultDrmSessionManager<FrameworkMediaCrypto> = DefaultDrmSessionManager.newWidevineInstance(drmCallback, null)
            // Handler() with no arguments binds to the calling thread's Looper, so this must run
            // on a thread that has one.
            widevineDRM.addListener(Handler(), object : DrmEventListener {
                override fun onDrmSessionManagerError(error: Exception?) {
                    super.onDrmSessionManagerError(error)
                    // A key failure counts as provisioned, while a connection failure or any other
                    // error does not; a null error becomes the text "null" and lands in the last
                    // branch.
                    if (error?.message.toString().contains("Unable to connect")) { BBOptions.deviceProvisioned = false }
                    else if (error?.message.toString().contains("Failed to get key")){ BBOptions.deviceProvisioned = true }
                    else { BBOptions.deviceProvisioned = false }
                }
            })
            widevineDRM.attemptForceProvision(Looper.myLooper(), drmCallback)
        } catch (e: Exception) {
            // Any exception from setup or the forced attempt is only logged, and deviceProvisioned
            // keeps its previous value.
            Log.d("BBProvision", "Device is already provisioned, suppressing errors")
        }
    }

    companion object {
        /**
         * Nothing here resets this, so later calls stay silent for the rest of the process.
         */
        var errorShown = false
        fun showProvisionError(context: Context) {
            if (!errorShown) {
                errorShown = true
                context.alert {
                    title = context.getString(R.string.bb_alert_title_device_not_provisioned)
                    message = context.getString(R.string.bb_alert_message_device_not_provisioned)
                    okButton { it.dismiss() }
                }.show()
            }
        }
    }
}
