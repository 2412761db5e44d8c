/*
 * Orders FpsRange values by comparing d() first and, only when those are equal, c(); both compare
 * ascending.
 */
package camera.util

import io.fotoapparat.parameter.FpsRange

internal object FpsRangeComparator : Comparator<FpsRange> {

    override fun compare(fpsRange1: FpsRange, fpsRange2: FpsRange): Int {
        val minFpsComparison = fpsRange1.d().compareTo(fpsRange2.d())
        if (minFpsComparison == 0) {
            return fpsRange1.c().compareTo(fpsRange2.c())
        } else {
            return minFpsComparison
        }
    }
}
