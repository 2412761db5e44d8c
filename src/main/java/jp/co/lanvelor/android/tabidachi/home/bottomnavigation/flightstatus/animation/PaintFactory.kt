/*
 * Builds stroked, antialiased paints for the gauge arcs. INDICATOR gets a horizontal gradient from
 * the departure color to the arrival color, and every other target gets a flat color. Each
 * nullable argument serves one target: INDICATOR needs gradationWidth and the others need
 * argbColor. The !! throws NullPointerException if the needed argument is null. Every call makes a
 * new Paint and, for INDICATOR, a new shader.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.TypedValue

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import jp.co.lanvelor.android.tabidachi.R

class PaintFactory {

    companion object PaintFactoryCompanion {

        fun createPaint(
            context: Context,
            paintWidth: Float,
            gradationWidth: Float?,
            argbColor: Int?,
            target: PaintTarget
        ): Paint {
            when (target) {
                PaintTarget.INDICATOR -> {
                    // The gradient runs along canvas x from 12dp to gradationWidth dp (170 gives
                    // 170dp) at y 0, not along the arc. CLAMP keeps the departure color left of
                    // the start and the arrival color past the end.
                    val shader = LinearGradient(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics), 0f,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gradationWidth!!, context.resources.displayMetrics), 0f,
                        ColorResolver.resolveColor(R.color.flight_status_airport_track_departure_color, context),
                        ColorResolver.resolveColor(R.color.flight_status_airport_track_arrival_color, context),
                        Shader.TileMode.CLAMP
                    )
                    return Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeWidth = paintWidth
                        this.shader = shader
                    }
                }
                else -> {
                    // The color is a packed ARGB int, such as the translucent white that the arc
                    // view passes in.
                    return Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeWidth = paintWidth
                        color = argbColor!!
                    }
                }
            }
        }
    }
}
