/*
 * Bundles a PointF2 point with a preview Resolution into one immutable value.
 */
package camera.focus

import io.fotoapparat.parameter.Resolution

data class FocalRequest(
    val point: PointF2,
    val previewResolution: Resolution
)
