/*
 * Custom view that draws a flight-progress gauge. It draws a translucent background arc over the
 * full span, then a gradient arc of sweepAngle degrees, then an airplane icon at the tip of the
 * gradient arc. FlyingStatusAnimation writes sweepAngle and gradationWidth from outside, and
 * onDraw reads them on each pass. The circle's centre sits below the view, so only the upper band
 * of the circle shows.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import jp.co.lanvelor.android.tabidachi.R

import kotlin.math.cos
import kotlin.math.sin

class FlyingStatusArc(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val density: Float = context.resources.displayMetrics.density
    private val rectangle = RectF()
    /**
     * Canvas angles are in degrees, clockwise from three o'clock. Going from 203 to 337 passes 270
     * (straight up), giving a 134-degree arch across the top.
     */
    val startAngle = 203f
    val endAngle = 540f - startAngle
    var sweepAngle = 0f
    /**
     * Stroke of 20/3 dp in pixels, so density 3 gives 20 px.
     */
    private val paintWidth = 20 * density / 3
    var gradationWidth = 170f
    /**
     * Decoded once when the view is built, then reused on every draw.
     */
    private val bitmapIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_flying_status_airplane)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            val cx = (canvas.width / 2).toFloat()
            // The centre is at 1.45 times the height, so it lies below the view's bottom edge, and
            // the radius is width / 2.2.
            val cy = (canvas.height * 1.45).toFloat()
            val radius = (canvas.width / 2.2).toFloat()
            val context = this.context

            // Half of 26 dp in pixels, used to centre the icon on the arc tip.
            val bitmapSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 26f, context.resources.displayMetrics
            ) / 2

            // アイコンの調整
            val angle = Math.toRadians((startAngle + sweepAngle).toDouble())
            // The tip lies at radius along startAngle + sweepAngle. Subtracting half the icon size
            // centres the bitmap horizontally on that point.
            val bitmapCx = (cx + radius * cos(angle) - bitmapSize).toFloat()
            // Exact match only: density 2.0 lifts the icon 16 px, and every other density,
            // including 3.0, lifts it 25 px.
            val offset = if (density == 2f) 16f else 25f
            val bitmapCy = (cy + radius * sin(angle) - bitmapSize - offset).toFloat()

            // Bounding square of the circle that both arcs are drawn on.
            rectangle.set((cx - radius), (cy - radius), (cx + radius), (cy + radius))
            // The background sweeps endAngle - startAngle (134), the full indicator travel.
            canvas.drawArc(
                rectangle,
                startAngle,
                endAngle - startAngle,
                false,
                FlyingStatusPaintFactory.create(context, paintWidth,
                    null,
                    Color.argb(128, 203, 210, 227),
                    PaintTarget.BACKGROUND
                )
            )
            // Drawn after the background so the progress arc lies on top. A sweepAngle of 0 draws
            // nothing.
            canvas.drawArc(
                rectangle,
                startAngle,
                sweepAngle,
                false,
                FlyingStatusPaintFactory.create(context, paintWidth,
                    gradationWidth,
                    null,
                    PaintTarget.INDICATOR
                )
            )

            // Drawn last so the airplane icon covers both arcs.
            canvas.drawBitmap(bitmapIcon, bitmapCx, bitmapCy, null)
        }
    }
}
