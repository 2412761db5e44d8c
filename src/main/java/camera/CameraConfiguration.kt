package camera

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.b_2
import io.fotoapparat.selector.a_2
import io.fotoapparat.selector.c_2
import io.fotoapparat.selector.d
import io.fotoapparat.selector.e_2
import io.fotoapparat.selector.f_2
import io.fotoapparat.selector.h_2
import io.fotoapparat.selector.i_2
import io.fotoapparat.selector.j_2
import preview.PreviewFrame
import kotlin.ranges.IntRange

/**
 * Each property is a selector applied to the values the device reports. As a data class, copy()
 * can override one selector and keep the other defaults.
 */
data class CameraConfiguration(

    /**
     * Selects flash mode.
     */
    val flashMode: Iterable<b_2>.() -> b_2?
    = d.a(),

    /**
     * Selects focus mode. Default value: the first available of four candidate modes.
     */
    val focusMode: Iterable<FocusMode>.() -> FocusMode?
    = j_2.d(
        e_2.b(),
        e_2.a(),
        e_2.c(),
        e_2.d()
    ),

    /**
     * Selects JPEG quality.
     */
    val jpegQuality: IntRange.() -> Int
    = f_2.a(90),

    val exposureCompensation: IntRange.() -> Int
    = c_2.a(0),

    /**
     * Sets frame processor.
     */
    val frameProcessor: ((PreviewFrame) -> Unit)? = null,

    /**
     * Selects preview FPS range.
     */
    val previewFpsRange: Iterable<FpsRange>.() -> FpsRange
    = h_2.b(),

    /**
     * Selects anti-banding mode. Default value: the first available of four candidate modes.
     */
    val antiBandingMode: Iterable<AntiBandingMode>.() -> AntiBandingMode?
    = j_2.d(
        a_2.a(),
        a_2.b(),
        a_2.c(),
        a_2.d()
    ),

    /**
     * Selects sensor sensitivity.
     * Default value: null.
     */
    val sensorSensitivity: (Iterable<Int>.() -> Int?)? = null,

    /**
     * Selects picture resolution.
     */
    val pictureResolution: Iterable<Resolution>.() -> Resolution?
    = i_2.a(),

    /**
     * Selects preview resolution.
     */
    val previewResolution: Iterable<Resolution>.() -> Resolution?
    = i_2.a()

) {

    companion object {
        /**
         * Creates the default configuration.
         */
        @JvmStatic
        fun createDefault() = CameraConfiguration()
    }
}
