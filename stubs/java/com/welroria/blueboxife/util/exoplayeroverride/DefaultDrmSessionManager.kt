// Plain stand-in for the portal's patched Widevine DefaultDrmSessionManager (DRM engine; not in the
// tree). This build has no Widevine engine: protected content is refused the way ExoPlayer refuses an
// unsupported scheme, and a forced provisioning attempt reports that the engine is missing.
package com.welroria.blueboxife.util.exoplayeroverride

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.welroria.blueboxife.util.DrmEventListener

class DefaultDrmSessionManager<T> private constructor(val callback: HttpMediaDrmCallback,
        val optionalKeyRequestParameters: HashMap<String, String>?) : DrmSessionManager by DrmSessionManager.DRM_UNSUPPORTED {
    private val listeners = ArrayList<Pair<Handler, DrmEventListener>>()

    fun addListener(handler: Handler, listener: DrmEventListener) {
        listeners.add(handler to listener)
    }

    fun attemptForceProvision(looper: Looper?, callback: HttpMediaDrmCallback) {
        val error = IllegalStateException("No Widevine DRM engine in this build")
        for ((handler, listener) in listeners) handler.post { listener.onDrmSessionManagerError(error) }
    }

    companion object {
        @JvmStatic
        fun <T> newWidevineInstance(callback: HttpMediaDrmCallback, optionalKeyRequestParameters: HashMap<String, String>?) =
            DefaultDrmSessionManager<T>(callback, optionalKeyRequestParameters)
    }
}
