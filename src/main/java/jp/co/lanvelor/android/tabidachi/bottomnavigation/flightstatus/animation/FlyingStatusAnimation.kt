/*
 * Animates how far a FlyingStatusArc is filled, from zero to a share of its full span chosen by
 * indicatorPosition. The constructor picks a five-step domestic table or a seven-step
 * international table. Each step sets the target angle, the duration, the deceleration factor and
 * the arc's gradient width. Android's animation framework then calls applyTransformation on each
 * frame, which writes a new sweepAngle into the arc and requests layout. The gradient width is
 * written to the arc at construction, so it changes before the animation starts.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

class FlyingStatusAnimation(
    private val arc: FlyingStatusArc,
    indicatorPosition: Int,
    isInternational: Boolean
) : Animation() {
    /**
     * Nothing in this class writes currentAngle, so every run starts at 0 whatever sweep the arc
     * showed before.
     */
    private var currentAngle = 0f
    private var endAngle = 0f
    /**
     * Gradient width handed to the arc at the last step. Earlier steps get the same equal share of
     * it as of the angle.
     */
    private var gradationWidth = 170f

    /**
     * Setup runs at construction, not at start(), so arc.gradationWidth is already updated when
     * this object exists.
     */
    init {
        if (isInternational) {
            setupInternationalAnimation(indicatorPosition)
        } else {
            setupDomesticAnimation(indicatorPosition)
        }
    }

    /**
     * Splits the span into five equal steps, so position n targets n/5 of the span. With the arc's
     * 134-degree span, position 2 targets 134 / 5 * 2 = 53.6 degrees. Duration and deceleration
     * grow with the position, so longer sweeps run slower and ease out harder.
     */
    private fun setupDomesticAnimation(indicatorPosition: Int) {
        // Full sweep of the arc. With FlyingStatusArc's values this is 337 - 203 = 134 degrees.
        val angle: Float = arc.endAngle - arc.startAngle
        when (indicatorPosition) {
            // Position 0 and any value outside 1..5 (the else branch) give a zero sweep with zero
            // duration and a zero gradient width.
            0 -> {
                endAngle = 0f
                this.duration = 0
                this.interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
            1 -> {
                endAngle = angle / 5f
                this.duration = 750
                this.interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidth / 5f
            }
            2 -> {
                endAngle = angle / 5f * 2
                this.duration = 900
                this.interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidth / 5f * 2
            }
            3 -> {
                endAngle = angle / 5f * 3
                this.duration = 1500
                this.interpolator = DecelerateInterpolator(1f)
                arc.gradationWidth = gradationWidth / 5f * 3
            }
            4 -> {
                endAngle = angle / 5f * 4
                this.duration = 2000
                this.interpolator = DecelerateInterpolator(1.5f)
                arc.gradationWidth = gradationWidth / 5f * 4
            }
            // The last step reaches the full span and the full gradient width.
            5 -> {
                endAngle = angle
                this.duration = 2500
                this.interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidth
            }
            else -> {
                endAngle = 0f
                this.duration = 0
                this.interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
        }
    }

    /**
     * Same scheme as domestic but in sevenths, with positions 0..7. For example, position 3
     * targets 134 / 7 * 3 ≈ 57.4 degrees over 1000 ms.
     */
    private fun setupInternationalAnimation(indicatorPosition: Int) {
        val angle: Float = arc.endAngle - arc.startAngle
        when (indicatorPosition) {
            // As in the domestic table, position 0 and anything outside 1..7 give an empty,
            // instant animation.
            0 -> {
                endAngle = 0f
                this.duration = 0
                this.interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
            1 -> {
                endAngle = angle / 7f
                this.duration = 500
                this.interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidth / 7f
            }
            2 -> {
                endAngle = angle / 7f * 2
                this.duration = 750
                this.interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidth / 7f * 2
            }
            3 -> {
                endAngle = angle / 7f * 3
                this.duration = 1000
                this.interpolator = DecelerateInterpolator(0.5f)
                arc.gradationWidth = gradationWidth / 7f * 3
            }
            4 -> {
                endAngle = angle / 7f * 4
                this.duration = 1500
                this.interpolator = DecelerateInterpolator(1f)
                arc.gradationWidth = gradationWidth / 7f * 4
            }
            5 -> {
                endAngle = angle / 7f * 5
                this.duration = 1750
                this.interpolator = DecelerateInterpolator(1.5f)
                arc.gradationWidth = gradationWidth / 7f * 5
            }
            6 -> {
                endAngle = angle / 7f * 6
                this.duration = 2550
                this.interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidth / 7f * 6
            }
            7 -> {
                endAngle = angle
                this.duration = 2750
                this.interpolator = DecelerateInterpolator(2f)
                arc.gradationWidth = gradationWidth
            }
            else -> {
                endAngle = 0f
                this.duration = 0
                this.interpolator = DecelerateInterpolator(0f)
                arc.gradationWidth = 0f
            }
        }
    }

    /**
     * interpolatedTime runs from 0 to 1 after the decelerate curve. For domestic position 1,
     * halfway through the curve gives 26.8 * 0.5 = 13.4 degrees. The Transformation t is not used.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val diffAngle = (endAngle - currentAngle) * interpolatedTime
        arc.sweepAngle = currentAngle + diffAngle
        // Only the arc's sweepAngle field is changed here; requestLayout asks the view to be laid
        // out again so the new value is taken up.
        arc.requestLayout()
    }
}
