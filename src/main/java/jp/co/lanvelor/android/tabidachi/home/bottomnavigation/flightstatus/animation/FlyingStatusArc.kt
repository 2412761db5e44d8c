/*
 * Draws a flight-progress gauge: a faint white arc over a fixed span, with a gradient arc on top
 * that runs from the same start for sweepAngle degrees, and a plane bitmap at the tip of the
 * gradient arc unless the ATB flag is set. Callers set sweepAngle, gradationWidth and the flag,
 * and onDraw reads them on each pass. onDraw gets both paints from PaintFactory, so a change in
 * those fields shows on the next draw.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import jp.co.lanvelor.android.tabidachi.R

class FlyingStatusArc(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val density = context.resources.displayMetrics.density
    private val arcBounds = RectF()
    val startAngle = 203f
    /**
     * 540 - 203 = 337 degrees; the background arc sweeps endAngle - startAngle (134), the full
     * indicator travel.
     */
    val endAngle = 540 - startAngle
    /**
     * Stroke thickness in pixels scales with density; for example, density 3 gives 20 * 3 / 3 = 20
     * px.
     */
    private val strokeWidth = 20 * density / 3
    private val planeBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_icon_atb_flight_status_gradation)
    var sweepAngle: Float = 0.0f
    private var atbFlightCondition = false
    var gradationWidth = 170f

    fun setATBFlightCondition(atbFlightCondition: Boolean) {
        this.atbFlightCondition = atbFlightCondition
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = (width / 2).toFloat()
        // The circle's center is placed below the view: height 100 puts it at y 145, so only the
        // top of the circle falls inside the view.
        val centerY = (height * 1.45).toFloat()
        // Width 440 gives a radius of 200, so the circle spans x 20 to 420.
        val radius = (width / 2.2).toFloat()
        val bitmapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, context.resources.displayMetrics) / 2
        // Finds the point on the circle at the tip angle, using the same clockwise, y-down angles
        // as drawArc, and subtracts half the 26dp bitmap so the bitmap's center lands there.
        val gradationOriginX = (centerX + radius * Math.cos(Math.toRadians((startAngle + sweepAngle).toDouble())) - bitmapSize).toFloat()
        // Gives an extra upward pixel shift for the bitmap: 16 when density is exactly 2, and 25
        // at every other density.
        val dpi = if (density == 2f) 16 else 25
        val gradationOriginY = (centerY + (radius * Math.sin(Math.toRadians((startAngle + sweepAngle).toDouble()))) - bitmapSize - dpi).toFloat()

        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        val backgroundPaint = PaintFactory.createPaint(context, strokeWidth, null, Color.argb(60, 255, 255, 255), PaintTarget.BACKGROUND)
        canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, backgroundPaint)

        val indicatorPaint = PaintFactory.createPaint(context, strokeWidth, gradationWidth, null, PaintTarget.INDICATOR)
        // sweepAngle is used as given, with no clamp to the 134-degree background span.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, indicatorPaint)
        if (!atbFlightCondition) {
            canvas.drawBitmap(planeBitmap, gradationOriginX, gradationOriginY, null)
        }
    }
}
