/*
 * Immutable float x/y pair whose toString prints it under the name PointF.
 */
package camera.focus

data class PointF2(
    val x: Float,
    val y: Float
) {
    override fun toString(): String {
        return "PointF(x=$x, y=$y)"
    }
}
