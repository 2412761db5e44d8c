/*
 * applyConfig is the only public entry. It runs applyAllSettings, which copies each configuration
 * field into the given Camera.Parameters in a fixed order and then hands that same object back.
 * Enum-like values pass through mapping functions into the string forms Camera.Parameters takes,
 * while sizes and the fps range are split into their int parts. ISO has no dedicated setter, so it
 * is written under the first key from isoKeys that the device reports; if the device reports none
 * of them, ISO is skipped.
 */
package app.camera

import android.hardware.Camera
import configuration.CameraConfiguration
import app.camera.mapping.AntiBandingMode
import io.fotoapparat.parameter.Flash
import app.camera.mapping.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import mapping.antiBandingModeToString
import mapping.flashModeToString
import mapping.focusModeToString

/**
 * Applies a CameraConfiguration to a Camera.Parameters object and returns
 * the same parameters object.
 */
object CameraParameterApplier {

    private fun applyExposureCompensation(
        exposureCompensation: Int,
        parameters: Camera.Parameters
    ) {
        parameters.setExposureCompensation(exposureCompensation)
    }

    @JvmStatic
    fun applyConfig(
        cameraConfiguration: CameraConfiguration,
        parameters: Camera.Parameters
    ): Camera.Parameters {
        applyAllSettings(cameraConfiguration, parameters)
        return parameters
    }

    private fun applyAntibanding(
        antiBanding: AntiBandingMode,
        parameters: Camera.Parameters
    ) {
        parameters.setAntibanding(antiBandingModeToString(antiBanding))
    }

    private fun applyFlashMode(
        flashMode: Flash,
        parameters: Camera.Parameters
    ) {
        parameters.setFlashMode(flashModeToString(flashMode))
    }

    private fun applyFocusMode(
        focusMode: FocusMode,
        parameters: Camera.Parameters
    ) {
        parameters.setFocusMode(focusModeToString(focusMode))
    }

    private fun applyPreviewFpsRange(
        previewFpsRange: FpsRange,
        parameters: Camera.Parameters
    ) {
        // minimum first, then maximum
        parameters.setPreviewFpsRange(
            previewFpsRange.min,
            previewFpsRange.max
        )
    }

    private fun applyJpegQuality(
        jpegQuality: Int,
        parameters: Camera.Parameters
    ) {
        parameters.setJpegQuality(jpegQuality)
    }

    private fun applyPictureSize(
        pictureSize: Resolution,
        parameters: Camera.Parameters
    ) {
        // Resolution has width and height properties
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
    }

    private fun applyPreviewSize(
        previewSize: Resolution,
        parameters: Camera.Parameters
    ) {
        parameters.setPreviewSize(previewSize.width, previewSize.height)
    }

    private fun applyIsoSpeed(
        isoSpeed: Int?,
        parameters: Camera.Parameters
    ) {
        // A null ISO leaves whatever value the parameters already hold.
        if (isoSpeed == null)
            return
        // If the device reports none of the known keys, ISO is silently not set.
        val isoKey = findIsoKey(parameters) ?: return
        parameters.set(isoKey, isoSpeed)
    }

    /**
     * Order matters here: findIsoKey picks the earliest key present, so a device reporting both
     * iso and iso-speed gets iso.
     */
    private val isoKeys = listOf(
        "iso",
        "iso-speed",
        "nv-picture-iso",
    )

    private fun findIsoKey(parameters: Camera.Parameters): String? {
        // First known ISO key that the device reports a value for
        for (k in isoKeys) {
            // get returns null for a key the device does not report, so only keys that are present
            // can be chosen.
            parameters.get(k) ?: continue
            return k
        }

        return null
    }
    private fun applyAllSettings(
        cameraConfiguration: CameraConfiguration,
        parameters: Camera.Parameters
    ) {
        // These setters only change the parameters object. Nothing reaches the camera until the
        // caller passes the result to Camera.setParameters, which throws if the device rejects a
        // value.
        applyFlashMode(cameraConfiguration.flashMode, parameters)
        applyFocusMode(cameraConfiguration.focusMode, parameters)
        applyJpegQuality(cameraConfiguration.jpegQuality, parameters)
        applyExposureCompensation(cameraConfiguration.exposureCompensation, parameters)
        applyAntibanding(cameraConfiguration.antiBandingMode, parameters)
        applyPreviewFpsRange(cameraConfiguration.previewFpsRange, parameters)
        applyPreviewSize(cameraConfiguration.previewSize, parameters)
        applyIsoSpeed(cameraConfiguration.isoSpeed, parameters)
        applyPictureSize(cameraConfiguration.pictureSize, parameters)
    }
}
