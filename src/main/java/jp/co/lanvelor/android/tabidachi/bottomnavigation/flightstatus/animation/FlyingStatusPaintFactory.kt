/*
 * Builds stroke Paint objects for the flying-status arc, with anti-aliasing and the given stroke
 * width. INDICATOR gets a horizontal linear gradient from the accent colour to colorPrimary;
 * BACKGROUND gets one solid colour. Each target needs its own nullable argument: gradationWidth
 * for INDICATOR and argbColor for BACKGROUND. The other argument may be null. A missing required
 * argument throws at the !!.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.TypedValue

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager

class FlyingStatusPaintFactory {
    companion object {
        fun create(
            context: Context,
            paintWidth: Float,
            gradationWidth: Float?,
            argbColor: Int?,
            target: PaintTarget
        ) : Paint {
            return if (target == PaintTarget.INDICATOR) {
                // The gradient runs along the canvas x axis from 12 dp to gradationWidth dp, not
                // along the arc. With CLAMP, pixels left of the start are pure accent and pixels
                // right of the end are pure colorPrimary. If gradationWidth is below 12, the end
                // lies left of the start, so the colours run the other way.
                val gradationStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    context.resources.displayMetrics
                )
                val gradationEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    gradationWidth!!,
                    context.resources.displayMetrics
                )
                val shader = LinearGradient(
                    gradationStart,
                    0f,
                    gradationEnd,
                    0f,
                    ColorManager.color(R.color.accent, context),
                    ColorManager.color(R.color.colorPrimary, context),
                    Shader.TileMode.CLAMP
                )
                Paint().also {
                    it.isAntiAlias = true
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = paintWidth
                    it.shader = shader
                }
            } else {
                Paint().also {
                    it.isAntiAlias = true
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = paintWidth
                    // !! throws NullPointerException when BACKGROUND is requested without a
                    // colour.
                    it.color = argbColor!!
                }
            }
        }
    }
}
