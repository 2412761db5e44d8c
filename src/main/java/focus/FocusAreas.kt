/*
 * Turns a focus request's preview-pixel point into one Camera.Area in the legacy camera's
 * -1000..1000 space. A Matrix scales the point, centres it, rotates it by the negated display
 * orientation and mirrors it if needed. The mapped point must fall in range, and it is then grown
 * into a square of about 100 units with clamped edges. For example, with a 1000x500 preview, point
 * (250,125), orientation 0 and no mirroring: scaling gives (500,500), translation gives
 * (-500,-500), and the final rect is (-550,-550,-450,-450).
 */
package focus

import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import camera.focus.FocalRequest
import camera.focus.PointF2
import io.fotoapparat.parameter.Resolution

private fun mapToCamera(
        point: PointF2,
        visibleResolution: Resolution,
        displayOrientationDegrees: Float,
        cameraIsMirrored: Boolean
): PointF2 {
    val matrix = buildMatrix(Matrix(), visibleResolution, displayOrientationDegrees, cameraIsMirrored)
    val floats = floatArrayOf(point.x, point.y)
    matrix.mapPoints(floats)
    // checkPoint throws IllegalArgumentException when a mapped coordinate leaves -1000..1000, such
    // as a point lying outside visibleResolution.
    return PointF2(checkPoint(floats[0]), checkPoint(floats[1]))
}

private fun clamp(value: Float, min: Float, max: Float): Float {
    return Math.max(min, Math.min(value, max))
}

private fun buildMatrix(
        matrix: Matrix,
        visibleResolution: Resolution,
        displayOrientationDegrees: Float,
        cameraIsMirrored: Boolean
): Matrix {
    // Normalize the point to be between -1000,-1000 and 1000,1000
    matrix.postScale(2000f / visibleResolution.width, 2000f / visibleResolution.height)
    // After scaling to 0..2000, this shift centres the range on zero.
    matrix.postTranslate(-1000f, -1000f)
    // Transform the focus point
    matrix.postRotate(-displayOrientationDegrees)
    // postScale applies after the rotation, so mirroring flips x in the already rotated frame.
    matrix.postScale(if (cameraIsMirrored) -1f else 1f, 1f)
    return matrix
}

private fun toCoordinate(point: Float): Int {
    // Clamping keeps edges in range near borders. For example, x=980 gives a right edge of 1030,
    // which becomes 1000. toInt then truncates toward zero.
    val f = clamp(point, -1000f, 1000f)
    return f.toInt()
}

private fun checkPoint(point: Float): Float {
    return point.apply {
        require(point in -1000f..1000f) { "Point value should be between -1000.0 and 1000.0. Was $point" }
    }
}

private fun toFocusRect(
        focalRequest: FocalRequest,
        displayOrientationDegrees: Float,
        cameraIsMirrored: Boolean
): Rect =
        focalRequest.run {
            toRect(
                    mapToCamera(
                            point,
                            previewResolution,
                            displayOrientationDegrees,
                            cameraIsMirrored
                    )
            )
        }

private fun toRect(point: PointF2): Rect {
    // Half the side length, so the unclamped square is 100 units wide.
    val targetFocusSize = 50f
    return Rect(
            toCoordinate(point.x - targetFocusSize),
            toCoordinate(point.y - targetFocusSize),
            toCoordinate(point.x + targetFocusSize),
            toCoordinate(point.y + targetFocusSize)
    )
}

/**
 * Returns a single area with weight 1000, the highest weight Camera.Area accepts.
 */
fun FocalRequest.getFocusAreas(
        displayOrientationDegrees: Int,
        cameraIsMirrored: Boolean
): List<Camera.Area> =
        listOf(
                Camera.Area(
                        toFocusRect(
                                this,
                                displayOrientationDegrees.toFloat(),
                                cameraIsMirrored
                        ),
                        1000
                )
        )
