// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served by the registry): shows one
// page at a time, rendered with the platform's PdfRenderer; only the members the app calls.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var renderer: PdfRenderer? = null
    var currentPage = 0
        private set
    val pageCount: Int get() = renderer?.pageCount ?: 0
    private var pageChange: ((Int, Int) -> Unit)? = null
    private var pageError: ((Int, Throwable) -> Unit)? = null

    fun fromFile(file: File) = Configurator(file)

    fun jumpTo(page: Int, withAnimation: Boolean = false) {
        val r = renderer ?: return
        if (page < 0 || page >= r.pageCount) return
        try {
            r.openPage(page).use { p ->
                val bitmap = Bitmap.createBitmap(maxOf(p.width, 1), maxOf(p.height, 1), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                setImageBitmap(bitmap)
            }
            currentPage = page
            pageChange?.invoke(page, r.pageCount)
        } catch (t: Throwable) {
            pageError?.invoke(page, t)
        }
    }

    inner class Configurator(private val file: File) {
        private var defaultPage = 0
        private var onError: ((Throwable) -> Unit)? = null
        /**
         * These options ignore their argument here, unlike the library, which applies them to
         * zoom, scrolling and page fit.
         */
        fun enableDoubletap(enable: Boolean) = this
        fun swipeHorizontal(enable: Boolean) = this
        fun enableAnnotationRendering(enable: Boolean) = this
        fun autoSpacing(enable: Boolean) = this
        fun pageSnap(enable: Boolean) = this
        fun pageFling(enable: Boolean) = this
        fun pageFitPolicy(policy: FitPolicy) = this
        fun defaultPage(page: Int) = apply { defaultPage = page }
        fun onPageChange(listener: (Int, Int) -> Unit) = apply { pageChange = listener }
        fun onError(listener: (Throwable) -> Unit) = apply { onError = listener }
        fun onPageError(listener: (Int, Throwable) -> Unit) = apply { pageError = listener }
        /**
         * Loading runs at once on the calling thread here, unlike the library, which decodes the
         * document in the background.
         */
        fun load() {
            try {
                renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                jumpTo(defaultPage)
            } catch (t: Throwable) {
                onError?.invoke(t)
            }
        }
    }
}
