/*
 * Animates a FlyingStatusArc's sweep angle from zero toward a fraction of the arc's angular range,
 * chosen by an indicator position. The constructor picks a domestic table of five steps or an
 * international table of seven. Each table sets this Animation's duration and interpolator, and
 * sets the arc's gradation width at once rather than animating it. During playback,
 * applyTransformation updates the sweep every frame and asks the arc for a new layout pass.
 */
package app.flightstatus.animation

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation.FlyingStatusArc

class ArcAnimation(
    private val arc: FlyingStatusArc,
    indicatorPosition: Int,
    isInternational: Boolean,
    isATB: Boolean
) : Animation() {

    /**
     * Sweep the animation ends on, in the same units as the arc's start and end angles.
     */
    private var targetSweepAngle = 0f

    /**
     * Sweep at time zero; the shown code never changes it, so every run grows from 0.
     */
    private var startSweepAngle = 0f

    /**
     * Gradation width at the last step; each lower step gets an equal share of it.
     */
    private var gradationWidthBase = 170f

    /**
     * Runs only once, at construction, so a different position or flight type needs a new
     * ArcAnimation.
     */
    init {
        if (isInternational) {
            configureInternational(indicatorPosition)
        } else {
            configureDomestic(indicatorPosition)
        }
        arc.setATBFlightCondition(isATB)
    }

    /**
     * Splits the range into fifths: position n targets n/5 of it with a width of 170/5*n, and
     * higher positions run longer with stronger deceleration. For example, with angles 0 and 180,
     * position 3 targets 108 over 1500 ms with a width of 102. Position 0 and any value outside 0
     * to 5 give no sweep, no width and zero duration.
     */
    private fun configureDomestic(indicatorPosition: Int) {
        val sweepRange = arc.endAngle - arc.startAngle

        when (indicatorPosition) {
            0 -> {
                targetSweepAngle = 0f
                duration = 0L
                interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
            1 -> {
                targetSweepAngle = sweepRange / 5
                duration = 750L
                interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidthBase / 5
            }
            2 -> {
                targetSweepAngle = sweepRange / 5 * 2
                duration = 900L
                interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidthBase / 5 * 2
            }
            3 -> {
                targetSweepAngle = sweepRange / 5 * 3
                duration = 1500L
                interpolator = DecelerateInterpolator(1f)
                arc.gradationWidth = gradationWidthBase / 5 * 3
            }
            4 -> {
                targetSweepAngle = sweepRange / 5 * 4
                duration = 2000L
                interpolator = DecelerateInterpolator(1.5f)
                arc.gradationWidth = gradationWidthBase / 5 * 4
            }
            5 -> {
                targetSweepAngle = sweepRange
                duration = 2500L
                interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidthBase
            }
            else -> {
                targetSweepAngle = 0f
                duration = 0L
                interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
        }
    }

    /**
     * Uses the same scheme in sevenths for positions 0 to 7: with angles 0 and 180, position 2
     * targets about 51.4 over 750 ms with a width of about 48.6. Positions 6 and 7 share a factor
     * of 2 but differ in duration, and out-of-range values act like 0.
     */
    private fun configureInternational(indicatorPosition: Int) {
        val sweepRange = arc.endAngle - arc.startAngle

        when (indicatorPosition) {
            0 -> {
                targetSweepAngle = 0f
                duration = 0L
                interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
            1 -> {
                targetSweepAngle = sweepRange / 7
                duration = 500L
                interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidthBase / 7
            }
            2 -> {
                targetSweepAngle = sweepRange / 7 * 2
                duration = 750L
                interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidthBase / 7 * 2
            }
            3 -> {
                targetSweepAngle = sweepRange / 7 * 3
                duration = 1000L
                interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidthBase / 7 * 3
            }
            4 -> {
                targetSweepAngle = sweepRange / 7 * 4
                duration = 1500L
                interpolator = DecelerateInterpolator(1f)
                arc.gradationWidth = gradationWidthBase / 7 * 4
            }
            5 -> {
                targetSweepAngle = sweepRange / 7 * 5
                duration = 1750L
                interpolator = DecelerateInterpolator(1.5f)
                arc.gradationWidth = gradationWidthBase / 7 * 5
            }
            6 -> {
                targetSweepAngle = sweepRange / 7 * 6
                duration = 2550L
                interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidthBase / 7 * 6
            }
            7 -> {
                targetSweepAngle = sweepRange
                duration = 2750L
                interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidthBase
            }
            else -> {
                targetSweepAngle = 0f
                duration = 0L
                interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
        }
    }

    /**
     * Blends linearly between start and target, with the easing already applied to
     * interpolatedTime: halfway toward a target of 108 gives 54. requestLayout runs on each frame
     * so the arc view gets a new layout pass with its new sweep.
     */
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        val newSweep = startSweepAngle + (targetSweepAngle - startSweepAngle) * interpolatedTime
        arc.sweepAngle = newSweep
        arc.requestLayout()
    }
}
