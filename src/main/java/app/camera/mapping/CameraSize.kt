/*
 * Converts a deprecated Camera.Size into a Resolution with the same width and height.
 */
package app.camera.mapping

import android.hardware.Camera
import io.fotoapparat.parameter.Resolution

@Suppress("DEPRECATION")
internal fun Camera.Size.toResolution() =
        Resolution(
                width = this.width,
                height = this.height
        )
