/*
 * Builds CameraCharacteristics for a camera id from the legacy android.hardware.Camera info. Only
 * a front lens is marked mirrored, and the raw orientation passes through b_2.a.
 */
package camera.info

import io.fotoapparat.hardware.orientation.b_2

internal object CameraCharacteristicsFactory {

    fun characteristicsOf(cameraId: Int): CameraCharacteristics {
        val cameraInfo = android.hardware.Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(cameraId, cameraInfo)
        val lensPosition = cameraInfo.facing.lensPosition()

        return CameraCharacteristics(
            cameraId = cameraId,
            lensPosition = lensPosition,
            cameraOrientation = b_2.a(cameraInfo.orientation),
            isMirrored = lensPosition == LensPosition.Front
        )
    }

}
