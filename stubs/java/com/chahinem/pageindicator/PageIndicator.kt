// Stand-in for the page indicator library com.chahinem:pageindicator (its PageIndicator view),
// which the registry does not serve: a row of dots, one per item of the attached RecyclerView,
// the current one filled. Paging is followed through the tree's copy of the library's scroll
// listener (app.pageindicator.PageScrollListener), which calls f() (next) and g() (previous).
package com.chahinem.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pageindicator.PageScrollListener

class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var count = 0
        private set
    var currentPage = 0
        private set

    fun attachTo(recyclerView: RecyclerView) {
        count = recyclerView.adapter?.itemCount ?: 0
        currentPage = 0
        recyclerView.addOnScrollListener(PageScrollListener(this))
        invalidate()
    }

    /** Next page. */
    fun f() {
        if (currentPage < count - 1) currentPage++
        invalidate()
    }

    /** Previous page. */
    fun g() {
        if (currentPage > 0) currentPage--
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 4f
        for (i in 0 until count) {
            paint.color = if (i == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(radius * 2 + i * radius * 4, height / 2f, radius, paint)
        }
    }
}
