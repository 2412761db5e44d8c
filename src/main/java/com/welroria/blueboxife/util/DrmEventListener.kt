/*
 * DRM callbacks with default bodies; errors print their stack trace.
 */
package com.welroria.blueboxife.util

interface DrmEventListener {
    fun onDrmKeysLoaded() {}
    fun onDrmSessionManagerError(error: Exception?) {error?.printStackTrace()}
    fun onDrmKeysRestored() {}
    fun onDrmKeysRemoved() {}
}
