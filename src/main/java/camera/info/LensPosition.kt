/*
 * findCameraId scans ids upward from 0 and returns the first whose lens position matches. It
 * throws CameraException if none matches.
 */
package camera.info

import io.fotoapparat.exception.camera.CameraException

fun LensPosition.findCameraId(): Int {
    val numberOfCameras = android.hardware.Camera.getNumberOfCameras()

    return (0 until numberOfCameras).firstOrNull { cameraId ->
        this == CameraCharacteristicsFactory.characteristicsOf(cameraId).lensPosition
    } ?: throw CameraException("Device has no camera for the desired lens position(s).")
}

fun Int.lensPosition(): LensPosition {
    return when (this) {
        android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK -> LensPosition.Back
        android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT -> LensPosition.Front
        // Value 2 maps to External. Any other unlisted value throws IllegalArgumentException,
        // which findCameraId passes on uncaught.
        2 -> LensPosition.External
        else -> throw IllegalArgumentException("Lens position $this is not supported.")
    }
}
