/*
 * Turns the first two entries of an int array into an FpsRange.
 */
package app.camera.mapping

import io.fotoapparat.parameter.FpsRange

/**
 * An array with fewer than two entries throws, and any extra entries are ignored.
 */
internal fun IntArray.fromIntArray() = FpsRange(
        this[0],
        this[1]
)
