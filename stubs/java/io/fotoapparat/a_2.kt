// Stand-in for the camera library fotoapparat 2.x (the Fotoapparat class, kept under the minified
// name the passport scan screen imports), which the registry does not serve. A plain stand-in
// for the camera device: start/stop do nothing and a picture taken yields no photo.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.result.f_2
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class a_2(
    context: Context,
    view: CameraView,
    focusView: FocusView,
    lensPosition: Iterable<e9.c_2>.() -> e9.c_2?,
    cameraConfiguration: f9.a_2,
    cameraErrorCallback: (Exception) -> Unit
) {
    /** The camera in use. */
    fun d(): a_2 = this

    /** Takes a picture; without a camera device there is none. */
    fun i(): f_2 = f_2(null)

    /** Starts the preview. */
    fun g() {}

    /** Stops the preview. */
    fun h() {}
}
