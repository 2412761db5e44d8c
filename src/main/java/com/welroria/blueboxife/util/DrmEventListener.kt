package com.welroria.blueboxife.util

import com.welroria.blueboxife.util.bb_exoplayer.drm.DefaultDrmSessionEventListener

/**
 * Defaults are no-ops except errors, which are printed, so implementers override only what they
 * need.
 */
interface DrmEventListener : DefaultDrmSessionEventListener {
    override fun onDrmKeysLoaded() {}
    override fun onDrmSessionManagerError(error: Exception?) {error?.printStackTrace()}
    override fun onDrmKeysRestored() {}
    override fun onDrmKeysRemoved() {}
}
