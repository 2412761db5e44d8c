/*
 * Wraps a camera error callback so it runs directly on the main looper, or otherwise through
 * e_2.a.
 */
@file:JvmName("a_2")

package io.fotoapparat.error

import android.os.Looper
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.hardware.e_2

fun ((CameraException) -> Unit).onMainThread(): (CameraException) -> Unit = {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        invoke(it)
    } else {
        e_2.a { invoke(it) }
    }
}
